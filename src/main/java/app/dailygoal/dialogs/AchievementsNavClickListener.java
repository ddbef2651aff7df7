/*
 * Click handler that closes the given dialog and moves from the lesson screen to the achievements
 * screen. It passes the stored position as the "position" extra, plays the slide animations and
 * finishes the lesson activity, so back navigation does not return to it.
 */
package app.dailygoal.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalberex.learnkoreanlanguage.AchievementsActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class AchievementsNavClickListener implements View.OnClickListener {
    public final LessonActivity activity;
    public final Dialog dialog;
    public final int position;

    public AchievementsNavClickListener(LessonActivity lessonActivity, Dialog dialog, int position) {
        this.activity = lessonActivity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LessonActivity lessonActivity = this.activity;
        // Dismissed first, before finish() tears down the activity that owns the dialog.
        dialog.dismiss();
        Intent intent = new Intent(lessonActivity.activity, AchievementsActivity.class);
        intent.putExtra("position", position);
        lessonActivity.startActivity(intent);
        // Called right after startActivity so that the animations apply to this transition.
        lessonActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        lessonActivity.finish();
    }
}
