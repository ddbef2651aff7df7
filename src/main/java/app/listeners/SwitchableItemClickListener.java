/*
 * Routes a row tap to one of two adapters by kind: 0 means CategoryItemClickedActivity's adapter,
 * and any other value means RevisionActivity's. Both branches call playItem with the stored row
 * position. Each branch casts, so kind must match the adapter passed in.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;
import com.jalberex.learnkoreanlanguage.RevisionActivity;

public final class SwitchableItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public SwitchableItemClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((CategoryItemClickedActivity.CategoryAdapter) adapter).playItem(position);
                // This return keeps case 0 from falling through into the revision cast.
                return;
            default:
                ((RevisionActivity.CategoryAdapter) adapter).playItem(position);
        }
    }
}
