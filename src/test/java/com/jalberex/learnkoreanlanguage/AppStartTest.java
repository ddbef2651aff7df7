/*
 * Tests app start. It covers the splash delay into MainActivity, the two repeating alarms the
 * splash sets and what their receivers do, the app-open ad on returning to the foreground, and the
 * privacy page's light or dark HTML. clockAt fixes the clock and picks a default zone where a
 * chosen local hour holds now, and today builds the expected trigger times in that zone. Alarms
 * are found by the receiver class of their pending intent, and the @After puts back the zone and
 * night mode the tests change.
 */
package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalberex.learnkoreanlanguage.Utils.AppOpenManager;
import com.jalberex.learnkoreanlanguage.Utils.DailyNotification;
import com.jalberex.learnkoreanlanguage.Utils.DailyReceiver;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;
import com.jalberex.learnkoreanlanguage.Utils.ReminderReceiver;

import java.time.Instant;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

/** The launch: application, splash, daily alarms and their receivers, app-open ad, privacy page. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends TestSupport {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Captured when the test object is built, before any clockAt call, so restoreZoneAndDayMode
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void restoreZoneAndDayMode() {
        TimeZone.setDefault(zone);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Test
    public void launcherOpensMainAfterSplashDelay() {
        assertTrue(app instanceof InitApplication);
        // exitRequested is static, so it is cleared at both ends to keep its value from leaking
        // into other tests.
        MainActivity.exitRequested = false;
        SplashActivity splash = start(SplashActivity.class);
        // The splash waits 3.5 s: nothing has started at 3400 ms, and MainActivity has started by
        // 3500.
        idle(3400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        // Once the main screen was left with Back, a new launch skips the delay.
        MainActivity.exitRequested = true;
        follow(start(SplashActivity.class), MainActivity.class);
        MainActivity.exitRequested = false;
    }

    @Test
    public void splashArmsNextEightOClockAndTomorrowHalfPastNine() {
        // At hour 6 the 8:00 alarm is still ahead, so it fires today; at 12 it has passed, so it
        // fires tomorrow. The 9:30 alarm is expected tomorrow in both cases.
        for (int hour : new int[] {6, 12}) {
            clockAt(hour);
            start(SplashActivity.class);
            ScheduledAlarm daily = alarmFor(DailyReceiver.class);
            // The 8:00 alarm repeats every day.
            assertEquals(DAY, daily.getIntervalMs());
            assertEquals(today(8, 0) + (hour < 8 ? 0 : DAY), daily.getTriggerAtMs(), 1000);
            assertEquals(today(9, 30) + DAY, alarmFor(DailyNotification.class).getTriggerAtMs(), 1000);
        }
    }

    @Test
    public void alarmsStartNewGoalDayAndPostDailyNotification() {
        // Progress and the complete flag are seeded so that the daily receiver's reset can be
        // seen.
        SharedPreferences prefs = app.getSharedPreferences("SAVED_DATA", Context.MODE_PRIVATE);
        prefs.edit().putInt("setDailyGoalLessons_progress", 2).putBoolean("setCompleteDailyGoalDialogShown", true).commit();
        start(SplashActivity.class);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Firing the 8:00 alarm should start a new goal day: progress back to 0 and the
        // complete-dialog flag cleared.
        alarms.fireAlarm(alarmFor(DailyReceiver.class));
        idle(0);
        assertEquals(0, prefs.getInt("setDailyGoalLessons_progress", -1));
        assertFalse(prefs.getBoolean("setCompleteDailyGoalDialogShown", true));

        // The 9:30 alarm posts one notification on channel "default" that opens MainActivity, and
        // it is again due tomorrow at 9:30.
        alarms.fireAlarm(alarmFor(DailyNotification.class));
        idle(0);
        Notification note = onlyNotification();
        assertEquals("default", note.getChannelId());
        assertEquals(app.getString(R.string.app_name), note.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Learn korean language in 15 days, tap to start", note.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(note.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(today(9, 30) + DAY, alarmFor(DailyNotification.class).getTriggerAtMs(), 1000);

        // A reminder that was turned off posts nothing.
        app.sendBroadcast(new Intent(app, ReminderReceiver.class));
        idle(0);
        onlyNotification();
    }

    @Test
    public void appOpenAdShowsWhenAppReturnsToForeground() {
        start(SplashActivity.class);
        AppOpenManager manager = null;
        // The manager is not held by any field the test can reach, so it is picked out of the
        // application's registered activity-lifecycle callbacks, read by reflection.
        for (Object callback : (List<?>) ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks"))
            if (callback instanceof AppOpenManager) manager = (AppOpenManager) callback;
        // The first return to the foreground must leave an ad in manager.appOpenAd.
        backgroundAndForeground();
        AppOpenAd held = manager.appOpenAd;
        assertNotNull(held);
        // While an ad is on screen, coming back shows no second one.
        AppOpenManager.isShowingAd = true;
        backgroundAndForeground();
        assertSame(held, manager.appOpenAd);
        AppOpenManager.isShowingAd = false;
        backgroundAndForeground();
        assertNotSame(held, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
        assertFalse(AppOpenManager.isShowingAd);
    }

    @Test
    public void privacyPageFollowsStoredNightMode() {
        PrivacyActivity light = start(PrivacyActivity.class);
        // With no NIGHT_MODE stored, the light page loads.
        assertEquals("file:///android_asset/privacy_light.html", shadowOf(light.mWebView).getLastLoadedUrl());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("NIGHT_MODE", true).commit();
        app.onCreate(); // the next start of the app reads the stored mode
        PrivacyActivity dark = start(PrivacyActivity.class);
        // With NIGHT_MODE true, night mode is set to yes and the dark page loads. Its back button
        // then goes to MainActivity.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("file:///android_asset/privacy_dark.html", shadowOf(dark.mWebView).getLastLoadedUrl());
        dark.findViewById(R.id.btn_back).performClick();
        follow(dark, MainActivity.class);
        assertTrue(dark.isFinishing());
    }

    /**
     * Stop followed by start is what the process lifecycle reports when the app leaves and returns
     * to the foreground; idle(0) runs the work this posts.
     */
    private void backgroundAndForeground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        idle(0);
    }

    /**
     * Fails unless exactly one notification has been posted.
     */
    private Notification onlyNotification() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * Returns the first scheduled alarm whose pending intent targets the receiver class, and
     * throws AssertionError when there is none.
     */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName()))
                return alarm;
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    /** Sets the device clock to now and the time zone to one where it is now the given hour. */
    private static void clockAt(int hour) {
        long now = Instant.now().toEpochMilli();
        // This is the zone offset that makes now read the given hour. floorMod keeps it in [0,
        // DAY), and offsets over 12 h are made negative. For example, at 20:00 UTC, hour 6 gives
        // 10 h, and hour 12 gives 16 h, folded to −8 h.
        long offset = Math.floorMod(hour * DAY / 24 - now, DAY);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > DAY / 2 ? offset - DAY : offset), "test"));
        // The app's clock is set to the same now that the offset was computed from.
        SystemClock.setCurrentTimeMillis(now);
    }

    /**
     * Seconds are zeroed but milliseconds are left from the current time, hence the 1000 ms
     * tolerance in the asserts.
     */
    private static long today(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        return at.getTimeInMillis();
    }
}
