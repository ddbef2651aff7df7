/*
 * Plays one search result's audio by calling the adapter's playAudio with the row position fixed
 * when the listener was made.
 */
package app.listeners;

import android.view.View;

import com.jalberex.learnkoreanlanguage.SearchActivity;

public final class SearchItemClickListener implements View.OnClickListener {

    public final SearchActivity.SearchResultAdapter owner;
    public final int position;

    public SearchItemClickListener(SearchActivity.SearchResultAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        owner.playAudio(position);
    }
}
