/*
 * Robolectric tests for the search screen opened from the lesson list, which lists 502 words from
 * every lesson and narrows them as a meaning is typed. Each test first calls openSearch, which
 * starts the lesson list, taps its search button and opens the screen that was started; type and
 * result then act on that screen. The tests check filtering and the no-match message, playback of
 * a tapped row, clips that cannot be played, like, share and copy, the keyboard's search action,
 * and the two steps of Back.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dailygoal.dialogs.LessonActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends LessonSupport {

    /**
     * Set by openSearch and read by type and result. The missing-folder test replaces it with a
     * freshly started screen so that the list is built after the files are gone.
     */
    private SearchActivity search;

    private void openSearch() {
        CategoryActivity lessons = start(CategoryActivity.class);
        click(lessons, R.id.btn_search);
        // The 20 ms idle lets the click's posted work start the next screen before follow looks
        // for it.
        idle(20);
        search = follow(lessons, SearchActivity.class);
    }

    /** Types the query; "water" gives Nouns' water, Fruits' watermelon (5th word) and Restaurant's water please. */
    private void type(String query) {
        ((EditText) search.findViewById(R.id.edit_txt)).setText(query);
        idle(20);
    }

    /**
     * Goes through row, which scrolls and lays out first, so each call returns the view bound now;
     * the tests fetch it again after each click instead of keeping an old view.
     */
    private View result(int pos) {
        return row(search, R.id.rc_letter, pos);
    }

    @Test
    public void typingFiltersEveryWordByMeaningAndNoMatchSaysSo() {
        openSearch();
        // 502 is the unfiltered count: every word of the lessons from index 2 on, the same set
        // everyRowPlaysItsOwnWordsClip walks.
        assertEquals(502, count(search, R.id.rc_letter));
        type("water");
        assertEquals(3, count(search, R.id.rc_letter));
        // Matches come in lesson order: Nouns, then Fruits, then Restaurant.
        assertEquals("물 수박 물 주세요", text(result(0), R.id.txt_korean_category) + " "
                + text(result(1), R.id.txt_korean_category) + " " + text(result(2), R.id.txt_korean_category));
        assertFalse(shown(search.getWindow().getDecorView(), R.id.txt_error));
        // "waterx" matches nothing, so the error text replaces the list; typing "water" again must
        // bring the list back.
        type("waterx");
        assertTrue(shown(search.getWindow().getDecorView(), R.id.txt_error));
        assertFalse(shown(search.getWindow().getDecorView(), R.id.rc_letter));
        type("water");
        assertEquals(3, count(search, R.id.rc_letter));
        assertTrue(shown(search.getWindow().getDecorView(), R.id.rc_letter));
    }

    @Test
    public void tappingAResultPlaysItsWord() {
        openSearch();
        type("water");
        // Row 1 is watermelon, the fifth word of Fruits, so its clip is 05.wav.
        result(1).performClick();
        assertClip("/Sound/Fruits/05.wav");
        assertTrue(shown(result(1), R.id.ll_other_txt));
        // Once the 400 ms clip ends, no clip remains and selectedIndex goes back to -1, but the
        // row stays open and its own play button plays the clip again.
        idle(400);
        assertNull(clip());
        assertEquals(-1, search.selectedIndex);
        click(result(1), R.id.btn_play_category);
        assertClip("/Sound/Fruits/05.wav");
    }

    @Test
    public void everyRowPlaysItsOwnWordsClip() {
        openSearch();
        RecyclerView list = search.findViewById(R.id.rc_letter);
        SearchActivity.SearchResultAdapter rows = (SearchActivity.SearchResultAdapter) list.getAdapter();
        int i = 0;
        // The rows hold the words of lessons 2 and up in order, with i running on across lessons.
        // For word index 4 of Fruits, the path must end in /Sound/Fruits/05.wav.
        for (int lesson = 2; lesson < LessonActivity.lessons.size(); lesson++)
            for (int word = 0; word < LessonActivity.lessons.get(lesson).data.size(); word++, i++) {
                assertEquals(LessonActivity.lessons.get(lesson).data.get(word), rows.items.get(i));
                assertTrue(rows.audioPaths.get(i).endsWith(String.format("/Sound/%s/%02d.wav",
                        LessonActivity.lessons.get(lesson).name, word + 1)));
            }
        // Once every lesson word has been matched, i equals the total, so the adapter holds no
        // extra rows.
        assertEquals(i, rows.getItemCount());
    }

    @Test
    public void aMissingSoundFolderOrClipPlaysNothingAndTheOtherWordsKeepTheirClips() {
        openSearch();
        File numbers = new File(search.getFilesDir(), "Sound/Numbers");
        // The clips go first because File.delete does not remove a directory that still has files
        // in it.
        for (File clip : numbers.listFiles()) clip.delete();
        numbers.delete();
        // The player factory now gives null for anything under /Numbers and for watermelon's clip.
        unplayable("/Numbers", "/Fruits/05.wav");
        search = start(SearchActivity.class);
        assertEquals(502, count(search, R.id.rc_letter));
        // Row 0 of the full list is the first Numbers word, whose folder is gone, so nothing
        // plays.
        result(0).performClick();
        assertNull(clip());
        type("water");
        result(1).performClick();
        assertNull(clip());
        // The Restaurant clip still plays, so one failed clip does not affect the other rows.
        result(2).performClick();
        assertClip("/Sound/Restaurant/05.wav");
    }

    @Test
    public void likeAndUnlikeAResult() {
        openSearch();
        type("water");
        click(result(1), R.id.like_copy);
        // A favourite is stored as romanization~Korean~meaning followed by "@", and its clip path
        // is stored the same way.
        assertEquals("subak~수박~watermelon@", pref("setFavArray"));
        assertTrue(pref("setFavSound").endsWith("/Sound/Fruits/05.wav@"));
        assertEquals(R.drawable.ic_like, icon(result(1), R.id.like_copy));
        // Opening the row switches the like control from like_copy to btn_like; unliking there
        // empties the favourites string.
        result(1).performClick();
        click(result(1), R.id.btn_like);
        assertEquals("", pref("setFavArray"));
        assertEquals(R.drawable.ic_unlike, icon(result(1), R.id.btn_like));
    }

    @Test
    public void shareAResult() {
        openSearch();
        type("water");
        result(1).performClick();
        click(result(1), R.id.btn_share_category);
        assertNull(clip());
        assertEquals("수박", shared(search));
    }

    @Test
    public void copyAResult() {
        openSearch();
        type("water");
        result(2).performClick();
        click(result(2), R.id.btn_copy_category);
        assertNull(clip());
        assertEquals("물 주세요", clipboard());
        assertEquals("Copied", toast());
    }

    @Test
    public void keyboardSearchActionHidesTheKeyboard() {
        openSearch();
        EditText query = search.findViewById(R.id.edit_txt);
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(query, 0);
        type("water");
        // The IME search action hides the keyboard and leaves the three filtered rows in place.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertEquals(3, count(search, R.id.rc_letter));
    }

    @Test
    public void backClearsTheQueryFirstThenReturnsToTheLessonList() {
        openSearch();
        type("water");
        // With a query typed, Back only clears it and brings back all 502 rows without starting
        // anything; the next Back starts the lesson list and finishes this screen.
        click(search, R.id.btn_back);
        assertEquals("", ((EditText) search.findViewById(R.id.edit_txt)).getText().toString());
        assertEquals(502, count(search, R.id.rc_letter));
        assertNull(shadowOf(search).getNextStartedActivity());
        search.onBackPressed();
        follow(search, CategoryActivity.class);
        assertTrue(search.isFinishing());
    }
}
