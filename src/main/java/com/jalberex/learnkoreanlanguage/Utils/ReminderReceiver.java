/*
 * Handles a one-shot reminder. The broadcast acts only when the "setIsReminderOn" preference is
 * true. It turns that preference off, switches LessonActivity's reminder controls off if settings
 * are marked open, and posts a notification that opens MainActivity. When the preference is false,
 * the broadcast does nothing, so each time the reminder is switched on it fires at most once. The
 * notification uses the same "default" channel as DailyNotification and adds vibration and
 * expanded text.
 */
package com.jalberex.learnkoreanlanguage.Utils;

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
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

public class ReminderReceiver  extends BroadcastReceiver {
    /**
     * The counter lives in the receiver instance, so it only advances across broadcasts handled by
     * the same object.
     */
    public int notificationId =100;
    @Override
    public void onReceive(Context context, Intent intent) {
        new AppPreferences(context);
        if(AppPreferences.preferences.getBoolean("setIsReminderOn",false)){

            // The flag is cleared before posting, so a repeated broadcast finds it false and posts
            // nothing.
            AppPreferences.setIsReminderOn(false);
            // LessonActivity's static views are touched only while settings are marked open, and
            // only if the toggle reference is set.
            if (AppPreferences.preferences.getBoolean("setIsSettingOpen",false)) {


                // reminderTimeText is used without a null check, so it must be set whenever
                // reminderToggle is.
                if (LessonActivity.reminderToggle != null) {
                    LessonActivity.reminderToggle.setImageResource(R.drawable.toggle_off);
                    LessonActivity.reminderTimeText.setVisibility(View.GONE);
                }
            }
            long when = System.currentTimeMillis();
            NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Shares the "default" channel with DailyNotification, so both notifications follow
            // the same channel settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Channel name";
                String description = "Channel description";
                int importance = NotificationManager.IMPORTANCE_HIGH;
//如果是 api 26+   O=26
                NotificationChannel mChannel = new NotificationChannel("default", name, importance);
                mChannel.setDescription(description);
                mNM.createNotificationChannel(mChannel);
            }
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "default");
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent contentIntent= null;
            // Android 12 (S) has the same mutability requirement as in DailyNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            builder.setContentTitle(context.getResources().getString(R.string.app_name));
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            // The expanded view shows the bigText sentence, and the collapsed view shows the
            // content text set next.
            bigTextStyle.bigText("Learn basic korean language in 15 days.");
            builder.setStyle(bigTextStyle);
            builder.setContentText("Learn basic korean language in 15 days.");
            builder.setSound(alarmSound);
            builder.setSmallIcon(R.drawable.notification_icon);
            builder.setLargeIcon(bm);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            builder.setWhen(when);
            builder.setContentIntent(contentIntent);
            // If a notification with this id is already showing, posting again updates it without
            // replaying sound or vibration.
            builder.setOnlyAlertOnce(true);
            // The first value is the delay before vibrating, and the rest alternate on and off:
            // wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
            builder.setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
            mNM.notify(notificationId, builder.build());
            notificationId++;



        }

    }



}
