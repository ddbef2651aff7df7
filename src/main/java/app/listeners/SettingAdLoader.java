package app.listeners;

import com.jalberex.learnkoreanlanguage.SettingActivity;

import c3.j_2;
import m3.a_2;
import m3.b_2;

/**
 * Keeps the activity's interstitialAd in step with the latest load result.
 */
public final class SettingAdLoader extends b_2 {
    public final SettingActivity settingActivity;

    public SettingAdLoader(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override public void e(Object loadedAd) {
        // The loaded object must be an a_2, or the cast throws.
        settingActivity.interstitialAd = (a_2) loadedAd;
    }

    @Override public void c(j_2 adError) {
        // After a failed load the field is null.
        settingActivity.interstitialAd = null;
    }
}
