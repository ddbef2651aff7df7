/*
 * Tests the achievements and daily-goal screens, each started after values are seeded into the
 * SAVED_DATA preferences. The first test checks the counters and the 29 achievement rows against
 * the two tier tables. The second walks the first-run tutorial, the goal dialog and Back through
 * the ads progress dialog. The third changes the goal on DailyGoalActivity and checks what that
 * resets. Views are looked up by resource name through find and text, so ids appear as strings.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The achievements screen and the daily goal screen. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsAndGoalTest extends TestSupport {
    /**
     * Star thresholds. Rows 1-21 use index (row-1)/3, and rows 22-29 use 7+(row-22)/2, so indices
     * 7 to 10 (400 to 618) each serve two rows.
     */
    private static final int[] STAR_TIERS = {5, 15, 30, 50, 100, 200, 300, 400, 500, 600, 618};
    /**
     * Goal-day thresholds, one per group of three rows among rows 1-21: row 3 needs 1 day and row
     * 21 needs 100.
     */
    private static final int[] DAY_TIERS = {1, 7, 15, 30, 50, 75, 100};
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("SAVED_DATA", Context.MODE_PRIVATE);

    @Test
    public void achievementRowsShowProgressAndDoneMarks() {
        // The test expects the stars to be summed, 16 + 4 giving the "20 " on star_text. It
        // expects the no-mistake counts 3 + 2 to give the 5 used for exercise rows, and
        // setDailyGoal 7 to give the goal-day count. setWritingExerciseNo is left unset, hence the
        // 0 in the counters.
        prefs.edit().putInt("setNumbersStar", 16).putInt("setGreetingsStar", 4)
                .putInt("setListeningExerciseNoWithoutMistake", 3).putInt("setWritingExerciseNoWithoutMistake", 2)
                .putInt("setDailyGoal", 7).putInt("setListeningExerciseNo", 12).putInt("setTranslateExerciseNo", 3)
                .putInt("setRomanizationExerciseNo", 5).commit();
        AchievementsActivity screen = start(AchievementsActivity.class, new Intent().putExtra("position", -1));
        assertEquals("20 ", text(screen, "star_text"));
        assertEquals("12 3 0 5", text(screen, "txt_listening") + " " + text(screen, "txt_translation") + " "
                + text(screen, "txt_writing") + " " + text(screen, "txt_romanization"));
        // Row 1 is already earned (20 stars against 5), yet its done mark is still hidden before
        // the 100 ms wait; the loop expects it visible after idle(100).
        assertEquals(View.GONE, find(screen, "img_done1").getVisibility());
        idle(100);
        for (int row = 1; row <= 29; row++) {
            // Rows 1-21 cycle stars, no-mistake exercises and goal days. Rows 22-29 alternate
            // stars on even rows and exercises on odd ones, so row 22 is stars and row 23
            // exercises.
            int kind = row <= 21 ? (row - 1) % 3 : row % 2 == 0 ? 0 : 1; // stars, no-mistake exercises, goal days
            // For example, row 2 is kind 1 with tier STAR_TIERS[0] = 5 and count 5, so it is done.
            // Row 24 is kind 0 with tier STAR_TIERS[8] = 500 and count 20, so it still shows its
            // progress bar.
            int tier = kind == 2 ? DAY_TIERS[(row - 1) / 3] : STAR_TIERS[row <= 21 ? (row - 1) / 3 : 7 + (row - 22) / 2];
            int count = kind == 0 ? 20 : kind == 1 ? 5 : 7;
            boolean done = count >= tier;
            // The count is capped at the tier, so a finished row reads tier/tier: row 1 shows 5/5
            // although 20 stars are held.
            assertEquals("row " + row, Math.min(count, tier) + "/" + tier, text(screen, "txt_achievement" + row));
            assertEquals("row " + row, done ? View.GONE : View.VISIBLE, find(screen, "progress_achievement" + row).getVisibility());
            assertEquals("row " + row, done ? View.VISIBLE : View.GONE, find(screen, "img_done" + row).getVisibility());
            if (done)
                assertEquals(R.drawable.ic_achievement_yellow,
                        shadowOf(((ImageView) find(screen, "img_achievement" + row)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void achievementsTutorialGoalDialogAndBackThroughAds() {
        // Progress 2 of 6 lessons should read 2/6 in the dialog. setIsFirstTimeGoal is left unset,
        // so the screen builds the tutorial overlay.
        prefs.edit().putInt("setDailyGoal", 1).putInt("setDailyGoalLessons", 6).putInt("setDailyGoalLessons_progress", 2).commit();
        AchievementsActivity screen = start(AchievementsActivity.class);
        // A tap on the overlay closes it; the test then expects it detached from the window and
        // setIsFirstTimeGoal stored as false.
        screen.tutorialOverlay.overlay.performClick();
        assertNull(screen.tutorialOverlay.overlay.getParent());
        assertFalse(prefs.getBoolean("setIsFirstTimeGoal", true));
        Dialog goal = openGoalDialog(screen, "Daily goal : 2/6 lessons");
        goal.findViewById(R.id.btn_edit).performClick();
        assertFalse(goal.isShowing());
        assertEquals(DailyGoalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The second start reads setIsFirstTimeGoal false and builds no tutorial.
        AchievementsActivity again = start(AchievementsActivity.class);
        assertNull(again.tutorialOverlay);
        again.onBackPressed();
        // Back shows a "Showing ads..." progress dialog. The screen is still alive at 999 ms; at
        // 1000 ms the dialog is gone, interstitialAd is cleared, the screen finishes and
        // MainActivity is started.
        ProgressDialog ads = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Showing ads...", shadowOf(ads).getMessage());
        idle(999);
        assertFalse(again.isFinishing());
        idle(1);
        assertFalse(ads.isShowing());
        assertNull(again.interstitialAd);
        assertTrue(again.isFinishing());
        follow(again, MainActivity.class);
    }

    @Test
    public void choosingAnotherGoalConfirmsAndRestartsProgress() {
        prefs.edit().putBoolean("setIsFirstTimeGoal", false).putInt("setDailyGoal", 4)
                .putInt("setDailyGoalLessons_progress", 2).putBoolean("setCompleteDailyGoalDialogShown", true).commit();
        DailyGoalActivity screen = start(DailyGoalActivity.class, new Intent().putExtra("activity", "main"));
        // With no setDailyGoalLessons stored, the 3-lesson option is expected checked.
        assertChecked(screen, 3);
        // Tapping the option already chosen opens no confirmation.
        find(screen, "ll_3").performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // button2 is the negative button: cancelling keeps 3 checked.
        choose(screen, "ll_15", android.R.id.button2);
        assertChecked(screen, 3);
        // button1 confirms 9. The lessons goal becomes 9, and setDailyGoal, the lesson progress
        // and the complete-dialog flag are all reset.
        choose(screen, "un_chk9", android.R.id.button1);
        assertChecked(screen, 9);
        assertEquals(9, prefs.getInt("setDailyGoalLessons", 0));
        assertEquals(0, prefs.getInt("setDailyGoal", -1));
        assertEquals(0, prefs.getInt("setDailyGoalLessons_progress", -1));
        assertFalse(prefs.getBoolean("setCompleteDailyGoalDialogShown", true));

        Dialog goal = openGoalDialog(screen, "Daily goal : 0/9 lessons");
        // Opened from this screen, the goal dialog hides its Edit button.
        assertEquals(View.GONE, goal.findViewById(R.id.btn_edit).getVisibility());
        goal.findViewById(R.id.btn_ok).performClick();
        assertFalse(goal.isShowing());
        // With the daily goal switched off, the same button shows a message dialog instead of the
        // progress.
        prefs.edit().putBoolean("setIsDailyGoalOn", false).commit();
        find(screen, "goal").performClick();
        assertEquals("You have disabled daily goal, Please enable your daily goal from settings to see daily goal progress.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Taps the goal button and returns the newest dialog after checking that it shows and that its
     * goal_text equals progress.
     */
    private static Dialog openGoalDialog(Activity screen, String progress) {
        find(screen, "goal").performClick();
        Dialog goal = ShadowDialog.getLatestDialog();
        assertTrue(goal.isShowing());
        assertEquals(progress, ((TextView) goal.findViewById(R.id.goal_text)).getText().toString());
        return goal;
    }

    /**
     * Taps an option, checks the confirmation question and presses answer. idle(0) then runs what
     * the click posted before the caller reads state.
     */
    private static void choose(DailyGoalActivity screen, String option, int answer) {
        find(screen, option).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Do you want update daily goal? \n It will removes your all previous achieved goals.",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.findViewById(answer).performClick();
        idle(0);
    }

    /**
     * Each option 3, 6, 9, 12 and 15 must show chk when it is the goal and un_chk otherwise.
     */
    private static void assertChecked(DailyGoalActivity screen, int goal) {
        for (int lessons = 3; lessons <= 15; lessons += 3) {
            assertEquals(lessons == goal ? View.VISIBLE : View.GONE, find(screen, "chk" + lessons).getVisibility());
            assertEquals(lessons == goal ? View.GONE : View.VISIBLE, find(screen, "un_chk" + lessons).getVisibility());
        }
    }

    /**
     * getIdentifier resolves the name within the app package and returns 0 for an unknown name.
     */
    private static View find(Activity screen, String id) {
        return screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
    }

    private static String text(Activity screen, String id) {
        return ((TextView) find(screen, id)).getText().toString();
    }
}
