/*
 * Handles the click that ends a lesson and decides where the user goes next. When the daily goal
 * is on, it counts the lesson toward the goal, then either shows a one-time goal-complete dialog
 * or goes to the achievements screen with the lesson position. Goal progress and flags are read
 * from and written to AppPreferences. The goal-complete dialog's continue button hands off to
 * AchievementsNavClickListener, which finishes the navigation later.
 */
package app.dailygoal.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalberex.learnkoreanlanguage.AchievementsActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class GoalCompleteClickListener implements View.OnClickListener {
    public final LessonActivity activity;
    public final Dialog dialog;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intent intent;
        LessonActivity lessonActivity = this.activity;
        if (AppPreferences.getIsDailyGoalOnFlag()) {
            // Caps progress at the target. With a target of 3, progress 2 becomes 3, while
            // progress 3 stays 3.
            if (AppPreferences.getDailyGoalLessonsProgress().intValue() < AppPreferences.getDailyGoalLessons().intValue()) {
                AppPreferences.setDailyGoalLessonsProgress(AppPreferences.getDailyGoalLessonsProgress().intValue() + 1);
            }
            // Progress is re-read after the increment, so a value still below the target means the
            // goal is unmet and the handler just navigates.
            if (AppPreferences.getDailyGoalLessonsProgress().intValue() < AppPreferences.getDailyGoalLessons().intValue()) {
                dialog.dismiss();
                intent = new Intent(lessonActivity.activity, AchievementsActivity.class);
            } else if (AppPreferences.getDailyGoalLessonsProgress().equals(AppPreferences.getDailyGoalLessons())) {
                // This stored flag lets the celebration dialog appear only once. Later completions
                // skip it and navigate directly.
                if (!AppPreferences.preferences.getBoolean("setCompleteDailyGoalDialogShown", false)) {
                    AppPreferences.setCompleteDailyGoalDialogShown(true);
                    Dialog goalCompleteDialog = new Dialog(lessonActivity);
                    goalCompleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    goalCompleteDialog.setCancelable(false);
                    goalCompleteDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    goalCompleteDialog.setContentView(R.layout.view_complete_daily_goal_dialog);
                    // Raises the stored setDailyGoal count by one each time the celebration dialog
                    // is first shown.
                    int dailyGoal = AppPreferences.getDailyGoal().intValue() + 1;
                    AppPreferences.editor.putInt("setDailyGoal", dailyGoal);
                    AppPreferences.editor.commit();
                    ((ImageView) goalCompleteDialog.findViewById(R.id.btn_continue)).setOnClickListener(new AchievementsNavClickListener(lessonActivity, goalCompleteDialog, position));
                    WindowManager.LayoutParams attributes = goalCompleteDialog.getWindow().getAttributes();
                    attributes.dimAmount = 0.7f;
                    goalCompleteDialog.getWindow().setAttributes(attributes);
                    goalCompleteDialog.show();
                    // Returns without navigating. Navigation happens when the new dialog's
                    // continue button is pressed.
                    return;
                }
                dialog.dismiss();
                intent = new Intent(lessonActivity.activity, AchievementsActivity.class);
            } else {
                // Reached when progress is above the target. The handler neither dismisses the
                // dialog nor navigates.
                return;
            }
        } else {
            // With the daily goal off, no progress is recorded and the handler always navigates.
            dialog.dismiss();
            intent = new Intent(lessonActivity.activity, AchievementsActivity.class);
        }
        intent.putExtra("position", position);
        lessonActivity.startActivity(intent);
        lessonActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        lessonActivity.finish();
    }

    public GoalCompleteClickListener(LessonActivity lessonActivity, Dialog dialog, int position) {
        this.activity = lessonActivity;
        this.dialog = dialog;
        this.position = position;
    }
}
