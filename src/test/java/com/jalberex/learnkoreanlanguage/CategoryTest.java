/*
 * Tests the lesson list. Learn on the main screen opens 53 lessons, and Back returns to main.
 * Tapping a lesson or search reaches the next screen either straight away or through a timed ad
 * step. LessonSupport helpers such as openLesson, adStep, row and follow drive the screens.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest extends LessonSupport {

    /**
     * The label of the row at pos in the lesson list.
     */
    private static String name(CategoryActivity lessons, int pos) {
        return text(row(lessons, R.id.rc_category, pos), R.id.txt_category);
    }

    @Test
    public void learnOpensTheListOfLessonsAndBackReturnsToMain() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.btn_learn_language);
        idle(20);
        CategoryActivity lessons = follow(main, CategoryActivity.class);
        assertEquals(53, count(lessons, R.id.rc_category));
        assertEquals("Consonants", name(lessons, 0));
        assertEquals("Numbers", name(lessons, 2));
        assertEquals("Business", name(lessons, 52));
        click(lessons, R.id.btn_back);
        follow(lessons, MainActivity.class);
        assertTrue(lessons.isFinishing());
    }

    @Test
    public void lessonOpensItsWordListAfterExtractionAndTheAdStep() {
        CategoryActivity lessons = start(CategoryActivity.class);
        idle(20);
        // The interstitial is loaded within 20 ms and is cleared once the ad step ends.
        assertNotNull(lessons.interstitialAd);
        row(lessons, R.id.rc_category, 2).performClick();
        idle(20);
        Dialog ads = adStep();
        // Back cannot cut the ad step short.
        ads.onBackPressed();
        // The ad step takes longer than 900 ms and less than 1100 ms, and Back does not shorten
        // it. After another 200 ms the dialog is gone, the list finishes and the lesson starts.
        idle(900);
        assertTrue(ads.isShowing());
        assertNull(shadowOf(lessons).getNextStartedActivity());
        idle(200);
        assertTrue(!ads.isShowing() && lessons.isFinishing());
        assertNull(lessons.interstitialAd);
        assertEquals("Numbers", text(follow(lessons, CategoryItemClickedActivity.class), R.id.header_text));
        // Sounds are now extracted: the ad step alone.
        assertEquals("Business", text(openLesson(52, CategoryItemClickedActivity.class), R.id.header_text));
    }

    @Test
    public void firstTapOnConsonantsOpensConsonantsAndVowelsOpensVowels() {
        // Rows 0 and 1 open the same activity, with the header following the row tapped; row 0 is
        // checked again after row 1.
        assertEquals("Consonants", text(openLesson(0, ConsonantsandVowelsActivity.class), R.id.header_text));
        assertEquals("Vowels", text(openLesson(1, ConsonantsandVowelsActivity.class), R.id.header_text));
        assertEquals("Consonants", text(openLesson(0, ConsonantsandVowelsActivity.class), R.id.header_text));
    }

    @Test
    public void searchOpensSearchAfterExtractionOrTheAdStep() {
        CategoryActivity lessons = start(CategoryActivity.class);
        // The first search click goes straight to SearchActivity. On a new list screen, a second
        // click passes through the ad step and needs a further second.
        click(lessons, R.id.btn_search);
        idle(20);
        follow(lessons, SearchActivity.class);
        lessons = start(CategoryActivity.class);
        click(lessons, R.id.btn_search);
        adStep();
        idle(1000);
        follow(lessons, SearchActivity.class);
        assertTrue(lessons.isFinishing());
    }
}
