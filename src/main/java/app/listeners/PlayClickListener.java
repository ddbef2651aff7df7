package app.listeners;

import android.view.View;

import com.jalberex.learnkoreanlanguage.ConsonantsandVowelsActivity;

/**
 * A tap plays the letter row at the position given at construction.
 */
public final class PlayClickListener implements View.OnClickListener {
    public final ConsonantsandVowelsActivity.LetterAdapter adapter;
    public final int position;

    public PlayClickListener(ConsonantsandVowelsActivity.LetterAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.playItemAt(position);
    }
}
