/*
 * Posts a reminder notification that opens MainActivity each time the broadcast arrives, then
 * schedules this same receiver again for 9:30 the next day, so one initial alarm keeps repeating
 * daily. On API 26 and above the notification goes to the "default" channel, created here before
 * posting.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;

import java.util.Calendar;
import java.util.Random;

public class DailyNotification extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent;
        int intentFlagsUpdateCurrent;
        // From Android 12, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there; older versions get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            intentFlagsUpdateCurrent = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    intentFlagsUpdateCurrent);
        } else {
            contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        String title = context.getResources().getString(R.string.app_name);
        String text = "Learn korean language in 15 days, tap to start";
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Random rand = new Random();
        // A random id lets each day's notification be posted alongside earlier ones instead of
        // replacing them.
        int n = rand.nextInt();
        int icon = R.mipmap.ic_launcher;

        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), icon);
        // Creating an existing "default" channel again does not change its importance; only its
        // name and description are updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Channel name";
            String description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
//如果是 api 26+   O=26
            NotificationChannel mChannel = new NotificationChannel("default", name, importance);
            mChannel.setDescription(description);
            mNM.createNotificationChannel(mChannel);
        }
        // The channel id must match the one created above.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
        builder.setLargeIcon(bm);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setStyle(new NotificationCompat.BigTextStyle());
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSound(alarmSound);
        builder.setPriority(Notification.PRIORITY_HIGH);
        builder.setAutoCancel(true);
        long when = System.currentTimeMillis();
        builder.setWhen(when);
        builder.setContentIntent(contentIntent);
        mNM.notify(n++, builder.build());

        // Starts from the current moment, so only hour, minute and second are replaced; the date
        // and milliseconds stay as they are now.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 9);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);

        // With request code 0 and the same target, this resolves to the same PendingIntent every
        // time, so setting the alarm replaces any earlier pending one for this receiver.
        Intent alarmIntent = new Intent(context, DailyNotification.class);
        PendingIntent pi;
        int alarmIntentFlags;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            alarmIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            pi = PendingIntent.getBroadcast(context, 0, alarmIntent, alarmIntentFlags);
        } else {
            pi = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Adds 86,400,000 ms to today's 9:30, so a run at 9:30 or at 23:00 on day D both schedule
        // 9:30 on day D+1.
        long time = c.getTimeInMillis() + 24 * 60 * 60 * 1000;
        // Since API 19, set is inexact, so the system may deliver the broadcast later than the
        // given time.
        am.set(AlarmManager.RTC_WAKEUP, time, pi);

    }


}
