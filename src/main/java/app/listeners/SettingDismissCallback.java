package app.listeners;

import androidx.activity.result.d_2;

import com.jalberex.learnkoreanlanguage.SettingActivity;

/**
 * f drops the activity's ad reference; d and b do nothing.
 */
public final class SettingDismissCallback extends d_2 {
    public final SettingActivity settingActivity;

    public SettingDismissCallback(SettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override public void f() {
        // interstitialAd stays null until a new load sets it.
        settingActivity.interstitialAd = null;
    }

    @Override public void d()  {
    }

    @Override public void b() {
    }
}
