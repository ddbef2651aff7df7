/*
 * Dismisses the progress dialog posted with it by CategoryAdCallback and starts
 * ConsonantsandVowelsActivity with the category position as the "position" extra. It then shows
 * the category interstitial and finishes the category activity. Unlike CategoryItemRunnable, it
 * sets no custom transition.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.jalberex.learnkoreanlanguage.CategoryActivity;
import com.jalberex.learnkoreanlanguage.ConsonantsandVowelsActivity;

public final class LaunchConsonantsRunnable implements Runnable {

    public final CategoryActivity activity;
    public final ProgressDialog dialog;
    public final int position;

    public LaunchConsonantsRunnable(CategoryActivity activity, ProgressDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void run() {
        CategoryActivity catActivity = activity;
        int pos = position;
        ProgressDialog progressDialog = dialog;
        progressDialog.dismiss();
        Intent next = new Intent(catActivity, ConsonantsandVowelsActivity.class);
        next.putExtra("position", pos);
        catActivity.startActivity(next);
        catActivity.showInterstitialAd();
        catActivity.finish();
    }
}
