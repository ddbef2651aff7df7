package app.listeners;

import ads.AdErrorCallback;
import ads.AdFailure;

/**
 * Receives ad failures, reading domain, code and message.
 */
public final class ErrorLogger extends AdErrorCallback {
    @Override
    public final void onFailed(AdFailure ex) {
        // The formatted message is built but not used
        String.format("domain: %s, code: %d, message: %s", ex.domain, ex.code, ex.message);
    }
}
