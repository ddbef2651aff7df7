package app.listeners;

import android.media.MediaPlayer;

import com.jalberex.learnkoreanlanguage.ConsonantsandVowelsActivity;

/**
 * Completion listener for letter audio. It marks that nothing is playing, then redraws the
 * letter rows.
 */
public final class ConsonantsCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ConsonantsandVowelsActivity.LetterAdapter owner;

    public ConsonantsCompletionListener(ConsonantsandVowelsActivity.LetterAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // -1 means no letter is playing. It is reset before the redraw, so no row shows the
        // finished letter as current.
        owner.activity.playingPosition = -1;
        owner.notifyDataSetChanged();
    }
}
