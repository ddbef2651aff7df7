/*
 * Dismisses the progress dialog shown by CategoryDataAdCallback and opens
 * CategoryItemClickedActivity with the saved position as the "position" extra. It then asks the
 * category activity to show its interstitial and finishes that activity.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class CategoryItemRunnable implements Runnable {

    public final CategoryDataAdCallback callback;
    public final ProgressDialog dialog;
    public final int position;

    public CategoryItemRunnable(CategoryDataAdCallback callback, ProgressDialog dialog, int position) {
        this.callback = callback;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void run() {
        dialog.dismiss();
        Intent next = new Intent(callback.activity, CategoryItemClickedActivity.class);
        next.putExtra("position", position);
        callback.activity.startActivity(next);
        callback.activity.showInterstitialAd();
        callback.activity.finish();
        // This is called right after finish, so the slide animations replace the default ones for
        // this screen switch.
        callback.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
