/*
 * From the settings screen, opens DailyGoalActivity with the extra "activity" set to "setting",
 * applies a slide transition and then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalberex.learnkoreanlanguage.DailyGoalActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.SettingActivity;

public final class OpenDailyGoalClickListener implements View.OnClickListener {

    public final SettingActivity activity;
    public final Dialog dialog;

    public OpenDailyGoalClickListener(SettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.activity, DailyGoalActivity.class);
        intent.putExtra("activity", "setting");
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // The dialog is dismissed only after the new screen is started, and the settings activity
        // itself is not finished.
        dialog.dismiss();
    }
}
