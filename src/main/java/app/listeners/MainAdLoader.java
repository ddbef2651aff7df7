/*
 * Stores the outcome of an interstitial ad load on the main activity: the loaded ad on success, or
 * null on failure. Code that shows the ad can test this field for null.
 */
package app.listeners;

import com.jalberex.learnkoreanlanguage.MainActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class MainAdLoader extends InterstitialAdLoadCallback {
    public final MainActivity mainActivity;

    public MainAdLoader(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override public void onAdLoaded(InterstitialAd loadedAd) {
        mainActivity.interstitialAd = loadedAd;
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load leaves the field null, even if an ad was stored before.
        mainActivity.interstitialAd = null;
    }
}
