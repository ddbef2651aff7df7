/*
 * Holds the splash activity and, when run, hands control to the main screen.
 */
package app.listeners;

import android.content.Intent;

import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.SplashActivity;

/**
 * Ends the splash delay: opens the main screen and closes the splash.
 */
public final class SplashExitRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashExitRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Placed between startActivity and finish so the slide animation replaces the default one.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Finishing takes the splash off the back stack.
        activity.finish();
    }
}
