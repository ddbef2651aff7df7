/*
 * Turns the daily goal on when the dialog is confirmed. It shows the on toggle image, sets the on
 * flag, and opens DailyGoalActivity with the extra "activity" set to "setting" and a slide
 * transition.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import app.dailygoal.dialogs.AppPreferences;
import com.jalberex.learnkoreanlanguage.DailyGoalActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.SettingActivity;

public final class ToggleOnClickListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public ToggleOnClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Progress and goal count are left unchanged here, unlike in ToggleOffClickListener.
        activity.dailyGoalToggle.setImageResource(R.drawable.toggle_on);
        AppPreferences.setIsDailyGoalOn(true);
        Intent intent = new Intent(activity.activity, DailyGoalActivity.class);
        intent.putExtra("activity", "setting");
        activity.startActivity(intent);
        // Settings is not finished, so it stays below the goal screen.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
