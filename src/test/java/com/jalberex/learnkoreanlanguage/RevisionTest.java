/*
 * Tests the favourites screen: it likes the first Numbers words in the word list, opens Revision
 * through the main screen's ad step, then checks the empty state, the first-visit tutorial,
 * playing a tapped row, play all, unliking, sharing, copying, and the practice button that appears
 * with ten favourites. The likes are saved in preferences (read back through setFavArray and
 * setFavSound), so they carry over into the Revision screen each test opens.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

@RunWith(RobolectricTestRunner.class)
public class RevisionTest extends LessonSupport {

    private RevisionActivity revision;

    /** Likes the first words of Numbers (hana~하나~one, dul~둘~two ...), then opens Revision from the main screen. */
    private void openRevision(int favourites) {
        if (favourites > 0) {
            CategoryItemClickedActivity words = openLesson(2, CategoryItemClickedActivity.class);
            // Rows are liked in list order, so openRevision(3) likes hana, dul and set.
            for (int i = 0; i < favourites; i++) click(row(words, R.id.rc_letter, i), R.id.like_copy);
        }
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_revision);
        // Waits out the 1000 ms ad step before Revision starts.
        adStep();
        idle(1000);
        revision = follow(main, RevisionActivity.class);
    }

    private View favourite(int pos) {
        return row(revision, R.id.rc_letter, pos);
    }

    /**
     * A one-argument version of the inherited check that reads the Revision screen's own views.
     */
    private boolean shown(int id) {
        return shown(revision.getWindow().getDecorView(), id);
    }

    @Test
    public void noFavouritesShowTheEmptyText() {
        openRevision(0);
        assertTrue(shown(R.id.txt_null));
        assertFalse(shown(R.id.ll_revision) || shown(R.id.btn_practice));
    }

    @Test
    public void tutorialOnFirstVisitPointsAtTheGoalAndBackClosesItBeforeLeaving() {
        openRevision(0);
        // On a first visit the tutorial overlay is attached and titled "Tap on button".
        View tutorial = revision.tutorial.overlay;
        assertEquals("Tap on button", revision.tutorial.titleView.getText().toString());
        assertTrue(tutorial.isAttachedToWindow());
        checkGoal(revision);
        // The first Back only closes the tutorial and clears the first-time flag; the screen stays
        // open.
        revision.onBackPressed();
        assertFalse(tutorial.isAttachedToWindow());
        assertFalse(AppPreferences.getIsFirstTimeGoal());
        assertFalse(revision.isFinishing());
        click(revision, R.id.btn_back);
        follow(revision, MainActivity.class);
        assertTrue(revision.isFinishing());
        // Once the flag is cleared, a new Revision screen creates no tutorial.
        assertNull(start(RevisionActivity.class).tutorial);
    }

    @Test
    public void playsATappedFavourite() {
        openRevision(3);
        assertEquals(3, count(revision, R.id.rc_letter));
        // Tapping row 1 plays its clip (02) and opens the row's details; 400 ms later nothing
        // plays and playingIndex is back to -1.
        favourite(1).performClick();
        assertClip("/Sound/Numbers/02.wav");
        assertTrue(shown(favourite(1), R.id.ll_other_txt));
        idle(400);
        assertNull(clip());
        assertEquals(-1, revision.playingIndex);
        click(favourite(1), R.id.btn_play_category);
        assertClip("/Sound/Numbers/02.wav");
    }

    @Test
    public void aFavouriteWhoseClipCannotBeOpenedSaysSomethingWentWrong() {
        unplayable("/01.wav");
        openRevision(2);
        // Play all hits the unplayable clip 01 first and toasts.
        click(revision, R.id.btn_paly_pause);
        idle(500);
        assertEquals("Something went wrong", toast());
        favourite(1).performClick();
        assertClip("/Sound/Numbers/02.wav");
        // Tapping the unplayable row leaves nothing playing, even though row 1 was playing before.
        favourite(0).performClick();
        assertNull(clip());
    }

    @Test
    public void playAllPlaysEachFavouriteInTurnStartsAgainAfterTheEndAndStops() {
        openRevision(3);
        checkPlayAll(revision, "/Sound/Numbers/%02d.wav", 3);
    }

    @Test
    public void unlikingShrinksTheListAndPracticeNeedsTenFavourites() {
        openRevision(10);
        // Ten favourites show the practice button; unliking one leaves 9 and hides it.
        assertTrue(shown(R.id.btn_practice));
        click(favourite(0), R.id.like_copy);
        assertEquals(9, count(revision, R.id.rc_letter));
        assertFalse(shown(R.id.btn_practice));
        assertFalse(pref("setFavArray").contains("hana~하나~one"));
        // With "one" removed, "two" moves up to the first row.
        assertEquals("two", text(favourite(0), R.id.txt_english_category));
        favourite(0).performClick();
        // The like button in an opened row also unlikes, removing the clip from setFavSound.
        click(favourite(0), R.id.btn_like);
        assertFalse(pref("setFavSound").contains("/Numbers/02.wav"));
        while (count(revision, R.id.rc_letter) > 0) click(favourite(0), R.id.like_copy);
        assertEquals("", pref("setFavArray"));
        assertTrue(shown(R.id.txt_null));
    }

    @Test
    public void shareAFavourite() {
        openRevision(2);
        favourite(1).performClick();
        click(favourite(1), R.id.btn_share_category);
        // Sharing stops the clip that the tap on the row started.
        assertNull(clip());
        assertEquals(shareText("둘", "dul", "two"), shared(revision));
    }

    @Test
    public void copyAFavourite() {
        openRevision(2);
        favourite(1).performClick();
        click(favourite(1), R.id.btn_copy_category);
        assertNull(clip());
        assertEquals("둘", clipboard());
        assertEquals("Copied", toast());
    }

    @Test
    public void practiceOpensTheFourExercisesOnTheFavourites() {
        openRevision(10);
        click(revision, R.id.btn_practice);
        RevisionPracticeActivity practice = follow(revision, RevisionPracticeActivity.class);
        checkGoal(practice);
        // The cached names begin with the favourites in the order they were liked.
        assertEquals(Arrays.asList("하나", "둘", "셋"), LessonActivity.cachedNames.subList(0, 3));
        int[] tiles = {R.id.fl_listening, R.id.fl_writing, R.id.fl_translate, R.id.fl_romanization};
        Class<?>[] exercises = {ListeningActivity.class, WritingActivity.class, TranslateActivity.class, RomaniztionActivity.class};
        for (int i = 0; i < 4; i++) {
            click(practice, tiles[i]);
            Activity exercise = follow(practice, exercises[i].asSubclass(Activity.class));
            // Exercises opened from revision practice get position -1 instead of a lesson index.
            assertEquals(-1, exercise.getIntent().getIntExtra("position", 0));
        }
    }
}
