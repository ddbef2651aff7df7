/*
 * Copies a category row's Korean text when the row is clicked. Playback stops first, then the
 * trimmed text goes through the clipboard helper, a "Copied" toast appears and the list is
 * redrawn.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;

public final class WordCopyClickListener implements View.OnClickListener {
    public final CategoryItemClickedActivity.CategoryAdapter adapter;
    public final CategoryItemClickedActivity.CategoryAdapter.CategoryViewHolder holder;

    public WordCopyClickListener(CategoryItemClickedActivity.CategoryAdapter adapter, CategoryItemClickedActivity.CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Stop playback immediately
        adapter.outer.playingPosition = -1; // Stop any currently playing item
        adapter.outer.stopPlayback();

        String koreanText = holder.koreanText.getText().toString();
        // Trimming removes leading and trailing whitespace, so " 안녕 " is copied as "안녕".
        String copyText = koreanText.trim();
        ClipboardHelper.copy(adapter.outer, copyText);
        Toast.makeText(adapter.context, "Copied", Toast.LENGTH_SHORT).show();
        adapter.notifyDataSetChanged(); // Refresh the list
    }
}
