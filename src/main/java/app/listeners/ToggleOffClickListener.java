/*
 * Turns the daily goal off when the dialog is confirmed. It clears the on flag, shows the off
 * toggle image, and resets setDailyGoal, lesson progress and the goal lesson count to 0 and the
 * completion-dialog flag to false.
 */
package app.listeners;

import android.content.DialogInterface;

import app.dailygoal.dialogs.AppPreferences;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.SettingActivity;

public final class ToggleOffClickListener implements DialogInterface.OnClickListener {

    public final SettingActivity activity;

    public ToggleOffClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppPreferences.setIsDailyGoalOn(false);
        activity.dailyGoalToggle.setImageResource(R.drawable.toggle_off);
        AppPreferences.editor.putInt("setDailyGoal", 0);
        // Each batch of puts is committed at once, so the zeros are stored before the next reset
        // runs.
        AppPreferences.editor.commit();
        AppPreferences.setDailyGoalLessonsProgress(0);
        AppPreferences.editor.putInt("setDailyGoalLessons", 0);
        AppPreferences.editor.commit();
        AppPreferences.setCompleteDailyGoalDialogShown(false);
    }
}
