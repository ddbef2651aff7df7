/* Stand-in for Google Mobile Ads (not served by the registry): ad events; loads never fail here. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
