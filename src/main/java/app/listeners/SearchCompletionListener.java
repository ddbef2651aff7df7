package app.listeners;

import android.media.MediaPlayer;

import com.jalberex.learnkoreanlanguage.SearchActivity;

public final class SearchCompletionListener implements MediaPlayer.OnCompletionListener {

    public final SearchActivity.SearchResultAdapter owner;

    public SearchCompletionListener(SearchActivity.SearchResultAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Clears the selection when a clip ends, then redraws the rows.
        owner.activity.selectedIndex = -1;
        owner.notifyDataSetChanged();
    }
}
