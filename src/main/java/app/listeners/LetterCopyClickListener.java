/*
 * Copy action for one letter row: resets the activity's playing row, stops playback, copies the
 * row's Korean text through ClipboardHelper, shows a short toast and redraws the list.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.jalberex.learnkoreanlanguage.ConsonantsandVowelsActivity;

public final class LetterCopyClickListener implements View.OnClickListener {

    public final ConsonantsandVowelsActivity.LetterAdapter owner;
    public final ConsonantsandVowelsActivity.LetterAdapter.LetterViewHolder item;

    public LetterCopyClickListener(ConsonantsandVowelsActivity.LetterAdapter owner, ConsonantsandVowelsActivity.LetterAdapter.LetterViewHolder item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Clears the playing row and stops playback first.
        owner.activity.playingPosition = -1;
        owner.activity.stopPlayback();
        // Surrounding whitespace is removed before the text is copied.
        ClipboardHelper.copy(owner.activity, item.koreanText.getText().toString().trim());
        Toast.makeText(owner.context, "Copied", Toast.LENGTH_SHORT).show();
        // Redraws after playingPosition is reset, so no row keeps its playing state.
        owner.notifyDataSetChanged();
    }
}
