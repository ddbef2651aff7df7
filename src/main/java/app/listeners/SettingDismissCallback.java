/*
 * Full-screen content callback attached to the settings activity's interstitial ad.
 */
package app.listeners;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.jalberex.learnkoreanlanguage.SettingActivity;

/**
 * onAdShowedFullScreenContent drops the activity's ad reference; the other two do nothing.
 */
public final class SettingDismissCallback extends FullScreenContentCallback {
    public final SettingActivity settingActivity;

    public SettingDismissCallback(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override public void onAdShowedFullScreenContent() {
        // An interstitial ad object can be shown only once. Clearing the field means a new load is
        // needed before showing again.
        settingActivity.interstitialAd = null;
    }

    @Override public void onAdImpression() {
    }

    @Override public void onAdDismissedFullScreenContent() {
    }
}
