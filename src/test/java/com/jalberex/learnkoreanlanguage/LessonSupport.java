/*
 * Shared lookups and scripted checks for the lesson-screen tests: reading views by id, the
 * preference store, the lesson media player, the clipboard, toasts and dialogs. Every helper is
 * static and reads whatever state the app's own static fields (LessonActivity.mediaPlayer,
 * AppPreferences.preferences) or Robolectric's shadows hold at the time of the call, so a result
 * always reflects the last action the test took. checkPlayAll and checkGoal drive a screen through
 * a fixed order of taps and waits and fail at the first step that differs.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;



import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

/** Steps the lesson screens' tests share. */
public abstract class LessonSupport extends TestSupport {

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    /** The drawable an image view was last given. */
    protected static int icon(View root, int id) {
        // Reads the resource id Robolectric recorded when the drawable was created, so callers
        // compare the result with R.mipmap ids; the view under id must be an ImageView or the cast
        // fails.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    protected static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static String pref(String key) {
        // The null default lets a test tell a key that was never saved apart from one saved as an
        // empty string.
        return AppPreferences.preferences.getString(key, null);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        // Goes through the decor view so both overloads share one cast and lookup.
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static int count(Activity screen, int listId) {
        // The list must already have an adapter, or getAdapter() returns null before the count is
        // read.
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The file the player plays now, or null when nothing plays. */
    protected static String clip() {
        // A player that was never created, or one that is paused or finished, both give null, so
        // tests use null to mean silence.
        if (LessonActivity.mediaPlayer == null || !LessonActivity.mediaPlayer.isPlaying()) return null;
        // Only the path of the source URI is returned, so assertClip can match it by suffix, e.g.
        // "/Sound/Numbers/02.wav".
        return shadowOf(LessonActivity.mediaPlayer).getSourceUri().getPath();
    }

    protected static void assertClip(String end) {
        String clip = clip();
        // The failure message names the clip that is really playing, or null, beside the expected
        // ending.
        assertTrue("playing " + clip + ", not ..." + end, clip != null && clip.endsWith(end));
    }

    protected static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Expects a primary clip to exist and reads only its first item.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text the screen handed to the "Share using" chooser. */
    protected static String shared(Activity screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each share can be
        // read only once.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The text sits in the inner intent wrapped by the chooser, not in the chooser itself.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** The text a word is shared with. */
    protected static String shareText(String korean, String roman, String english) {
        // Must match the app's share text character for character; only the app name is read from
        // resources.
        return "Korean : " + korean + "\nRomanization : " + roman + "\nEnglish : " + english + "\n\nTo learn korean"
                + " language just in 15 days, try this awesome application \"" + RuntimeEnvironment.getApplication()
                .getString(R.string.app_name) + "\". Click on the below link to download app now"
                + " http://play.google.com/store/apps/details?id=com.jalberex.learnkoreanlanguage";
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Asserting the dialog is showing makes a dialog that was already dismissed fail instead
        // of being read.
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The "Showing ads..." dialog the ad step shows now. */
    protected static Dialog adStep() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Showing ads...", ((ShadowProgressDialog) Shadow.extract(dialog)).getMessage());
        return dialog;
    }

    /**
     * Play all: each clip in turn, 500 ms after the last; after the end the next tap starts again
     * from the first; a tap while playing stops.
     */
    protected static void checkPlayAll(Activity screen, String clips, int n) {
        // Timing: the first clip is checked after 500 ms and each later one 900 ms after the one
        // before; 400 ms after the last, nothing plays and the icon is back to play. With clips
        // "/Sound/Numbers/%02d.wav" and n = 3, it expects 01, 02 and 03 in turn.
        click(screen, R.id.btn_paly_pause);
        assertEquals(R.mipmap.pause_icon, icon(screen.getWindow().getDecorView(), R.id.btn_paly_pause));
        for (int i = 1; i <= n; i++) {
            idle(i == 1 ? 500 : 900);
            assertClip(String.format(clips, i));
        }
        idle(400);
        assertNull(clip());
        assertEquals(R.mipmap.play_icon, icon(screen.getWindow().getDecorView(), R.id.btn_paly_pause));
        // A tap after the end starts again from clip 1 after the same 500 ms delay.
        click(screen, R.id.btn_paly_pause);
        idle(500);
        assertClip(String.format(clips, 1));
        // A tap while playing stops at once, and the 2000 ms wait proves no later clip was left
        // pending.
        click(screen, R.id.btn_paly_pause);
        assertNull(clip());
        idle(2000);
        assertNull(clip());
    }

    /** The goal button shows the goal's progress, or says the goal is off when the user turned it off. */
    protected static void checkGoal(Activity screen) {
        click(screen, R.id.goal);
        // The first tap expects the goal to be on with no lesson done yet.
        assertEquals("Daily goal : 0/3 lessons", dialogText(R.id.goal_text));
        // Closing the goal dialog first means the dialog read after the second tap is a new one.
        ShadowDialog.getLatestDialog().dismiss();
        // Switching the goal off makes the next tap take the "disabled" branch.
        AppPreferences.setIsDailyGoalOn(false);
        click(screen, R.id.goal);
        assertTrue(dialogText(android.R.id.message).startsWith("You have disabled daily goal"));
    }
}
