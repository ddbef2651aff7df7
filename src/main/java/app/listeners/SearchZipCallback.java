/*
 * After an asset extraction from the category screen succeeds, commits setCategoryData as true,
 * opens SearchActivity at once, finishes the category activity and applies a slide transition. On
 * failure it shows a "Data missing" toast and stays on this screen. Unlike the other extraction
 * callbacks, it shows no progress dialog and no ad.
 */
package app.listeners;

import android.content.Intent;
import android.widget.Toast;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.AssetExtractTask;
import com.jalberex.learnkoreanlanguage.CategoryActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.SearchActivity;

public final class SearchZipCallback implements AssetExtractTask.Callback {

    public final CategoryActivity activity;

    public SearchZipCallback(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExtractFinished(boolean success) {
        if (success) {
            AppPreferences.editor.putBoolean("setCategoryData", true);
            AppPreferences.editor.commit();
            activity.startActivity(new Intent(activity, SearchActivity.class));
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else {
            Toast.makeText(activity.activity, "Data missing", Toast.LENGTH_SHORT).show();
        }
    }
}
