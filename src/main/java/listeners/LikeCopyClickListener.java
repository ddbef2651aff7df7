/*
 * Hands taps on a revision row's other control to that row's like button.
 */
package listeners;

import android.view.View;

import com.jalberex.learnkoreanlanguage.RevisionActivity;

public final class LikeCopyClickListener implements View.OnClickListener {
    public final RevisionActivity.CategoryAdapter.CategoryViewHolder itemHolder;

    public LikeCopyClickListener(RevisionActivity.CategoryAdapter.CategoryViewHolder itemHolder) {
        this.itemHolder = itemHolder;
    }

    @Override public void onClick(View view) {
        // callOnClick runs the like button's own listener directly, so both controls share one
        // like action.
        itemHolder.likeButton.callOnClick();
    }
}
