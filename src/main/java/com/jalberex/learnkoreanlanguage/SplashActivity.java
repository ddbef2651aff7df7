/*
 * Splash screen that applies the stored night mode, goes full screen and schedules two broadcasts
 * before moving on. A repeating alarm sends DailyReceiver every 24 hours starting from the next
 * 08:00. A one-shot alarm sends DailyNotification at 09:30 tomorrow. Then the app either goes
 * straight to MainActivity or waits for two delayed runnables to handle it.
 */
package com.jalberex.learnkoreanlanguage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.jalberex.learnkoreanlanguage.Utils.DailyNotification;
import com.jalberex.learnkoreanlanguage.Utils.DailyReceiver;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.listeners.SplashDelayRunnable;
import app.listeners.SplashExitRunnable;

import java.util.Calendar;

public class SplashActivity extends AppCompatActivity {
    public static final int NONE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        InitApplication initApplication = InitApplication.getInstance();
        if (initApplication.isNightMode) {
            // night theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // day theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            // Dark status bar icons are requested only in day mode, where the background is light.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // The next 08:00: today, or tomorrow if that time has passed, then every 86,400,000 ms
        // (24 h).
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_MONTH, 1);

        Intent daily = new Intent(this, DailyReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, NONE, daily,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                        : PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Cancelling before setRepeating leaves only one such alarm, however often the splash
        // runs.
        alarmManager.cancel(pendingIntent);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                24 * 60 * 60 * 1000, pendingIntent);

        // Adding 24 h to today's 09:30 always targets tomorrow, whatever the current time. For
        // example, a launch at 07:00 fires tomorrow at 09:30, not today.
        Calendar notificationCalendar = Calendar.getInstance();
        notificationCalendar.set(Calendar.HOUR_OF_DAY, 9);
        notificationCalendar.set(Calendar.MINUTE, 30);
        notificationCalendar.set(Calendar.SECOND, 0);

        // This intent targets a different receiver, so its PendingIntent stays separate from the
        // daily one even though both use request code NONE.
        Intent notificationIntent = new Intent(this, DailyNotification.class);
        PendingIntent notificationPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            notificationPendingIntent = PendingIntent.getBroadcast(this, NONE, notificationIntent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            notificationPendingIntent = PendingIntent.getBroadcast(this, NONE, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager notificationAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // set is a one-shot alarm with no repeat interval. Each launch replaces it through
        // FLAG_UPDATE_CURRENT on the same PendingIntent.
        notificationAlarmManager.set(AlarmManager.RTC_WAKEUP, notificationCalendar.getTimeInMillis() + (24 * 60 * 60 * 1000), notificationPendingIntent);
        // If MainActivity was left with Back in this process, the splash delay is skipped.
        // Otherwise the two posted runnables fire at 200 ms and 3500 ms.
        if (MainActivity.exitRequested) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Slide animations are applied to the transition into MainActivity, and the splash is
            // then finished.
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        } else {
            new Handler().postDelayed(new SplashDelayRunnable(this), 200);
            new Handler().postDelayed(new SplashExitRunnable(this), 3500);
        }
    }
}
