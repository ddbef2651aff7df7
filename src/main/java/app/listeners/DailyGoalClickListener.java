/*
 * Applies a daily lesson goal picked in a dialog. It resets the goal icons and commits the goal
 * count. If the goal then differs from the activity's current one, it zeroes today's progress and
 * clears the completion-dialog flag. Last, it marks the icon for the chosen goal as checked. Only
 * 3, 6, 9, 12 and 15 have icons; any other value is saved but no icon gets checked.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import app.dailygoal.dialogs.AppPreferences;
import com.jalberex.learnkoreanlanguage.DailyGoalActivity;

public final class DailyGoalClickListener implements DialogInterface.OnClickListener {

    public final DailyGoalActivity activity;
    /**
     * Lesson count chosen in the dialog; it is matched against the icon cases in the switch below.
     */
    public final int goalLessons;

    public DailyGoalClickListener(DailyGoalActivity activity, int goalLessons) {
        this.activity = activity;
        this.goalLessons = goalLessons;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final int goal = goalLessons;
        DailyGoalActivity activityref = activity;
        activityref.resetGoalIcons();
        AppPreferences.editor.putInt("setDailyGoalLessons", goal);
        AppPreferences.editor.commit();
        // A changed goal restarts today's progress
        if (AppPreferences.getDailyGoalLessons().intValue() != activityref.currentDailyGoal) {
            AppPreferences.editor.putInt("setDailyGoal", 0);
            AppPreferences.editor.commit();
            AppPreferences.setDailyGoalLessonsProgress(0);
            AppPreferences.setCompleteDailyGoalDialogShown(false);
        }
        switch (goal) {
            case 3:
                activityref.checkedImage3.setVisibility(View.VISIBLE);
                activityref.uncheckedImage3.setVisibility(View.GONE);
                break;
            case 6:
                activityref.checkedImage6.setVisibility(View.VISIBLE);
                activityref.uncheckedImage6.setVisibility(View.GONE);
                break;
            case 9:
                activityref.checkedImage9.setVisibility(View.VISIBLE);
                activityref.uncheckedImage9.setVisibility(View.GONE);
                break;
            case 12:
                activityref.checkedImage12.setVisibility(View.VISIBLE);
                activityref.uncheckedImage12.setVisibility(View.GONE);
                break;
            case 15:
                activityref.checkedImage15.setVisibility(View.VISIBLE);
                activityref.uncheckedImage15.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
