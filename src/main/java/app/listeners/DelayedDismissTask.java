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
        dialog.dismiss();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        if (activity.interstitialAd != null) {
            // The callback is set before show(), so it hears the ad being shown.
            activity.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override public void onAdShowedFullScreenContent() {
                    activity.interstitialAd = null;
                }
            });
            activity.interstitialAd.show(activity);
        }
        activity.finish();
    }
}
