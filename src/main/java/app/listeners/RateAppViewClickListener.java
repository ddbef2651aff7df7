/*
 * Opens the app's Play Store page, built from the package name, and dismisses the dialog. Unlike
 * RateAppClickListener, it records nothing in preferences.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalberex.learnkoreanlanguage.MainActivity;

public final class RateAppViewClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public RateAppViewClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // ACTION_VIEW with the store URL lets the system choose an app that can open the link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString())));
        dialog.dismiss();
    }
}
