/*
 * Shares one revision row as plain text. A click stops any playing clip and builds a Korean,
 * Romanization and English message from the row's three text views. It appends a promotion whose
 * single %s is filled with the package name, then opens the system chooser and has the adapter
 * redraw.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.RevisionActivity;

/**
 * Shares a revision row, as ItemActionListener kind 0 does for the category screen.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final RevisionActivity.CategoryAdapter adapter;
    public final RevisionActivity.CategoryAdapter.CategoryViewHolder holder;

    public ShareClickListener(RevisionActivity.CategoryAdapter adapter, RevisionActivity.CategoryAdapter.CategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Resetting playingIndex to -1 before stopping playback, and the notifyDataSetChanged at
        // the end, make every row rebind against that value after the share starts.
        adapter.outer.playingIndex = -1;
        adapter.outer.stopPlayback();

        String shareContent = "Korean : " + holder.koreanText.getText().toString() +
                "\nRomanization : " + holder.speakText.getText().toString() +
                "\nEnglish : " + holder.englishText.getText().toString();

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String promo = "\n\nTo learn korean language just in 15 days, try this awesome application \""
                + adapter.outer.getString(R.string.app_name)
                + "\". Click on the below link to download app now http://play.google.com/store/apps/details?id=%s";
        // String.format fills the promo's only format specifier, %s, with the package name; the
        // row text is prepended unformatted.
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent + String.format(promo, adapter.outer.getPackageName()));
        adapter.outer.startActivity(Intent.createChooser(shareIntent, "Share using"));

        adapter.notifyDataSetChanged();
    }
}
