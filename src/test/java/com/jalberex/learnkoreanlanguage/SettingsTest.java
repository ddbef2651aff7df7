/*
 * Robolectric tests of the settings screen: the dark theme, the reminder alarm and its
 * notification, the sound-effects switch, the daily-goal switch and its dialogs, the goal progress
 * dialog, and the first-run tutorial with Back through the ad step to the main screen. Before each
 * test, openSettings marks the goal tutorial as seen and starts a new screen, so only the tutorial
 * test sees the overlay. Results are read back from the "SAVED_DATA" preferences that the screen
 * writes. The helpers press, answerGoalToggle and assertToggle wrap dialog buttons, the goal
 * dialog's question and the toggle images; press idles the main looper so that work posted by a
 * button runs before the next assertion.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import app.dailygoal.dialogs.LessonActivity;
import tutorial.DialogHelper;

/** The settings screen: its four toggles, the goal dialog, the first-run tutorial and Back. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends TestSupport {
    /**
     * The same preferences file the screen writes. Tests seed values here with commit, before the
     * screen or a dialog reads them.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("SAVED_DATA", Context.MODE_PRIVATE);
    /**
     * In a standard alert dialog, button1 is the positive button and button2 the negative one.
     */
    private static final int YES = android.R.id.button1, NO = android.R.id.button2;
    private SettingActivity settings;

    @Before
    public void openSettings() {
        // commit writes at once, so onCreate in the next line already reads false.
        prefs.edit().putBoolean("setIsFirstTimeGoal", false).commit();
        settings = start(SettingActivity.class);
    }

    @Test
    public void darkThemeToggleRestartsSettingsInTheOtherTheme() {
        // Each switch finishes the screen and returns the one started in the new theme, so night
        // is then switched back to day.
        SettingActivity night = switchTheme(settings, true);
        assertToggle(night, R.id.toggle_light_dark, R.drawable.toggle_on);
        SettingActivity day = switchTheme(night, false);
        assertToggle(day, R.id.toggle_light_dark, R.drawable.toggle_off);
    }

    @Test
    public void reminderTimeArmsExactAlarmThatPostsTheReminder() {
        ShadowAlarmManager alarms = shadowOf(settings.getSystemService(AlarmManager.class));
        click(R.id.ll_reminder);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals("Set Reminder Time", shadowOf(picker).getTitle().toString());
        // Cancelling the picker leaves the reminder off and schedules no alarm.
        press(picker, NO);
        assertFalse(prefs.getBoolean("setIsReminderOn", false));
        assertNull(alarms.peekNextScheduledAlarm());

        click(R.id.ll_reminder);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 21:05 is shown and stored in 12-hour form as "09:05 PM".
        picker.updateTime(21, 5);
        press(picker, YES);
        TextView time = settings.findViewById(R.id.txt_time);
        assertEquals("09:05 PM", time.getText().toString());
        assertEquals("09:05 PM", prefs.getString("setReminder", null));
        assertToggle(settings, R.id.toggle_reminder, R.drawable.toggle_on);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance(); // the next 21:05, today or tomorrow
        at.set(Calendar.HOUR_OF_DAY, 21);
        at.set(Calendar.MINUTE, 5);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // If the test runs at or after 21:05, say at 22:00, the expected trigger moves to 21:05
        // the next day.
        if (!at.after(Calendar.getInstance())) at.add(Calendar.DATE, 1);
        assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());

        // Firing the alarm posts exactly one notification and then turns the reminder off. The
        // open screen reflects this: the toggle goes off and the time is hidden.
        alarms.fireAlarm(alarm);
        idle(0);
        List<Notification> posted = shadowOf(settings.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Learn basic korean language in 15 days.", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertFalse(prefs.getBoolean("setIsReminderOn", true));
        assertToggle(settings, R.id.toggle_reminder, R.drawable.toggle_off);
        assertEquals(View.GONE, time.getVisibility());
    }

    @Test
    public void soundEffectsToggleSilencesAnswerSounds() {
        click(R.id.ll_sound_effects);
        assertFalse(prefs.getBoolean("setIsSoundEffectsOn", true));
        assertToggle(settings, R.id.toggle_sound_effects, R.drawable.toggle_off);
        // Releasing the player clears the static field, so a null player after both calls shows
        // that neither sound started.
        LessonActivity.releasePlayer();
        settings.playRightAnswerSound();
        settings.playWrongAnswerSound();
        assertNull(LessonActivity.mediaPlayer);
        // The toggle image responds to taps as well as its row, and turning it back on lets the
        // right-answer sound play.
        click(R.id.toggle_sound_effects);
        assertToggle(settings, R.id.toggle_sound_effects, R.drawable.toggle_on);
        settings.playRightAnswerSound();
        assertTrue(LessonActivity.mediaPlayer.isPlaying());
        LessonActivity.releasePlayer();
    }

    @Test
    public void dailyGoalToggleConfirmsOffAndOnWithDefaultGoal() {
        // A goal of 4 days and 9 lessons is seeded so the test can see what turning the goal off
        // keeps or clears.
        prefs.edit().putInt("setDailyGoal", 4).putInt("setDailyGoalLessons", 9).commit();
        String off = "Are you sure you want to disable your daily goal? it will remove your previous all goals data.";
        String on = "Default daily goal is set for 3 days. do you want to edit your daily goal?";
        // Saying No keeps the data: 9 lessons remain.
        answerGoalToggle(off, NO);
        assertEquals(9, prefs.getInt("setDailyGoalLessons", 0));
        // Saying Yes turns the goal off and resets setDailyGoal to 0.
        answerGoalToggle(off, YES);
        assertFalse(prefs.getBoolean("setIsDailyGoalOn", true));
        assertEquals(0, prefs.getInt("setDailyGoal", -1));
        assertToggle(settings, R.id.toggle_daily_goal, R.drawable.toggle_off);
        // Turning the goal on enables it with the default of 3 lessons even when the edit offer is
        // refused.
        answerGoalToggle(on, NO);
        assertTrue(prefs.getBoolean("setIsDailyGoalOn", false));
        assertEquals(3, prefs.getInt("setDailyGoalLessons", 0));
        assertToggle(settings, R.id.toggle_daily_goal, R.drawable.toggle_on);

        answerGoalToggle(off, YES);
        // Accepting the edit offer opens DailyGoalActivity with "activity" set to "setting", with
        // the third choice marked.
        answerGoalToggle(on, YES);
        assertTrue(prefs.getBoolean("setIsDailyGoalOn", false));
        DailyGoalActivity picker = follow(settings, DailyGoalActivity.class);
        assertEquals("setting", picker.getIntent().getStringExtra("activity"));
        assertEquals(View.VISIBLE, picker.checkedImage3.getVisibility());
    }

    @Test
    public void goalButtonShowsTodaysProgressAndOpensGoalPicker() {
        // A 2-day streak and 4 of 6 lessons done: the dialog states both, and the bar uses 6 as
        // its max and 4 as its progress.
        prefs.edit().putInt("setDailyGoal", 2).putInt("setDailyGoalLessons", 6).putInt("setDailyGoalLessons_progress", 4).commit();
        click(R.id.goal);
        Dialog goal = ShadowDialog.getLatestDialog();
        assertEquals("You are hitting your daily goals from 2 days.", text(goal, R.id.msg_text));
        assertEquals("Daily goal : 4/6 lessons", text(goal, R.id.goal_text));
        ProgressBar bar = goal.findViewById(R.id.goalProgress);
        assertEquals(6, bar.getMax());
        assertEquals(4, bar.getProgress());
        // Edit closes the dialog and starts the goal picker from settings; OK only closes it.
        goal.findViewById(R.id.btn_edit).performClick();
        assertFalse(goal.isShowing());
        assertEquals("setting", shadowOf(settings).getNextStartedActivity().getStringExtra("activity"));
        click(R.id.goal);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the goal off, the button shows a plain message instead of the progress dialog.
        prefs.edit().putBoolean("setIsDailyGoalOn", false).commit();
        click(R.id.goal);
        assertEquals("You have disabled daily goal, Please enable your daily goal from settings to see daily goal progress.",
                text(ShadowDialog.getLatestDialog(), android.R.id.message));
    }

    @Test
    public void backClosesTutorialThenGoesThroughAdsToMain() {
        // With the first-run flag set, a new screen attaches the tutorial overlay to its decor
        // view and loads an interstitial ad.
        prefs.edit().putBoolean("setIsFirstTimeGoal", true).commit();
        SettingActivity first = start(SettingActivity.class);
        DialogHelper tip = first.tutorialShowcase;
        assertSame(first.getWindow().getDecorView(), tip.overlay.getParent());
        assertEquals("Tap on button", tip.titleView.getText().toString());
        assertEquals("To see your daily goal progress.", tip.contentView.getText().toString());
        assertNotNull(first.interstitialAd);
        // The first Back only removes the overlay and clears the flag; the screen stays open.
        first.onBackPressed();
        assertNull(tip.overlay.getParent());
        assertFalse(prefs.getBoolean("setIsFirstTimeGoal", true));
        assertFalse(first.isFinishing());

        // The back button shows "Showing ads..." for 1000 ms. At 999 ms the screen is still open,
        // and at 1000 ms the dialog is gone, the ad is cleared, setIsSettingOpen is false and
        // MainActivity has been started.
        first.findViewById(R.id.btn_back).performClick();
        ProgressDialog ads = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Showing ads...", shadowOf(ads).getMessage());
        idle(999);
        assertFalse(first.isFinishing());
        idle(1);
        assertFalse(ads.isShowing());
        assertNull(first.interstitialAd);
        assertTrue(first.isFinishing());
        assertFalse(prefs.getBoolean("setIsSettingOpen", true));
        follow(first, MainActivity.class);
    }

    private static SettingActivity switchTheme(SettingActivity from, boolean night) {
        from.findViewById(R.id.ll_dark_theme).performClick();
        // The default is the opposite of the expected value, so a missing NIGHT_MODE key fails the
        // check.
        assertEquals(night, PreferenceManager.getDefaultSharedPreferences(from).getBoolean("NIGHT_MODE", !night));
        assertTrue(from.isFinishing());
        SettingActivity next = follow(from, SettingActivity.class);
        // Masking uiMode keeps only the night bits, which the restarted screen's configuration
        // must match.
        int mode = next.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        assertEquals(night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO, mode);
        return next;
    }

    private void answerGoalToggle(String question, int button) {
        click(R.id.ll_daily_goal);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each tap on the row must raise the dialog with exactly this question before a button is
        // pressed.
        assertEquals(question, text(dialog, android.R.id.message));
        press(dialog, button);
    }

    /** Presses a dialog's button: android.R.id.button1 is "Yes"/"OK", button2 "No"/"Cancel". */
    private static void press(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // idle(0) runs only the tasks already due, such as those a button posts.
        idle(0);
    }

    private void click(int id) {
        settings.findViewById(id).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void assertToggle(Activity screen, int toggle, int image) {
        // Compares the resource the toggle's drawable was created from, not the drawable object.
        assertEquals(image, shadowOf(((ImageView) screen.findViewById(toggle)).getDrawable()).getCreatedFromResId());
    }
}
