package app.listeners;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public final class DomainErrorLogger extends AdListener {
    /**
     * Formats the error's domain, code and message under the labels domain, code and message.
     */
    @Override public void onAdFailedToLoad(LoadAdError error) {
        String.format("domain: %s, code: %d, message: %s", error.getDomain(), error.getCode(), error.getMessage());
    }
}
