/*
 * Lets a second view in a word row act like the row's like button by forwarding its taps.
 */
package app.listeners;

import android.view.View;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;

public final class WordLikeCopyClickListener implements View.OnClickListener {
    public final CategoryItemClickedActivity.CategoryAdapter.CategoryViewHolder itemHolder;

    public WordLikeCopyClickListener(CategoryItemClickedActivity.CategoryAdapter.CategoryViewHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override public void onClick(View view) {
        // callOnClick runs the like button's own click listener, so both views share one toggle
        // path.
        itemHolder.likeButton.callOnClick();
    }
}
