/*
 * Robolectric tests for the word list of lesson 2, Numbers, opened by tapping its row in the
 * lesson list. Each test opens the list with openNumbers and then works on rows through word,
 * which scrolls a row into view and returns it freshly bound. The tests cover playing a tapped
 * word and the row it opens, a clip that cannot be opened, Play All, like, share, copy, the
 * Practice, goal and Back buttons, and sounds missing on open, which toasts and returns to the
 * lesson list.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dailygoal.dialogs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class WordListTest extends LessonSupport {

    /**
     * Set by openNumbers, or directly in the missing-sounds test, which needs the lesson list it
     * came from.
     */
    private CategoryItemClickedActivity words;

    /** Lesson 2, Numbers: hana~하나~one, dul~둘~two, set~셋~three ... ten words. */
    private void openNumbers() {
        words = openLesson(2, CategoryItemClickedActivity.class);
    }

    private View word(int pos) {
        return row(words, R.id.rc_letter, pos);
    }

    @Test
    public void showsTheLessonsWordsAndPlaysATappedWord() {
        openNumbers();
        assertEquals("Numbers", text(words, R.id.header_text));
        // Numbers has ten words; row 1 holds 둘, two, dul.
        assertEquals(10, count(words, R.id.rc_letter));
        View row = word(1);
        assertEquals("둘 two dul", text(row, R.id.txt_korean_category) + " " + text(row, R.id.txt_english_category)
                + " " + text(row, R.id.txt_speak_category));
        assertFalse(shown(row, R.id.ll_other_txt));
        // Tapping row 1 plays clip 02.wav, so the clip number is the row index plus one. It also
        // sets playingPosition to 1, opens the row and gives its card the selected colour.
        row.performClick();
        assertClip("/Sound/Numbers/02.wav");
        assertEquals(1, words.playingPosition);
        row = word(1);
        assertTrue(shown(row, R.id.ll_other_txt) && shown(row, R.id.rl_main_category));
        assertEquals(ContextCompat.getColor(words, R.color.daynight_cardColor_category_item_selected),
                ((CardView) row.findViewById(R.id.card1)).getCardBackgroundColor().getDefaultColor());
        // After the 400 ms clip, playingPosition returns to -1 but the row stays open, so its play
        // button is still there.
        idle(400);
        assertNull(clip());
        assertEquals(-1, words.playingPosition);
        assertTrue(shown(word(1), R.id.ll_other_txt));
        click(word(1), R.id.btn_play_category);
        assertClip("/Sound/Numbers/02.wav");
    }

    @Test
    public void aClipThatCannotBeOpenedPlaysNothing() {
        // The failing clip is set before the screen opens. Play All is started and left for 500 ms
        // before the rows are tapped; the first word then plays nothing while the second still
        // plays.
        unplayable("/01.wav");
        openNumbers();
        click(words, R.id.btn_paly_pause);
        idle(500);
        word(0).performClick();
        assertNull(clip());
        word(1).performClick();
        assertClip("/Sound/Numbers/02.wav");
    }

    @Test
    public void playAllPlaysEachWordInTurnStartsAgainAfterTheEndAndStops() {
        openNumbers();
        // Ten clips, numbered 01 to 10, must play in turn under the Numbers folder; afterwards the
        // first row is closed.
        checkPlayAll(words, "/Sound/Numbers/%02d.wav", 10);
        assertFalse(shown(word(0), R.id.ll_other_txt));
    }

    @Test
    public void likeAndUnlikeAWord() {
        openNumbers();
        click(word(0), R.id.like_copy);
        // The favourite entry is romanization~Korean~meaning followed by "@", and the clip path is
        // stored the same way.
        assertEquals("hana~하나~one@", pref("setFavArray"));
        assertTrue(pref("setFavSound").endsWith("/Sound/Numbers/01.wav@"));
        assertEquals(R.drawable.ic_like, icon(word(0), R.id.like_copy));
        word(0).performClick();
        click(word(0), R.id.btn_like);
        assertEquals("", pref("setFavArray"));
        assertEquals("", pref("setFavSound"));
        // After unliking from the open row, both stored strings are empty and the button shows
        // btn_like.
        assertEquals(R.drawable.btn_like, icon(word(0), R.id.btn_like));
    }

    @Test
    public void shareAWord() {
        openNumbers();
        word(2).performClick();
        click(word(2), R.id.btn_share_category);
        assertNull(clip());
        // The shared text is built from the Korean word, its romanization and its meaning.
        assertEquals(shareText("셋", "set", "three"), shared(words));
    }

    @Test
    public void copyAWord() {
        openNumbers();
        word(2).performClick();
        click(word(2), R.id.btn_copy_category);
        assertNull(clip());
        assertEquals("셋", clipboard());
        assertEquals("Copied", toast());
    }

    @Test
    public void practiceOpensThisLessonsPractice() {
        openNumbers();
        click(words, R.id.btn_practice);
        // Practice passes the lesson's position, 2, and closes the word list.
        assertEquals(2, follow(words, PracticeActivity.class).getIntent().getIntExtra("position", -1));
        assertTrue(words.isFinishing());
    }

    @Test
    public void goalAndBackToTheLessonList() {
        openNumbers();
        checkGoal(words);
        click(words, R.id.btn_back);
        follow(words, CategoryActivity.class);
        assertTrue(words.isFinishing());
    }

    @Test
    public void missingSoundsSaySomethingWentWrongAndGoBack() {
        CategoryActivity lessons = start(CategoryActivity.class);
        // Setting setCategoryData before the tap makes the lesson open without its sound files in
        // place; the screen then toasts and returns to the lesson list.
        AppPreferences.editor.putBoolean("setCategoryData", true).commit();
        words = openLesson(lessons, 2, CategoryItemClickedActivity.class);
        assertEquals("Something went wrong, try again", toast());
        follow(words, CategoryActivity.class);
        assertTrue(words.isFinishing());
    }
}
