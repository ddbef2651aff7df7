/*
 * Loads and shows an app-open ad when the app process comes to the foreground. The constructor
 * registers the manager for activity callbacks, which track the activity most recently started or
 * resumed, and as a process lifecycle observer whose ON_START calls onStart. onStart shows the
 * cached ad on currentActivity if no ad is showing and the cached one is under four hours old;
 * otherwise it starts a new load. The load callback stores the ad and its load time in fields that
 * isAdAvailable reads.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalberex.learnkoreanlanguage.R;

import app.dailygoal.dialogs.AppOpenCallback;

import java.util.Date;

/**
 * Prefetches App Open Ads.
 */


public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String LOG_TAG = "AppOpenManager";
    /**
     * Read by onStart before showing; nothing in this class assigns it.
     */
    public static boolean isShowingAd = false;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * The constructor replaces this placeholder with the app-open ad unit string resource.
     */
    public static String adUnitId = "abc";
    public long loadTime = 0;
    public final InitApplication application;
    public Activity currentActivity;

    public AppOpenManager(InitApplication application) {
        this.application = application;
        adUnitId = application.getString(R.string.pbe_app_open_id);
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }



    /**
     * Returns early while a fresh ad is cached, so repeated calls keep the existing ad.
     */
    public final void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                AppOpenManager.this.appOpenAd = ad;
                // The load time drives the expiry check in isAdAvailable.
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(LOG_TAG, "failed to load");
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                application, adUnitId, request, loadCallback);
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");
            AppOpenCallback fullScreenContentCallback = new AppOpenCallback(this);
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d(LOG_TAG, "Can not show ad.");
            loadAd();
        }
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * Utility method to check if ad was loaded more than n hours ago.
     */
    public final boolean isAdAvailable() {
        // 3600000 * 4 is 14,400,000 ms, four hours, which fits in an int; an ad loaded five hours
        // ago gives 18,000,000, which is not below the limit, so it counts as unavailable.
        return appOpenAd != null && (new Date().getTime() - loadTime) < 3600000 * 4;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }
    @Override
    public void onActivityStarted(Activity activity) {
        // Started and resumed activities both become the host that onStart passes to show.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, even one that is not current, until the
        // next start or resume sets it again.
        currentActivity = null;
    }
}
