/*
 * Tests the main screen under Robolectric: the Learn button's first-run unpacking of the sound and
 * letter data behind a wait dialog, the "Data missing" toast when an asset is absent or cannot be
 * copied, the Revision ad step, the other buttons, the menu popup's share, rate and privacy
 * intents, Back with the rate dialog, and the notification permission flow. Each test starts from
 * a main screen opened with the notification permission already granted. Several tests open more
 * MainActivity instances to check state that lasts in files, preferences or static fields between
 * them.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dailygoal.dialogs.AssetExtractTask;
import app.dailygoal.dialogs.PermissionDispatcher;
import app.listeners.SoundZipCallback;

/** The main screen: its six buttons, the menu, Back with the rate dialog and the notification permission. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestSupport {
    private static final String NOTIFY = Manifest.permission.POST_NOTIFICATIONS;
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.jalberex.learnkoreanlanguage";
    /**
     * The same "SAVED_DATA" store the app writes to, read here to check flags the screens set.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("SAVED_DATA", Context.MODE_PRIVATE);
    private MainActivity main;

    @Before
    public void openMain() {
        // Granting before the screen starts keeps onCreate from asking; the denial test depends on
        // this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(NOTIFY);
        main = start(MainActivity.class);
    }

    @Test
    public void learnExtractsLessonsOnFirstUseThenOpensLessonList() {
        // The first tap shows the wait dialog; once queued work runs, it closes, the Sound folder
        // exists, the category list opens and the main screen finishes.
        click(main, R.id.btn_learn_language);
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please wait, preparing page", shadowOf(wait).getMessage());
        idle(0);
        assertFalse(wait.isShowing());
        assertTrue(new File(main.getFilesDir(), "Sound").isDirectory());
        follow(main, CategoryActivity.class);
        assertTrue(main.isFinishing());

        // On a second main screen, the tap leaves the CandV folder and the
        // setConsonantsAndVowelsData flag in place.
        MainActivity second = start(MainActivity.class);
        click(second, R.id.btn_learn_language);
        idle(0);
        assertTrue(new File(main.getFilesDir(), "CandV").isDirectory());
        assertTrue(prefs.getBoolean("setConsonantsAndVowelsData", false));
        next(second, CategoryActivity.class);

        // A third screen shows no new dialog, so nothing is unpacked again, and goes straight to
        // the category list.
        Dialog last = ShadowDialog.getLatestDialog();
        MainActivity third = start(MainActivity.class);
        click(third, R.id.btn_learn_language);
        assertEquals(last, ShadowDialog.getLatestDialog());
        next(third, CategoryActivity.class);
    }

    @Test
    public void missingAssetShowsDataMissing() {
        // Runs the extract task directly on an asset name that is not packaged, so the failure
        // branch toasts without starting a screen or setting setCategoryData.
        new AssetExtractTask(main, "Missing.zip", new SoundZipCallback(main)).execute();
        idle(0);
        assertEquals("Data missing", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs.getBoolean("setCategoryData", false));
    }

    @Test
    public void assetThatCannotBeCopiedShowsDataMissing() {
        assertTrue(new File(main.getFilesDir(), "Sound.zip").mkdirs()); // the copy cannot write over a folder
        click(main, R.id.btn_learn_language);
        idle(0);
        assertEquals("Data missing", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(prefs.getBoolean("setCategoryData", false));
    }

    @Test
    public void revisionShowsAdStepThenFavourites() {
        // Both ads are loaded when the screen opens.
        assertNotNull(main.nativeAd);
        assertNotNull(main.interstitialAd);
        click(main, R.id.btn_revision);
        ProgressDialog ads = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Showing ads...", shadowOf(ads).getMessage());
        // The ad step lasts 1000 ms: at 999 ms nothing has started; at 1000 ms the dialog closes
        // and the interstitial is used up.
        idle(999);
        assertNull(shadowOf(main).getNextStartedActivity());
        idle(1);
        assertFalse(ads.isShowing());
        assertNull(main.interstitialAd);
        follow(main, RevisionActivity.class);
        // Unlike Learn, Revision leaves the main screen open.
        assertFalse(main.isFinishing());
    }

    @Test
    public void buttonsOpenAchievementsDailyGoalAndSettings() {
        click(main, R.id.btn_achievements);
        // Achievements receives position -1, and the daily goal screen receives "main" as its
        // caller.
        assertEquals(-1, next(main, AchievementsActivity.class).getIntExtra("position", 0));
        click(main, R.id.btn_daily_goal);
        assertEquals("main", next(main, DailyGoalActivity.class).getStringExtra("activity"));
        click(main, R.id.btn_settings);
        next(main, SettingActivity.class);

        // commit writes the flag at once, so the very next tap reads the goal as off and opens
        // nothing.
        prefs.edit().putBoolean("setIsDailyGoalOn", false).commit();
        click(main, R.id.btn_daily_goal);
        assertEquals("You have disabled daily goal, Please enable your daily goal from settings to set daily goal.",
                message(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void menuSharesRatesAndOpensPrivacy() {
        // The share text must name the app in quotes and end with the store link that Rate also
        // opens.
        Intent share = menu(R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Share using", share.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("\"" + main.getString(R.string.app_name) + "\"") && text.endsWith(STORE));
        Intent rate = menu(R.id.btn_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());
        assertEquals(PrivacyActivity.class.getName(), menu(R.id.btn_privacy).getComponent().getClassName());
    }

    @Test
    public void backOffersRatingAndExitsOnSecondPressOrAtOnceOnceRated() {
        // The first Back shows the rate dialog; "later" closes it and keeps the screen, and the
        // second Back finishes.
        main.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.btn_later).performClick();
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // "Rate now" opens the store and records never-show in the "apprater" store.
        MainActivity second = start(MainActivity.class);
        second.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.btn_ratenow).performClick();
        assertFalse(again.isShowing());
        assertEquals(Uri.parse(STORE), shadowOf(second).getNextStartedActivity().getData());
        SharedPreferences rater = main.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        assertEquals(1, rater.getInt("show_never", 0));
        assertTrue(rater.getBoolean("neverShow", false));

        // Once rated, Back finishes at once with no new dialog.
        MainActivity third = start(MainActivity.class);
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertEquals(again, ShadowDialog.getLatestDialog());
        // The flag is a static field, so it is reset here so that later tests in the same run
        // start with it false.
        MainActivity.exitRequested = false;
    }

    @Test
    public void deniedNotificationPermissionExplainsOrOffersSettings() {
        assertNull(shadowOf(main).getLastRequestedPermission()); // granted before it opened
        // With a rationale due, a denial only toasts and shows no dialog.
        shadowOf(main.getApplication()).denyPermissions(NOTIFY);
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY, true);
        assertNull(deny(start(MainActivity.class)));
        assertEquals("Please allow the permission", ShadowToast.getTextOfLatestToast());

        // Without a rationale, a denial shows a dialog that cannot be cancelled; button2 closes it
        // and opens no settings.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(NOTIFY, false);
        MainActivity later = start(MainActivity.class);
        Dialog ask = deny(later);
        assertEquals("Please allow the permission or you can't use this application", message(ask));
        assertFalse(shadowOf(ask).isCancelable());
        press(ask, android.R.id.button2);
        assertFalse(ask.isShowing());
        assertNull(shadowOf(later).getNextStartedActivityForResult());

        MainActivity open = start(MainActivity.class);
        // button1 opens the app's details settings for a result under request code 103.
        press(deny(open), android.R.id.button1);
        ShadowActivity.IntentForResult settings = shadowOf(open).getNextStartedActivityForResult();
        assertEquals(103, settings.requestCode);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals(Uri.parse("package:" + open.getPackageName()), settings.intent.getData());
    }

    @Test
    public void interruptedPermissionRequestIsNoGrant() {
        // An array holds the result so the lambda can write it; an empty result for request code 1
        // must reach the callback as not granted.
        boolean[] allGranted = {true};
        PermissionDispatcher.callbacks.put(1, (granted, denied) -> allGranted[0] = granted);
        main.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertFalse(allGranted[0]);
    }

    /** Answers the screen's permission request with a denial; returns the dialog it shows, if any. */
    private static Dialog deny(MainActivity screen) {
        // The request must ask for exactly the notification permission.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[] {NOTIFY}, request.requestedPermissions);
        // Consuming the system prompt's intent means later reads see only intents the app itself
        // starts.
        shadowOf(screen).getNextStartedActivityForResult(); // the system's prompt
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        return ShadowDialog.getLatestDialog();
    }

    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // Runs work the click posted before the test checks the result.
        idle(0);
    }

    private Intent menu(int item) {
        // Opens the popup, taps the item, expects the popup to close and returns the intent that
        // was started.
        click(main, R.id.btn_menu);
        PopupWindow popup = main.menuPopup;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(item).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(main).getNextStartedActivity();
    }

    private static Intent next(Activity from, Class<?> expected) {
        // The intent is removed from the queue, so each started screen can be checked only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

}
