/*
 * Leaves settings for MainActivity. It dismisses the progress dialog, clears the setting-open flag
 * and starts the main screen with a slide transition. If an interstitial is loaded, it shows the
 * ad with SettingDismissCallback attached. Finally it finishes settings.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import app.dailygoal.dialogs.AppPreferences;
import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.SettingActivity;

public final class SettingsExitRunnable implements Runnable {

    public final SettingActivity activity;
    public final ProgressDialog dialog;

    public SettingsExitRunnable(SettingActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        SettingActivity settingActivity = activity;
        ProgressDialog progressDialog = dialog;
        progressDialog.dismiss();
        // Cleared before MainActivity is started, so the flag already reads false when the main
        // screen opens.
        AppPreferences.setIsSettingOpen(false);
        settingActivity.startActivity(new Intent(settingActivity, MainActivity.class));
        settingActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // With no ad loaded, the ad step is skipped, but settings still finishes below.
        if (settingActivity.interstitialAd != null) {
            settingActivity.interstitialAd.show(settingActivity);
            settingActivity.interstitialAd.setFullScreenContentCallback(new SettingDismissCallback(settingActivity));
        }
        settingActivity.finish();
    }
}
