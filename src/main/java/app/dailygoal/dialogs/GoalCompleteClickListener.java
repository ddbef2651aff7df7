package app.dailygoal.dialogs;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jalberex.learnkoreanlanguage.AchievementsActivity;
import com.jalberex.learnkoreanlanguage.R;

/**
 * Lesson-end button handler: advances the daily-goal count, then opens achievements or, the first
 * time the goal is reached, a goal-complete dialog.
 */
public final class GoalCompleteClickListener implements View.OnClickListener {
    public final LessonActivity activity;
    public final Dialog dialog;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intent intent;
        LessonActivity lessonActivity = this.activity;
        Dialog dialog2 = this.dialog;
        int i = this.position;
        if (AppPreferences.getIsDailyGoalOnFlag()) {
            // Progress is capped at the goal: with goal 3, progress 2 becomes 3, but progress 3
            // stays 3.
            if (AppPreferences.getDailyGoalLessonsProgress().intValue() < AppPreferences.getDailyGoalLessons().intValue()) {
                AppPreferences.setDailyGoalLessonsProgress(AppPreferences.getDailyGoalLessonsProgress().intValue() + 1);
            }
            if (AppPreferences.getDailyGoalLessonsProgress().intValue() < AppPreferences.getDailyGoalLessons().intValue()) {
                dialog2.dismiss();
                intent = new Intent(lessonActivity.activity, AchievementsActivity.class);
            } else if (AppPreferences.getDailyGoalLessonsProgress().equals(AppPreferences.getDailyGoalLessons())) {
                if (!AppPreferences.preferences.getBoolean("setCompleteDailyGoalDialogShown", false)) {
                    // Set before showing, so later clicks at the goal go straight to achievements.
                    AppPreferences.setCompleteDailyGoalDialogShown(true);
                    Dialog dialog3 = new Dialog(lessonActivity);
                    dialog3.requestWindowFeature(1);
                    dialog3.setCancelable(false);
                    dialog3.getWindow().setBackgroundDrawableResource(17170445);
                    dialog3.setContentView((int) R.layout.view_complete_daily_goal_dialog);
                    int dailyGoal = AppPreferences.getDailyGoal().intValue() + 1;
                    AppPreferences.editor.putInt("setDailyGoal", dailyGoal);
                    AppPreferences.editor.commit();
                    ((ImageView) dialog3.findViewById(R.id.btn_continue)).setOnClickListener(new AchievementsNavClickListener(lessonActivity, dialog3, i));
                    WindowManager.LayoutParams attributes = dialog3.getWindow().getAttributes();
                    attributes.dimAmount = 0.7f;
                    dialog3.getWindow().setAttributes(attributes);
                    dialog3.show();
                    // Returning keeps the lesson open; the new dialog's continue button navigates
                    // and finishes.
                    return;
                }
                dialog2.dismiss();
                intent = new Intent(lessonActivity.activity, AchievementsActivity.class);
            } else {
                return;
            }
        } else {
            dialog2.dismiss();
            intent = new Intent(lessonActivity.activity, AchievementsActivity.class);
        }
        intent.putExtra("position", i);
        lessonActivity.startActivity(intent);
        lessonActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Finishing means Back skips the lesson.
        lessonActivity.finish();
    }

    public GoalCompleteClickListener(LessonActivity lessonActivity, Dialog dialog2, int i) {
        this.activity = lessonActivity;
        this.dialog = dialog2;
        this.position = i;
    }
}
