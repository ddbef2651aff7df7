package app.listeners;

import android.view.View;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;

/**
 * The field named itemHolder holds the adapter. A tap plays the row at the position given at
 * construction.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CategoryItemClickedActivity.CategoryAdapter itemHolder;
    public final int position;

    public ItemClickListener(CategoryItemClickedActivity.CategoryAdapter itemHolder, int position) {
        this.itemHolder = itemHolder;
        this.position = position;
    }

    @Override public void onClick(View view) {
        itemHolder.playItem(position);
    }
}
