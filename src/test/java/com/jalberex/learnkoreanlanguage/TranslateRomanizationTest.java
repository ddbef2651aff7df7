/*
 * Robolectric tests of the Translate and Romanization exercises, started from a lesson's practice
 * hub. playWithAMiss plays one run: it cancels and then confirms quitting, reopens the exercise
 * from the hub, answers the first word wrong and then right, answers the rest, and returns the
 * screen. Each test seeds the preferences beforehand and checks afterwards what the finished run
 * wrote: stars, exercise count, daily-goal progress and the goal dialog. answers picks the cached
 * list whose entries label the correct cards.
 */
package com.jalberex.learnkoreanlanguage;

import static app.dailygoal.dialogs.LessonActivity.cachedLabels;
import static app.dailygoal.dialogs.LessonActivity.cachedNames;
import static app.dailygoal.dialogs.LessonActivity.cachedMeanings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.dailygoal.dialogs.LessonActivity;

@RunWith(RobolectricTestRunner.class)
public class TranslateRomanizationTest extends ExerciseSupport {

    /** Translate answers with the Korean word, Romanization with its romanization. */
    private static List<String> answers(Activity a) {
        // The Romaniztion screen's correct cards come from cachedLabels; the Translate screen's
        // come from cachedNames.
        return a instanceof RomaniztionActivity ? cachedLabels : cachedNames;
    }

    /**
     * Opens the exercise, quits it to the lesson's hub, opens it again, misses the first word
     * (tapping again after answering), then plays on to Finish and checks the miss came back last.
     */
    private static <T extends Activity> T playWithAMiss(int position, int tile, Class<T> screen, int effect) {
        T quiz = tile(practice(position), tile, screen);
        // Cancelling keeps the exercise open; confirming leaves it, and the hub it starts must
        // keep the lesson's position.
        quit(quiz, DialogInterface.BUTTON_NEGATIVE);
        quit(quiz, DialogInterface.BUTTON_POSITIVE);
        PracticeActivity hub = follow(quiz, PracticeActivity.class);
        assertEquals(position, hub.position);
        quiz = tile(hub, tile, screen);
        // The asked word's index selects the expected question: cachedNames for Romaniztion and
        // cachedMeanings for Translate.
        int missed = asked();
        assertEquals((quiz instanceof RomaniztionActivity ? cachedNames : cachedMeanings).get(missed),
                ((TextView) quiz.findViewById(R.id.txt_que)).getText().toString());
        // The wrong card plays the given effect, which is 0 when sound effects are off. The right
        // card after it still counts as answered but leaves progress at 0.
        card(quiz, answers(quiz).get(missed), false).performClick();
        assertEquals(effect, effect());
        card(quiz, answers(quiz).get(missed), true).performClick();
        assertEquals("1 wrong, 1 right", marks(quiz));
        assertEquals(0, progress(quiz));
        quiz.findViewById(R.id.btn_next).performClick();

        // Every one of lessonCount words is asked, and the missed word comes back last.
        List<Integer> asked = answerAll(quiz, answers(quiz));
        assertEquals(LessonActivity.lessonCount, asked.size());
        assertEquals(missed, (int) asked.get(asked.size() - 1));
        return quiz;
    }

    @Test
    public void translateAtThreeStarsCompletesTheDailyGoalWithItsDialogOnce() {
        // The star is already 3 and progress is 2 of a goal seeded at 4 days. One more finished
        // exercise brings progress to 3, raises setDailyGoal to 5 and marks the completion dialog
        // as shown.
        prefs().edit().putInt("setGreetingsStarTranslate", 3).putInt("setDailyGoalLessons_progress", 2)
                .putInt("setDailyGoal", 4).commit();
        TranslateActivity t = playWithAMiss(3, R.id.fl_translate, TranslateActivity.class, R.raw.wrong_ans);
        complete("You have successfully completed this exercise.");
        assertEquals(3, prefs().getInt("setGreetingsStarTranslate", 0));
        assertEquals(1, prefs().getInt("setTranslateExerciseNo", 0));
        assertFalse(prefs().contains("setTranslateExerciseNoWithoutMistake"));
        assertEquals(3, prefs().getInt("setDailyGoalLessons_progress", 0));
        assertEquals(5, prefs().getInt("setDailyGoal", 0));
        assertTrue(prefs().getBoolean("setCompleteDailyGoalDialogShown", false));

        Dialog goal = ShadowDialog.getLatestDialog();
        assertTrue(goal.isShowing());
        // The goal dialog has no txt_msg view, and nothing opens until Continue, which starts
        // AchievementsActivity with position 3.
        assertNull(goal.findViewById(R.id.txt_msg));
        assertNull(shadowOf(t).getNextStartedActivity());
        goal.findViewById(R.id.btn_continue).performClick();
        assertEquals(3, follow(t, AchievementsActivity.class).getIntent().getIntExtra("position", 0));
    }

    @Test
    public void romanizationWithoutSoundEffectsAwardsAStarAfterTheGoalWasMet() {
        // Progress is already 3 and the completion dialog has already been shown, so this run
        // awards a star but writes neither progress nor setDailyGoal.
        prefs().edit().putBoolean("setIsSoundEffectsOn", false).putInt("setDailyGoalLessons_progress", 3)
                .putBoolean("setCompleteDailyGoalDialogShown", true).commit();
        RomaniztionActivity r = playWithAMiss(2, R.id.fl_romanization, RomaniztionActivity.class, 0);
        complete("You got one star from this practice.");
        assertEquals(1, prefs().getInt("setNumbersStarRomanization", 0));
        assertEquals(1, prefs().getInt("setRomanizationExerciseNo", 0));
        assertFalse(prefs().contains("setRomanizationExerciseNoWithoutMistake"));
        assertEquals(3, prefs().getInt("setDailyGoalLessons_progress", 0));
        assertFalse(prefs().contains("setDailyGoal"));
        follow(r, AchievementsActivity.class);
    }
}
