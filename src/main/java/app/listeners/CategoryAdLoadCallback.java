package app.listeners;

import com.jalberex.learnkoreanlanguage.CategoryActivity;

public final class CategoryAdLoadCallback extends m3.b_2 {

    public final CategoryActivity activity;

    public CategoryAdLoadCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void e(Object ad) {
        CategoryActivity act = activity;
        // Keeps the delivered ad on the activity for later display.
        act.interstitialAd = (m3.a_2) ad;
    }

    @Override
    public final void c(c3.j_2 error) {
        CategoryActivity act = activity;
        // Set to null on error, so no earlier ad is kept.
        act.interstitialAd = null;
    }
}
