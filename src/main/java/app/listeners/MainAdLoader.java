package app.listeners;

import com.jalberex.learnkoreanlanguage.MainActivity;

import c3.j_2;
import m3.a_2;
import m3.b_2;

/**
 * Keeps the main activity's interstitialAd in step with the latest load result.
 */
public final class MainAdLoader extends b_2 {
    public final MainActivity mainActivity;

    public MainAdLoader(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override public void e(Object loadedAd) {
        // The cast throws if the loaded object is not an a_2.
        mainActivity.interstitialAd = (a_2) loadedAd;
    }

    @Override public void c(j_2 adError) {
        // After a failed load the field is null.
        mainActivity.interstitialAd = null;
    }
}
