/*
 * Drives the listening exercise, both from a lesson's practice hub and from the favourites'
 * revision practice. It checks the clip played for each asked word, the sound effect and marks
 * after a wrong answer, that the missed question is asked again at the end, and the star, counter
 * and daily-goal values saved on completion. It also checks that a clip that cannot be opened
 * leaves no player at all.
 */
package com.jalberex.learnkoreanlanguage;

import static app.dailygoal.dialogs.LessonActivity.cachedNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.List;

import app.dailygoal.dialogs.LessonActivity;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest extends ExerciseSupport {

    @Test
    public void lessonQuizPlaysTheWordsClipAsksAMissAgainAndAwardsAStar() {
        PracticeActivity hub = practice(2);
        ListeningActivity l = tile(hub, R.id.fl_listening, ListeningActivity.class);
        // Negative on the quit dialog keeps the exercise open; positive leaves for the hub, from
        // which the exercise is opened again, so the rest of the test runs on a fresh screen.
        quit(l, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(l.isFinishing());
        quit(l, DialogInterface.BUTTON_POSITIVE);
        l = tile(follow(l, PracticeActivity.class), R.id.fl_listening, ListeningActivity.class);

        // The first question's clip is playing after 1500 ms, and 600 ms later the shadow player
        // reports playback completed.
        idle(1500);
        int missed = asked();
        assertTrue(playing(clip(missed)));
        idle(600);
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, shadowOf(LessonActivity.mediaPlayer).getState());

        // A wrong card plays the wrong-answer effect and updates the marks before the test waits
        // for the next step.
        card(l, cachedNames.get(missed), false).performClick();
        assertEquals(R.raw.wrong_ans, effect());
        assertEquals("1 wrong, 1 right", marks(l));
        idle(600);
        card(l, cachedNames.get(missed), true).performClick();
        // Tapping the right card after a miss leaves progress at 0.
        assertEquals(0, progress(l));
        // That tap on the answered question counted for the 500 ms lock: a quick tap after Next is dropped.
        l.findViewById(R.id.btn_next).performClick();
        card(l, cachedNames.get(asked()), true).performClick();
        assertEquals("0 wrong, 0 right", marks(l));

        // The ten asked indices come back in order, and the missed word is the last one, asked
        // again.
        List<Integer> asked = answerAll(l, cachedNames);
        assertEquals(10, asked.size());
        assertEquals(missed, (int) asked.get(9));
        complete("You got one star from this practice.");
        // One star is earned even with a miss; the exercise counter and daily-goal progress rise
        // by one, but no without-mistake counter is written.
        assertEquals(1, prefs().getInt("setNumbersStar", 0));
        assertEquals(1, prefs().getInt("setListeningExerciseNo", 0));
        assertFalse(prefs().contains("setListeningExerciseNoWithoutMistake"));
        assertEquals(1, prefs().getInt("setDailyGoalLessons_progress", 0));
        follow(l, AchievementsActivity.class);
    }

    @Test
    public void aClipThatCannotBeOpenedPlaysNothing() {
        // With .wav clips that cannot be opened, the static player stays null both at the
        // automatic start and after the listen button.
        unplayable(".wav");
        ListeningActivity l = tile(practice(2), R.id.fl_listening, ListeningActivity.class);
        idle(1500);
        assertNull(LessonActivity.mediaPlayer);
        l.findViewById(R.id.btn_listen).performClick();
        assertNull(LessonActivity.mediaPlayer);
    }

    @Test
    public void favouritesQuizPlaysEachWordsOwnClipAwardsNoStarAndQuitsToRevision() throws Exception {
        RevisionPracticeActivity rp = revisionPractice();
        int[] tiles = {R.id.fl_translate, R.id.fl_romanization, R.id.fl_writing, R.id.fl_listening};
        List<Class<? extends Activity>> screens = Arrays.asList(TranslateActivity.class, RomaniztionActivity.class,
                WritingActivity.class, ListeningActivity.class);
        // Each of the four exercises is opened and quit in turn, returning to revision practice
        // each time, before the listening one is checked.
        for (int i = 0; i < 4; i++) {
            Activity exercise = tile(rp, tiles[i], screens.get(i));
            quit(exercise, DialogInterface.BUTTON_POSITIVE);
            rp = follow(exercise, RevisionPracticeActivity.class);
        }

        ListeningActivity l = tile(rp, R.id.fl_listening, ListeningActivity.class);
        idle(1500);
        // The favourites were liked from "ten" down to "one": the clip must still be the asked word's.
        assertTrue(playing(clip(9 - asked())));
        answerAll(l, cachedNames);
        assertEquals(R.raw.right_ans, effect());
        complete("You have successfully completed this exercise.");
        // Favourites earn no star, but since every answer was right the without-mistake counter
        // rises to 1.
        assertEquals(0, prefs().getInt("setNumbersStar", 0));
        assertEquals(1, prefs().getInt("setListeningExerciseNoWithoutMistake", 0));
        follow(l, AchievementsActivity.class);
    }
}
