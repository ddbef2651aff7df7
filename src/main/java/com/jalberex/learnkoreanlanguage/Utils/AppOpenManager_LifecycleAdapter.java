/*
 * Forwards lifecycle events to AppOpenManager by direct calls: ON_START becomes a call to onStart
 * and every other event is ignored. Calls flagged onAny return at once, since the manager has no
 * catch-all handler.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With a logger present onStart runs at most once per logger, even if ON_START
            // arrives again.
            if (hasLogger && !logger.approveCall("onStart", 1)) {
                return;
            }
            appOpenManager.onStart();
            return;
        }
    }
}
