/*
 * Robolectric test that plays one writing exercise by tapping letter tiles. It reads the shared
 * static state: WritingActivity.answerLetters holds the current word's letters and
 * LessonActivity.sessionCount indexes the next letter to place. It checks that four counted wrong
 * taps reveal the answer, that the missed word is asked again last, and what finishing stores with
 * the daily goal off.
 */
package com.jalberex.learnkoreanlanguage;

import static app.dailygoal.dialogs.LessonActivity.cachedNames;
import static app.dailygoal.dialogs.LessonActivity.cachedMeanings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dailygoal.dialogs.LessonActivity;

@RunWith(RobolectricTestRunner.class)
public class WritingTest extends ExerciseSupport {

    /** A letter tile still on screen that is (or is not) the next letter of the word. */
    private static TextView letter(WritingActivity w, boolean right) {
        // The next expected letter is answerLetters at sessionCount, so sessionCount counts the
        // letters already placed.
        String next = WritingActivity.answerLetters.get(LessonActivity.sessionCount);
        ViewGroup rows = w.findViewById(R.id.ll_container);
        for (int r = 0; r < rows.getChildCount(); r++)
            for (int i = 0; i < ((ViewGroup) rows.getChildAt(r)).getChildCount(); i++) {
                TextView tile = (TextView) ((ViewGroup) rows.getChildAt(r)).getChildAt(i);
                // Hidden or disabled tiles are skipped. With right true this returns the first
                // tile showing the next letter; with right false it returns the first tile showing
                // any other letter.
                if (tile.getVisibility() == View.VISIBLE && tile.isEnabled() && tile.getText().toString().equals(next) == right)
                    return tile;
            }
        // Fails the test when no tile qualifies, for example when every remaining tile shows the
        // next letter.
        throw new AssertionError("no tile");
    }

    private static String text(WritingActivity w, int id) {
        return ((TextView) w.findViewById(id)).getText().toString();
    }

    /** Taps the word's letters in order into the blank. */
    private static void spell(WritingActivity w) {
        // The loop ends only if each right tap moves sessionCount forward.
        while (LessonActivity.sessionCount < WritingActivity.answerLetters.size()) {
            letter(w, true).performClick();
            assertEquals(R.raw.right_ans, effect());
            // Waits past the 300 ms window in which a second tap is ignored.
            idle(350);
        }
        assertEquals(cachedNames.get(asked()), text(w, R.id.txt_blank));
        assertTrue(shown(w, R.id.writing_btn_next) && shown(w, R.id.ll_ans));
    }

    @Test
    public void writingRevealsTheWordAfterFourWrongLettersAsksItAgainAndAwardsAStar() {
        prefs().edit().putBoolean("setIsDailyGoalOn", false).commit();
        WritingActivity w = tile(practice(8), R.id.fl_writing, WritingActivity.class);
        // The negative button keeps the exercise open. The positive button quits to
        // PracticeActivity, from which the exercise is opened again.
        quit(w, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(w.isFinishing());
        quit(w, DialogInterface.BUTTON_POSITIVE);
        w = tile(follow(w, PracticeActivity.class), R.id.fl_writing, WritingActivity.class);

        int missed = asked();
        assertEquals(cachedMeanings.get(missed), text(w, R.id.txt_que));
        letter(w, false).performClick();
        // A second tap within 300 ms is not counted.
        letter(w, false).performClick();
        // Only the first of the two quick taps counted. These three taps bring the count to four,
        // and the answer appears only after the fourth.
        for (int i = 0; i < 3; i++) {
            assertFalse(shown(w, R.id.ll_ans));
            idle(350);
            assertEquals(R.raw.wrong_ans, effect());
            letter(w, false).performClick();
        }
        assertTrue(shown(w, R.id.ll_ans));
        assertEquals(cachedNames.get(missed), text(w, R.id.txt_ans));
        idle(350);
        spell(w);
        // A word whose answer was revealed adds no progress.
        assertEquals(0, progress(w));

        int words = 1;
        do {
            w.findViewById(R.id.writing_btn_next).performClick();
            assertEquals("", text(w, R.id.txt_blank));
            assertFalse(shown(w, R.id.ll_ans));
            spell(w);
            words++;
        } while (!finish(w, R.id.writing_btn_next));
        // Eleven words in all, and the last one is the missed word asked again.
        assertEquals(11, words);
        assertEquals(missed, asked());
        w.findViewById(R.id.writing_btn_next).performClick();
        complete("You got one star from this practice.");
        assertEquals(1, prefs().getInt("setVerbsStarWriting", 0));
        assertEquals(1, prefs().getInt("setWritingExerciseNo", 0));
        // No mistake-free count is stored, because one word was missed.
        assertFalse(prefs().contains("setWritingExerciseNoWithoutMistake"));
        assertFalse(prefs().contains("setDailyGoalLessons_progress"));
        follow(w, AchievementsActivity.class);
    }
}
