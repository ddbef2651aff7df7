/*
 * Handles the end of an asset extraction started from the category screen. On success it commits
 * the setConsonantsAndVowelsData flag, shows a non-cancelable "Showing ads..." dialog and, one
 * second later, runs LaunchConsonantsRunnable to open the letters screen. On failure it shows a
 * short "Data missing" toast and goes nowhere.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.Handler;
import android.widget.Toast;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.AssetExtractTask;
import com.jalberex.learnkoreanlanguage.CategoryActivity;

public final class CategoryAdCallback implements AssetExtractTask.Callback {

    public final CategoryActivity activity;
    /**
     * List position that is passed on as the "position" extra of the next screen.
     */
    public final int position;

    public CategoryAdCallback(CategoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onExtractFinished(boolean success) {
        if (success) {
            AppPreferences.editor.putBoolean("setConsonantsAndVowelsData", true);
            AppPreferences.editor.commit();
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Showing ads...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The runnable gets this dialog so that it can dismiss it after the 1000 ms delay.
            new Handler().postDelayed(new LaunchConsonantsRunnable(activity, progressDialog, position), 1000L);
        } else {
            Toast.makeText(activity.activity, "Data missing", Toast.LENGTH_SHORT).show();
        }
    }
}
