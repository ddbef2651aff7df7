/*
 * Tests ConsonantsandVowelsActivity, opened from lesson rows 0 (Consonants, 19 letters) and 1
 * (Vowels, 21 letters). It covers playing one letter or all, sharing and copying a letter, and the
 * Jamo, practice and back buttons. It also covers a clip that cannot be opened and sound data
 * flagged while the lesson opens.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dailygoal.dialogs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class ConsonantsVowelsTest extends LessonSupport {

    /**
     * The screen under test, replaced by each call to open.
     */
    private ConsonantsandVowelsActivity letters;

    /** Section 0: giyeok~ㄱ~g/k, nieun~ㄴ~n ... 19 letters; 1: a~ㅏ~a, ya~ㅑ~ya ... 21 letters. */
    private void open(int section) {
        letters = openLesson(section, ConsonantsandVowelsActivity.class);
    }

    private View letter(int pos) {
        return row(letters, R.id.rc_letter, pos);
    }

    @Test
    public void showsTheTappedSectionsLettersAndPlaysOne() {
        open(1);
        assertEquals("Vowels", text(letters, R.id.header_text));
        assertEquals(21, count(letters, R.id.rc_letter));
        View row = letter(1);
        assertEquals("ㅑ ya ya", text(row, R.id.txt_korean) + " " + text(row, R.id.txt_write) + " " + text(row, R.id.txt_speak));
        row.performClick();
        // A tapped row plays clip pos+1, so row 1 plays 02.wav, and records the row in
        // playingPosition.
        assertClip("/CandV/Vowels/song/02.wav");
        assertEquals(1, letters.playingPosition);
        idle(400);
        // After 400 ms no clip is held and playingPosition is back to -1.
        assertNull(clip());
        assertEquals(-1, letters.playingPosition);
        click(letter(0), R.id.btn_play);
        assertClip("/CandV/Vowels/song/01.wav");
    }

    @Test
    public void aClipThatCannotBeOpenedPlaysNothing() {
        // With 01.wav unopenable, tapping letter 0 plays nothing while letter 1 still plays;
        // Vowels' letter 0 behaves the same.
        unplayable("/01.wav");
        open(0);
        click(letters, R.id.btn_paly_pause);
        idle(500);
        letter(0).performClick();
        assertNull(clip());
        letter(1).performClick();
        assertClip("/CandV/Consonants/02.wav");
        open(1);
        letter(0).performClick();
        assertNull(clip());
    }

    @Test
    public void playAllPlaysEachLetterInTurnStartsAgainAfterTheEndAndStops() {
        open(0);
        // Nineteen clips, formatted 01.wav to 19.wav.
        checkPlayAll(letters, "/CandV/Consonants/%02d.wav", 19);
    }

    @Test
    public void shareALetter() {
        open(0);
        letter(1).performClick();
        click(letter(1), R.id.btn_share);
        // Sharing stops the clip the row tap started and shares the Korean letter alone.
        assertNull(clip());
        assertEquals("ㄴ", shared(letters));
    }

    @Test
    public void copyALetter() {
        open(0);
        letter(2).performClick();
        click(letter(2), R.id.btn_copy);
        // Copying also stops the clip, puts the letter on the clipboard and shows "Copied".
        assertNull(clip());
        assertEquals("ㄷ", clipboard());
        assertEquals("Copied", toast());
    }

    @Test
    public void jamoShowsNinePicturesItsGoalAndBackToTheSameSection() {
        open(1);
        click(letters, R.id.btn_jamo);
        // Jamo replaces this screen, and its back button returns to the same section, Vowels.
        JamoActivity jamo = follow(letters, JamoActivity.class);
        assertTrue(letters.isFinishing());
        assertEquals(9, count(jamo, R.id.rc_jamo));
        assertTrue(shown(row(jamo, R.id.rc_jamo, 8), R.id.img_text));
        checkGoal(jamo);
        click(jamo, R.id.btn_back);
        assertEquals("Vowels", text(follow(jamo, ConsonantsandVowelsActivity.class), R.id.header_text));
    }

    @Test
    public void practiceOpensThisSectionsPractice() {
        open(1);
        click(letters, R.id.btn_practice);
        // The practice screen receives the section as its position extra.
        assertEquals(1, follow(letters, PracticeActivity.class).getIntent().getIntExtra("position", -1));
        assertTrue(letters.isFinishing());
    }

    @Test
    public void goalAndBackToTheLessonList() {
        open(0);
        checkGoal(letters);
        click(letters, R.id.btn_back);
        follow(letters, CategoryActivity.class);
        assertTrue(letters.isFinishing());
    }

    @Test
    public void missingSoundsSaySomethingWentWrongAndGoBack() {
        CategoryActivity lessons = start(CategoryActivity.class);
        // Storing this flag before the lesson opens makes the screen show the error toast and
        // return to CategoryActivity.
        AppPreferences.editor.putBoolean("setConsonantsAndVowelsData", true).commit();
        letters = openLesson(lessons, 0, ConsonantsandVowelsActivity.class);
        assertEquals("Something went wrong, try again", toast());
        follow(letters, CategoryActivity.class);
        assertTrue(letters.isFinishing());
    }
}
