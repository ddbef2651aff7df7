package listeners;

import android.media.MediaPlayer;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;
import com.jalberex.learnkoreanlanguage.RevisionActivity;

/**
 * Ends the play of one tapped row. kind 0 treats the adapter as CategoryItemClickedActivity's, and
 * any other value as RevisionActivity's. The row stays expanded; only the animation stops.
 */
public final class PlayItemCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RecyclerView.Adapter adapter;
    public final int kind;

    public PlayItemCompletionListener(RecyclerView.Adapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0:
                ((CategoryItemClickedActivity.CategoryAdapter) adapter).outer.playingPosition = -1;
                break;
            default:
                ((RevisionActivity.CategoryAdapter) adapter).outer.playingIndex = -1;
        }
        adapter.notifyDataSetChanged();
    }
}
