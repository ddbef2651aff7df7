package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Receives ad failures, reading domain, code and message.
 */
public final class ErrorLogger extends AdListener {
    @Override
    public final void onAdFailedToLoad(LoadAdError ex) {
        // The formatted message is built but not used
        String.format("domain: %s, code: %d, message: %s", ex.getDomain(), ex.getCode(), ex.getMessage());
    }
}
