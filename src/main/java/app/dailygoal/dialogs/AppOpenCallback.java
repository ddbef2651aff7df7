package app.dailygoal.dialogs;

import com.jalberex.learnkoreanlanguage.Utils.AppOpenManager;

/**
 * Keeps AppOpenManager.isShowingAd in step with the ad: f() sets it, and b() clears it before a
 * new load.
 */
public final class AppOpenCallback extends androidx.activity.result.d_2 
{
    public final AppOpenManager appOpenManager;

    
    public AppOpenCallback(AppOpenManager appOpenManager)
    {
        this.appOpenManager = appOpenManager;
    }

    // Drops the current ad and loads a new one
    @Override 
    public final void b()
    {
        AppOpenManager appOpenManager = this.appOpenManager;
        appOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        appOpenManager.loadAd();
    }

    /**
     * d() leaves both the flag and the current ad unchanged.
     */
    @Override 
    public final void d() {}

    // Marks the ad as currently showing
    @Override 
    public final void f()
    {
        AppOpenManager.isShowingAd = true;
    }
}
