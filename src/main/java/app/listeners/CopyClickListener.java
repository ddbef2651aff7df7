/*
 * Copies the Korean text of a search result row to the clipboard, shows a "Copied" toast and
 * redraws the list. Before copying it clears the selected row and calls
 * LessonActivity.releasePlayer.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.dailygoal.dialogs.LessonActivity;
import com.jalberex.learnkoreanlanguage.SearchActivity;

public final class CopyClickListener implements View.OnClickListener {

    public final SearchActivity.SearchResultAdapter owner;
    public final SearchActivity.SearchResultAdapter.SearchResultViewHolder item;

    public CopyClickListener(SearchActivity.SearchResultAdapter owner, SearchActivity.SearchResultAdapter.SearchResultViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // -1 means no row is selected. It is set before notifyDataSetChanged at the end, so the
        // redraw shows no selection.
        owner.activity.selectedIndex = -1;
        LessonActivity.releasePlayer();
        String text = item.koreanText.getText().toString();
        // Trimming drops leading and trailing whitespace from the displayed text before it goes to
        // the clipboard.
        ClipboardHelper.copy(owner.activity, text.trim());
        Toast.makeText(owner.context, "Copied", Toast.LENGTH_SHORT).show();
        // Redraws the rows without a selected row.
        owner.notifyDataSetChanged();
    }
}
