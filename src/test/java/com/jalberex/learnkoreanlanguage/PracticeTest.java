/*
 * Tests the practice hub for a word lesson and for the consonants lesson: how many of each
 * exercise's three stars are lit from saved star counts, which exercise tiles are shown, the daily
 * goal button, and where Back leads. The consonants case also checks that listening plays the
 * letters' numbered clips from the unpacked CandV folder.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest extends ExerciseSupport {

    /**
     * Counts the given star views whose drawable was created from star_active; for three ids with
     * two active, the result is 2.
     */
    private static int lit(Activity a, int... stars) {
        int n = 0;
        for (int id : stars)
            if (shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.star_active) n++;
        return n;
    }

    @Test
    public void lessonHubShowsEachExercisesStarsAndReturnsToTheWordList() {
        // The saved 1, 3 and 2 stars add up to 6, which the hub shows padded as " 6 ".
        prefs().edit().putInt("setNounsStar", 1).putInt("setNounsStarTranslate", 3)
                .putInt("setNounsStarRomanization", 2).commit();
        PracticeActivity hub = practice(11);
        assertEquals(" 6 ", ((TextView) hub.findViewById(R.id.star_text)).getText().toString());
        assertEquals(1, lit(hub, R.id.listen_star1, R.id.listen_star2, R.id.listen_star3));
        assertEquals(3, lit(hub, R.id.translate_star1, R.id.translate_star2, R.id.translate_star3));
        assertEquals(2, lit(hub, R.id.romanization_star1, R.id.romanization_star2, R.id.romanization_star3));
        assertEquals(0, lit(hub, R.id.writing_star1, R.id.writing_star2, R.id.writing_star3));
        assertTrue(shown(hub, R.id.fl_writing) && shown(hub, R.id.fl_translate) && shown(hub, R.id.fl_romanization));
        // The native ad is present after a short wait.
        idle(10);
        assertNotNull(hub.nativeAd);

        hub.findViewById(R.id.goal).performClick();
        Dialog goal = ShadowDialog.getLatestDialog();
        assertEquals("Daily goal : 0/3 lessons", ((TextView) goal.findViewById(R.id.goal_text)).getText().toString());
        goal.dismiss();

        // Back returns to the word list at the same position, 11.
        hub.findViewById(R.id.btn_back).performClick();
        assertTrue(hub.isFinishing());
        assertEquals(11, follow(hub, CategoryItemClickedActivity.class).position);
    }

    @Test
    public void consonantsHubOffersOnlyListeningReturnsToTheLettersAndPlaysTheirClips() {
        // The goal is switched off beforehand, so the goal button takes its "disabled" branch.
        prefs().edit().putInt("setConsonantsStar", 2).putBoolean("setIsDailyGoalOn", false).commit();
        ConsonantsandVowelsActivity letters = openLesson(0, ConsonantsandVowelsActivity.class);
        PracticeActivity hub = tile(letters, R.id.btn_practice, PracticeActivity.class);
        // The hub opened from the letters lesson gets position 0 and shows only the listening
        // tile.
        assertEquals(0, hub.position);
        assertEquals(2, lit(hub, R.id.listen_star1, R.id.listen_star2, R.id.listen_star3));
        assertFalse(shown(hub, R.id.fl_writing) || shown(hub, R.id.fl_translate) || shown(hub, R.id.fl_romanization));

        // With the goal switched off, the goal button only says so.
        hub.findViewById(R.id.goal).performClick();
        Dialog off = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) off.findViewById(android.R.id.message)).getText().toString()
                .startsWith("You have disabled daily goal"));

        hub.onBackPressed();
        letters = follow(hub, ConsonantsandVowelsActivity.class);
        ListeningActivity l = tile(tile(letters, R.id.btn_practice, PracticeActivity.class), R.id.fl_listening, ListeningActivity.class);
        idle(1500);
        // The clip is numbered from 1 with two digits: if asked() is 0, the file is
        // "/CandV/Consonants/01.wav".
        assertTrue(playing(l.getFilesDir() + String.format("/CandV/Consonants/%02d.wav", asked() + 1)));
    }
}
