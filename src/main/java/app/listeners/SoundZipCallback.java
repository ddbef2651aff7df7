/*
 * Receives the result of unpacking the word sound data started from the main screen. On success it
 * records in preferences that the data is present, opens the category screen and closes the main
 * one. On failure it only shows a short toast and stays on the main screen.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import com.jalberex.learnkoreanlanguage.CategoryActivity;
import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.R;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.AssetExtractTask;

public final class SoundZipCallback implements AssetExtractTask.Callback {
    public final MainActivity mainActivity;

    public SoundZipCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onExtractFinished(boolean success) {
        if (success) {
            // This is the flag CategoryClickListener checks before unpacking Sound.zip, so later
            // taps skip extraction.
            AppPreferences.editor.putBoolean("setCategoryData", true);
            AppPreferences.editor.commit();
            mainActivity.startActivity(new Intent(mainActivity, CategoryActivity.class));
            mainActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            mainActivity.finish();
        } else {
            // The flag stays false, so the next attempt unpacks the zip again.
            Toast.makeText(mainActivity.activity, "Data missing", Toast.LENGTH_SHORT).show();
        }
    }
}
