package app.listeners;

import androidx.activity.result.d_2;

import com.jalberex.learnkoreanlanguage.MainActivity;

/**
 * f drops the main activity's ad reference; d and b do nothing.
 */
public final class MainDismissCallback extends d_2 {
    public final MainActivity mainActivity;

    public MainDismissCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override public void f() {
        // The field stays null until a later load sets it.
        mainActivity.interstitialAd = null;
    }

    @Override public void d() {
    }

    @Override public void b() {
    }
}
