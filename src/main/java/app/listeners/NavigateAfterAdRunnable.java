/*
 * Dismisses the given progress dialog and moves to another screen, with type choosing the route.
 * Type 0 casts presenter to CategoryActivity, opens SearchActivity, shows the interstitial and
 * finishes the activity. Any other value casts presenter to MainActivity and opens
 * RevisionActivity. If an interstitial is loaded, it shows the ad and attaches
 * MainDismissCallback.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import app.dailygoal.dialogs.LessonActivity;
import com.jalberex.learnkoreanlanguage.CategoryActivity;
import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.RevisionActivity;
import com.jalberex.learnkoreanlanguage.SearchActivity;

public final class NavigateAfterAdRunnable implements Runnable {

    public final int type; // 0 = CategoryActivity, otherwise MainActivity
    public final ProgressDialog dialog;
    /**
     * The object must be an instance of the class that matches type, or the cast in run throws.
     */
    public final LessonActivity presenter;

    public NavigateAfterAdRunnable(LessonActivity presenter, ProgressDialog dialog, int type) {
        this.type = type;
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                CategoryActivity activity = (CategoryActivity) presenter;
                dialog.dismiss();
                activity.startActivity(new Intent(activity, SearchActivity.class));
                activity.showInterstitialAd();
                activity.finish();
                break;
            default:
                MainActivity mainActivity = (MainActivity) presenter;
                dialog.dismiss();
                mainActivity.startActivity(new Intent(mainActivity, RevisionActivity.class));
                // With no ad loaded, this block is skipped, but the revision screen is still
                // started and the transition still applied.
                if (mainActivity.interstitialAd != null) {
                    mainActivity.interstitialAd.show(mainActivity);
                    mainActivity.interstitialAd.setFullScreenContentCallback(new MainDismissCallback(mainActivity));
                }
                // The main activity is not finished here, unlike the category route.
                mainActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
        }
    }
}
