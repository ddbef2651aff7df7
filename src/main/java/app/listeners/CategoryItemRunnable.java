package app.listeners;

import android.app.ProgressDialog;
import android.content.Intent;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;
import com.jalberex.learnkoreanlanguage.R;

/**
 * Takes the CategoryDataAdCallback rather than the activity, and reaches the CategoryActivity
 * through it.
 */
public final class CategoryItemRunnable implements Runnable {

    public final CategoryDataAdCallback activity;
    public final ProgressDialog dialog;
    public final int position;

    public CategoryItemRunnable(CategoryDataAdCallback activity, ProgressDialog dialog, int position) {
        this.activity = activity;
        this.dialog = dialog;
        this.position = position;
    }

    @Override
    public final void run() {
        CategoryDataAdCallback dataActivity = activity;
        int pos = position;
        ProgressDialog progressDialog = dialog;
        progressDialog.dismiss();
        Intent next = new Intent(dataActivity.activity, CategoryItemClickedActivity.class);
        next.putExtra("position", pos);
        dataActivity.activity.startActivity(next);
        dataActivity.activity.showInterstitialAd();
        dataActivity.activity.finish();
        // Called after finish, so the transition applies to the exit from the category screen.
        dataActivity.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
