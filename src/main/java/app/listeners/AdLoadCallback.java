/*
 * Receives the outcome of an interstitial ad load and stores it in the achievements activity's
 * interstitialAd field. DelayedDismissTask reads that field on Back and shows the ad only when it
 * is not null.
 */
package app.listeners;

import com.jalberex.learnkoreanlanguage.AchievementsActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Keeps the achievements activity's interstitialAd in step with the latest load result.
 */
public final class AdLoadCallback extends InterstitialAdLoadCallback {
    public final AchievementsActivity achievementsActivity;

    public AdLoadCallback(AchievementsActivity achievementsActivity) {
        this.achievementsActivity = achievementsActivity;
    }

    @Override public void onAdLoaded(InterstitialAd loadedAd) {
        achievementsActivity.interstitialAd = loadedAd;
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load clears any earlier ad, so Back goes straight to MainActivity without an
        // ad.
        achievementsActivity.interstitialAd = null;
    }
}
