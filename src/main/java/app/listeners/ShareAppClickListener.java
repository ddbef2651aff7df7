/*
 * Opens a share chooser with a plain-text promotion message that holds the app name and a Play
 * Store link for this package, then closes the main menu popup.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class ShareAppClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public ShareAppClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MainActivity act = activity;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The app name is joined into the format string directly; the single %s placeholder
        // receives the package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("To learn korean language just in 15 days, try this awesome application \""
                + act.getString(R.string.app_name)
                + "\". Click on the below link to download app now http://play.google.com/store/apps/details?id=%s", act.getPackageName()));
        act.startActivity(Intent.createChooser(shareIntent, "Share using"));
        // The popup is dismissed only after the chooser has been started.
        act.menuPopup.dismiss();
    }
}
