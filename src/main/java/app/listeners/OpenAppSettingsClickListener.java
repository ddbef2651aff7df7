/*
 * Dialog button handler that opens the system app-details settings page for this app, where its
 * permissions can be changed. It launches the page with request code 103.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.jalberex.learnkoreanlanguage.MainActivity;

public final class OpenAppSettingsClickListener implements DialogInterface.OnClickListener {
    public final MainActivity mainActivity;

    public OpenAppSettingsClickListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A "package:" URI carrying this app's package name selects its own details page.
        Uri packageUri = Uri.fromParts("package", mainActivity.getApplicationContext().getPackageName(), null);
        Intent appDetailSettings = new Intent();
        appDetailSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appDetailSettings.setData(packageUri);
        // NEW_TASK starts the settings page in its own task rather than on top of this activity.
        appDetailSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 103 identifies this launch in the main activity's result handling.
        mainActivity.startActivityForResult(appDetailSettings, 103);
    }
}
