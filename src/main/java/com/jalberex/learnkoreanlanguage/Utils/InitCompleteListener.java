/*
 * Receives the ads SDK initialization status and ignores it; InitApplication passes it to
 * MobileAds.initialize.
 */
package com.jalberex.learnkoreanlanguage.Utils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitCompleteListener implements OnInitializationCompleteListener {

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
