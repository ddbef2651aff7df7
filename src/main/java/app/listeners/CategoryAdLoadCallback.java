/*
 * Stores the result of an interstitial ad load on the category activity: the loaded ad on success,
 * null on failure.
 */
package app.listeners;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalberex.learnkoreanlanguage.CategoryActivity;

public final class CategoryAdLoadCallback extends InterstitialAdLoadCallback {

    public final CategoryActivity activity;

    public CategoryAdLoadCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        activity.interstitialAd = ad;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Null marks that no ad is ready, and a failed load also drops any ad kept from an earlier
        // load.
        activity.interstitialAd = null;
    }
}
