package com.jalberex.learnkoreanlanguage.Utils;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import j3.r2_2;
import j3.r_2;
import j3.s2_2;
import j3.t2_2;
import j3.u2_2;

import k4.mu;
import k4.p30;
import k4.pk;
import k4.x30;
import k4.zl;

/**
 * Application entry point. It reads night mode, starts ads initialization at most once, then
 * creates the AppOpenManager.
 */
public class InitApplication extends Application {

    public static InitApplication instance;
    public boolean isNightMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance returns this object during the rest of startup.
        instance =this;
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        isNightMode = defaultSharedPreferences.getBoolean("NIGHT_MODE", false);
        InitCompleteListener listener = new InitCompleteListener();
        u2_2 settingManager = u2_2.c();
        boolean startInitialization = false;
        // Exactly one of three branches runs under the lock. Only the last sets
        // startInitialization, and it sets c first, so later callers take the first branch.
        synchronized (settingManager.a) {
            if (settingManager.c) {
                settingManager.b.add(listener);
            } else if (settingManager.d) {
                settingManager.b();
            } else {
                settingManager.c = true;
                settingManager.b.add(listener);
                startInitialization = true;
            }
        }
        // Only the first caller runs the ads SDK initialization
        if (startInitialization) {
            synchronized (settingManager.e) {
                try {
                    settingManager.a(this);
                    settingManager.f.W3(new t2_2(settingManager));
                    settingManager.f.I2(new mu());
                } catch (RemoteException e) {
                    x30.h("MobileAdsSettingManager initialization failed", e);
                }
                pk.a(this);
                // Both background branches require pk.N8. Otherwise initialization runs on the
                // calling thread, inside onCreate.
                if ((Boolean) zl.a.d() && (Boolean) r_2.d.c.a(pk.N8)) {
                    x30.b("Initializing on bg thread");
                    p30.a.execute(new r2_2(settingManager, this));
                } else if ((Boolean) zl.b.d() && (Boolean) r_2.d.c.a(pk.N8)) {
                    p30.b.execute(new s2_2(settingManager, this));
                } else {
                    x30.b("Initializing on calling thread");
                    settingManager.e(this);
                }
            }
        }
        new AppOpenManager(this);
    }

    /**
     * If called before onCreate has set instance, this builds and caches a plain InitApplication
     * object rather than returning the running application.
     */
    public static InitApplication getInstance(){
        if(instance==null){
            return instance =new InitApplication();
        }
        return instance;

    }
}
