/*
 * Click handler that opens the daily goal screen from the lesson screen with the slide animations
 * and then dismisses the dialog. It leaves the lesson activity running, so pressing back returns
 * to it.
 */
package app.dailygoal.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalberex.learnkoreanlanguage.DailyGoalActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class DailyGoalNavClickListener implements View.OnClickListener {
    public final LessonActivity activity;
    public final Dialog dialog;

    public DailyGoalNavClickListener(LessonActivity lessonActivity, Dialog dialog) {
        this.activity = lessonActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        LessonActivity lessonActivity = this.activity;
        lessonActivity.startActivity(new Intent(lessonActivity.activity, DailyGoalActivity.class));
        lessonActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Dismissing after the launch is fine here because the lesson activity stays alive.
        dialog.dismiss();
    }
}
