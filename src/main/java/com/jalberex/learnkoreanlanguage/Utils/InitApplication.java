/*
 * Keeps a static reference to the running application and a night-mode flag that is read once at
 * startup from the default preferences.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;

/**
 * Application entry point. It reads night mode, starts ads initialization, then creates the
 * AppOpenManager.
 */
public class InitApplication extends Application {

    public static InitApplication instance;
    public boolean isNightMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance =this;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        isNightMode = defaultSharedPreferences.getBoolean("NIGHT_MODE", false);
        // The listener ignores the result, so ads initialization runs in the background without
        // blocking startup.
        InitCompleteListener listener = new InitCompleteListener();
        MobileAds.initialize(this, listener);
        // The object is not stored, but its constructor registers it for activity and process
        // lifecycle callbacks, and those registrations keep it reachable.
        new AppOpenManager(this);
    }

    public static InitApplication getInstance(){
        if(instance==null){
            return instance =new InitApplication();
        }
        return instance;

    }
}
