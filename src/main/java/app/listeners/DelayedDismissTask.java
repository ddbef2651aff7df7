package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.jalberex.learnkoreanlanguage.AchievementsActivity;
import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;

/**
 * Achievements Back after the ad delay, as SettingsExitRunnable: closes the progress dialog, goes
 * back to MainActivity, shows the interstitial if one was loaded, and finishes.
 */
public final class DelayedDismissTask implements Runnable {

    public final AchievementsActivity activity;
    public final ProgressDialog dialog;

    public DelayedDismissTask(AchievementsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        final AchievementsActivity achievementsActivity = activity;
        dialog.dismiss();
        achievementsActivity.startActivity(new Intent(achievementsActivity, MainActivity.class));
        achievementsActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        if (achievementsActivity.interstitialAd != null) {
            // The callback is set before show(), so it hears the ad being shown.
            achievementsActivity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override public void onAdShowedFullScreenContent() {
                    achievementsActivity.interstitialAd = null;
                }
            });
            achievementsActivity.interstitialAd.show(achievementsActivity);
        }
        achievementsActivity.finish();
    }
}
