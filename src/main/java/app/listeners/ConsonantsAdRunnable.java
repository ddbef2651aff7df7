/*
 * Runs after the one-second delay on the consonant and vowel path. It closes the progress dialog,
 * opens ConsonantsandVowelsActivity with the tapped position as the position extra, and shows an
 * interstitial ad. It then finishes the category screen with a slide transition.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.jalberex.learnkoreanlanguage.CategoryActivity;
import com.jalberex.learnkoreanlanguage.ConsonantsandVowelsActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class ConsonantsAdRunnable implements Runnable {
    public final CategoryActivity.CategoryAdapter adapter;
    public final ProgressDialog dialog;
    public final int position;

    public ConsonantsAdRunnable(CategoryActivity.CategoryAdapter adapter, ProgressDialog dialog, int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public void run() {
        // The dialog is dismissed first so it is closed before its activity finishes below.
        dialog.dismiss();
        Intent intent = new Intent(adapter.activity, ConsonantsandVowelsActivity.class);
        // Position 0 or 1 here, as chosen in CategoryClickListener.
        intent.putExtra("position", position);
        adapter.activity.startActivity(intent);
        adapter.activity.showInterstitialAd();
        adapter.activity.finish();
        adapter.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
