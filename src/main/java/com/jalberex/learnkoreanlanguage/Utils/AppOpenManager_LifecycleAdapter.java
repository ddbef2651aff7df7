package com.jalberex.learnkoreanlanguage.Utils;

import androidx.lifecycle.d_2;
import androidx.lifecycle.f_2;
import androidx.lifecycle.p_2;

import java.util.Map;

/**
 * Passes lifecycle events to AppOpenManager, which only reacts to ON_START.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(f_2.a_2 event, boolean onAny, p_2 logger) {
        boolean hasLogger = logger != null;
        // Calls dispatched for any event are ignored, so onStart is never invoked twice through
        // that path.
        if (onAny) {
            return;
        }

        if (event == f_2.a_2.ON_START) {
            if (hasLogger) {
                // Call mask per method name; bit 1 marks an already delivered call
                Map calledMethods = (Map) logger.g;
                Integer previousMask = (Integer) calledMethods.get("onStart");
                int mask = previousMask != null ? previousMask : 0;
                boolean wasCalled = (mask & 1) != 0;
                // The bit is set before it is tested, so with a logger present onStart runs at
                // most once per logger, even if ON_START arrives again.
                calledMethods.put("onStart", mask | 1);
                if (wasCalled) {
                    return;
                }
            }
            appOpenManager.onStart();
            return;
        }
    }
}
