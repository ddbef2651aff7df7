package app.dailygoal.dialogs;

import com.jalberex.learnkoreanlanguage.Utils.AppOpenManager;

/**
 * Keeps AppOpenManager.isShowingAd in step with the ad: onAdShowedFullScreenContent() sets it, and
 * onAdDismissedFullScreenContent() clears it before a new load.
 */
public final class AppOpenCallback extends com.google.android.gms.ads.FullScreenContentCallback 
{
    public final AppOpenManager appOpenManager;

    
    public AppOpenCallback(AppOpenManager appOpenManager)
    {
        this.appOpenManager = appOpenManager;
    }

    // Drops the current ad and loads a new one
    @Override 
    public final void onAdDismissedFullScreenContent()
    {
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    /**
     * onAdImpression() leaves both the flag and the current ad unchanged.
     */
    @Override 
    public final void onAdImpression() {}

    // Marks the ad as currently showing
    @Override 
    public final void onAdShowedFullScreenContent()
    {
        AppOpenManager.isShowingAd = true;
    }
}
