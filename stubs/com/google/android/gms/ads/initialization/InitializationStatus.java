/* Stand-in for Google Mobile Ads (not served by the registry): a status that holds nothing. */
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
