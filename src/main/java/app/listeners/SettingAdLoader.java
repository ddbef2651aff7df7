/*
 * Stores the outcome of an interstitial ad load on the settings activity: the loaded ad on
 * success, or null on failure. Code that shows the ad can test this field for null.
 */
package app.listeners;

import com.jalberex.learnkoreanlanguage.SettingActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class SettingAdLoader extends InterstitialAdLoadCallback {
    public final SettingActivity settingActivity;

    public SettingAdLoader(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override public void onAdLoaded(InterstitialAd loadedAd) {
        settingActivity.interstitialAd = loadedAd;
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load leaves the field null, even if an ad was stored before.
        settingActivity.interstitialAd = null;
    }
}
