package app.listeners;

import com.jalberex.learnkoreanlanguage.SplashActivity;

/**
 * Posted 200 ms into the splash. The splash layout starts nothing, so there is nothing to run.
 */
public final class SplashDelayRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashDelayRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
    }
}
