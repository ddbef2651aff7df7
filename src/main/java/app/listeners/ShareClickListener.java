/*
 * Shares a search result row's Korean text as plain text through a system chooser. Like
 * CopyClickListener, it first clears the selected row and calls LessonActivity.releasePlayer, then
 * starts the chooser and redraws the list.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.dailygoal.dialogs.LessonActivity;
import com.jalberex.learnkoreanlanguage.SearchActivity;

public final class ShareClickListener implements View.OnClickListener {

    public final SearchActivity.SearchResultAdapter owner;
    public final SearchActivity.SearchResultAdapter.SearchResultViewHolder item;

    public ShareClickListener(SearchActivity.SearchResultAdapter owner, SearchActivity.SearchResultAdapter.SearchResultViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.selectedIndex = -1;
        LessonActivity.releasePlayer();
        // Unlike CopyClickListener, the text is shared without trimming.
        String shareText = item.koreanText.getText().toString();

        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        myIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        owner.activity.startActivity(Intent.createChooser(myIntent, "Share using"));
        // Redraws the rows without a selected row after the chooser is launched.
        owner.notifyDataSetChanged();
    }
}
