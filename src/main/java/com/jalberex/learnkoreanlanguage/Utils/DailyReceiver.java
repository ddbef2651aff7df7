/*
 * Resets the daily goal on each broadcast: the completion dialog is marked as not shown and lesson
 * progress returns to zero.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dailygoal.dialogs.AppPreferences;

public class DailyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new AppPreferences(context);
        AppPreferences.setCompleteDailyGoalDialogShown(false);
        AppPreferences.setDailyGoalLessonsProgress(0);
    }
}
