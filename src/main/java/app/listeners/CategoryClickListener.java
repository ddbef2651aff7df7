/*
 * Opens a category from the category list. It records the tapped position in LessonActivity and
 * the row's name in preferences, then picks a route: positions 0 and 1 lead to the consonant and
 * vowel screen, other positions to the word list screen. If the matching data zip has not been
 * unpacked yet, an AssetExtractTask unpacks it and a callback carries on. Otherwise a
 * non-cancelable progress dialog is shown, and one second later a runnable dismisses it and starts
 * the next activity.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import com.jalberex.learnkoreanlanguage.CategoryActivity;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.AssetExtractTask;
import app.dailygoal.dialogs.LessonActivity;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryActivity.CategoryAdapter adapter;
    public final int position;
    public final CategoryActivity.CategoryAdapter.ItemViewHolder itemHolder;

    public CategoryClickListener(CategoryActivity.CategoryAdapter adapter, int position,
                          CategoryActivity.CategoryAdapter.ItemViewHolder itemHolder) {
        this.adapter = adapter;
        this.position = position;
        this.itemHolder = itemHolder;
    }

    @Override
    public void onClick(View view) {
        LessonActivity.selectedCategoryPosition = position;
        // The name is read from the row's text view at tap time, so it is the text the row is
        // showing.
        String str = itemHolder.categoryName.getText().toString();
        AppPreferences.editor.putString("setCategoryName", str);
        // commit writes synchronously, so the name is stored before any later step runs.
        AppPreferences.editor.commit();

        // consonant and vowel
        if (position <= 1) {
            // True only for position 0 and false for position 1. Stored before the first-use
            // extraction below, so that path opens the tapped section too.
            AppPreferences.editor.putBoolean("setIsFromConsonants", position == 0);
            AppPreferences.editor.commit();
            // False, the default, means CandV.zip has not been unpacked. ConsonantsZipCallback
            // sets this flag after a successful extraction.
            if (!AppPreferences.preferences.getBoolean("setConsonantsAndVowelsData", false)) {
                CategoryActivity activity = adapter.activity;
                new AssetExtractTask(activity.activity, "CandV.zip", new CategoryAdCallback(activity, position)).execute();
                // Returning skips the progress dialog and delay below. The callback continues with
                // the same position.
                return;
            }
            ProgressDialog progressDialog = new ProgressDialog(adapter.activity);
            progressDialog.setMessage("Showing ads...");
            progressDialog.setCancelable(false);
            // The dialog is not cancelable, so it stays up for the whole delay. The runnable
            // dismisses it.
            progressDialog.show();
            // new Handler() binds to the looper of the thread handling the click. The position
            // travels with the runnable into the next screen's intent.
            new Handler().postDelayed(new ConsonantsAdRunnable(adapter, progressDialog, position), 1000);
        } else {
            // False means Sound.zip has not been unpacked. SoundZipCallback sets this flag after a
            // successful extraction.
            if (!AppPreferences.preferences.getBoolean("setCategoryData", false)) {
                CategoryActivity activity = adapter.activity;
                new AssetExtractTask(activity.activity, "Sound.zip", new CategoryDataAdCallback(activity, position)).execute();
                return;
            }
            ProgressDialog progressDialog = new ProgressDialog(adapter.activity);
            progressDialog.setMessage("Showing ads...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Uses the same one-second delay as the consonant path, but ItemAdRunnable opens the
            // word list screen instead.
            new Handler().postDelayed(new ItemAdRunnable(adapter, progressDialog, position), 1000);
        }
    }
}
