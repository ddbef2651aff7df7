/*
 * Connects a row view in the category item list to its adapter, capturing the row index when the
 * listener is created.
 */
package app.listeners;

import android.view.View;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;

/**
 * A tap plays the row at the position given at construction.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final CategoryItemClickedActivity.CategoryAdapter adapter;
    public final int position;

    public ItemClickListener(CategoryItemClickedActivity.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(View view) {
        // The index is fixed at bind time. If rows shift without being rebound, the stored index
        // is the one that gets passed.
        adapter.playItem(position);
    }
}
