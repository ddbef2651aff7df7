/*
 * Full-screen content callback attached to the main activity's interstitial ad.
 */
package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.jalberex.learnkoreanlanguage.MainActivity;

/**
 * onAdShowedFullScreenContent drops the main activity's ad reference; the other two do nothing.
 */
public final class MainDismissCallback extends FullScreenContentCallback {
    public final MainActivity mainActivity;

    public MainDismissCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override public void onAdShowedFullScreenContent() {
        // An interstitial ad object can be shown only once. Clearing the field means a new load
        // must fill it before another show.
        mainActivity.interstitialAd = null;
    }

    @Override public void onAdImpression() {
    }

    @Override public void onAdDismissedFullScreenContent() {
    }
}
