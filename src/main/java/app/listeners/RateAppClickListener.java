/*
 * Opens the app's Play Store page from the rating dialog and records the tap. It increments
 * showNeverCount, stores it as "show_never" in the "apprater" preferences and, on the first tap,
 * also sets "neverShow" to true. The dialog is dismissed after the store intent starts.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.jalberex.learnkoreanlanguage.MainActivity;

public final class RateAppClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public RateAppClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        MainActivity act = activity;
        act.showNeverCount++;
        SharedPreferences.Editor editor = act.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
        editor.putInt("show_never", act.showNeverCount);
        // Only a count of exactly 1 sets neverShow; counts of 2 or more leave it as stored.
        if (act.showNeverCount == 1) {
            editor.putBoolean("neverShow", true);
        }
        // apply() writes asynchronously, unlike the commit() calls made through AppPreferences
        // elsewhere.
        editor.apply();
        act.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(act.getPackageName()).toString())));
        dialog.dismiss();
    }
}
