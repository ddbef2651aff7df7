/*
 * Forwards a tap to the row's like button through callOnClick, so the like button's click listener
 * runs, if it has one.
 */
package app.listeners;

import android.view.View;

import com.jalberex.learnkoreanlanguage.SearchActivity;

public final class ForwardClickListener implements View.OnClickListener {

    public final SearchActivity.SearchResultAdapter.SearchResultViewHolder item;

    public ForwardClickListener(SearchActivity.SearchResultAdapter.SearchResultViewHolder item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        item.likeButton.callOnClick();
    }
}
