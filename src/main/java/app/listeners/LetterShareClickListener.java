/*
 * Shares a letter row's Korean text as plain text through the system share chooser, which is
 * started from the adapter's activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.jalberex.learnkoreanlanguage.ConsonantsandVowelsActivity;

public final class LetterShareClickListener implements View.OnClickListener {

    public final ConsonantsandVowelsActivity.LetterAdapter owner;
    public final ConsonantsandVowelsActivity.LetterAdapter.LetterViewHolder item;

    public LetterShareClickListener(ConsonantsandVowelsActivity.LetterAdapter owner, ConsonantsandVowelsActivity.LetterAdapter.LetterViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Clears the playing row and stops any playback before the share chooser takes over.
        owner.activity.playingPosition = -1;
        owner.activity.stopPlayback();
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        // The text is read from the holder's view at tap time, so it is whatever that row shows
        // now, even if the holder was rebound.
        myIntent.putExtra(Intent.EXTRA_TEXT, item.koreanText.getText().toString());
        owner.activity.startActivity(Intent.createChooser(myIntent, "Share using"));
        // The whole list is redrawn because playingPosition is now -1.
        owner.notifyDataSetChanged();
    }
}
