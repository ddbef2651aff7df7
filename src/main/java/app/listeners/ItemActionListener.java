/*
 * Handles a click on a vocabulary row's button by kind. Kind 0 shares the row's Korean, romanized
 * and English text through the system chooser, with a download note added. Any other kind copies
 * the trimmed Korean text and shows a toast. Both paths stop audio first and redraw the list at
 * the end.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.RevisionActivity;

public final class ItemActionListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final RecyclerView.ViewHolder holder;
    // 0 shares a category item, any other value copies a revision item
    public final int kind;

    /**
     * The kind must match the adapter and holder types passed in, because onClick casts them by
     * kind and a mismatch throws ClassCastException.
     */
    public ItemActionListener(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                var adapter = (CategoryItemClickedActivity.CategoryAdapter) this.adapter;
                var holder = (CategoryItemClickedActivity.CategoryAdapter.CategoryViewHolder) this.holder;

                // Stop playback immediately
                adapter.outer.playingPosition = -1; // Stop any currently playing item
                adapter.outer.stopPlayback();

                // Build share text
                String koreanText = holder.koreanText.getText().toString();
                String romanText = holder.speakText.getText().toString();
                String englishText = holder.englishText.getText().toString();

                // For example, 안녕, annyeong and hello give three labeled lines: "Korean : 안녕",
                // then "Romanization : annyeong", then "English : hello".
                String shareContent = "Korean : " + koreanText +
                        "\nRomanization : " + romanText +
                        "\nEnglish : " + englishText;

                // Create share intent
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("\n\nTo learn korean language just in 15 days, try this awesome application \"");
                stringBuilder.append(adapter.outer.getString(R.string.app_name));
                // The %s placeholder stays in the text and is filled in the next step with the
                // package name, which forms the store link.
                stringBuilder.append("\". Click on the below link to download app now http://play.google.com/store/apps/details?id=%s");

                // The word text comes first and the formatted promotion follows it, so the
                // promotion starts after a blank line.
                String shareBody = shareContent + String.format(stringBuilder.toString(), adapter.outer.getPackageName());

                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                // Start activity for sharing
                adapter.outer.startActivity(Intent.createChooser(shareIntent, "Share using"));

                adapter.notifyDataSetChanged(); // Refresh the list
                break;
            }
            // Every kind other than 0 ends up here, so the casts below need a RevisionActivity
            // adapter and holder.
            default: {
                var adapter = (RevisionActivity.CategoryAdapter) this.adapter;
                var holder = (RevisionActivity.CategoryAdapter.CategoryViewHolder) this.holder;

                // Stop playback immediately
                adapter.outer.playingIndex = -1; // Stop any currently playing item
                adapter.outer.stopPlayback();

                String koreanText = holder.koreanText.getText().toString();
                // Surrounding whitespace is trimmed so only the word itself goes to the clipboard.
                String copyText = koreanText.trim();
                ClipboardHelper.copy(adapter.outer, copyText);
                Toast.makeText(adapter.context, "Copied", Toast.LENGTH_SHORT).show();
                adapter.notifyDataSetChanged(); // Refresh the list
                break;
            }
        }
    }
}
