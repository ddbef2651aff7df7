/*
 * On a successful asset extraction, commits the setCategoryData flag, shows a non-cancelable
 * "Showing ads..." dialog and after one second runs CategoryItemRunnable to open the chosen
 * category. On failure it shows a "Data missing" toast instead.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.AssetExtractTask;
import com.jalberex.learnkoreanlanguage.CategoryActivity;

public final class CategoryDataAdCallback implements AssetExtractTask.Callback {

    public final CategoryActivity activity;
    public final int position;

    public CategoryDataAdCallback(CategoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onExtractFinished(boolean success) {
        if (success) {
            AppPreferences.editor.putBoolean("setCategoryData", true);
            AppPreferences.editor.commit();
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Showing ads...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Passing this callback rather than the activity lets the runnable reach the activity
            // through this callback's activity field.
            new Handler().postDelayed(new CategoryItemRunnable(this, progressDialog, position), 1000L);
        } else {
            Toast.makeText(activity.activity, "Data missing", Toast.LENGTH_SHORT).show();
        }
    }
}
