package listeners;

import android.media.MediaPlayer;

import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.RevisionActivity;

import app.dailygoal.dialogs.LessonActivity;

/**
 * Steps revision playback through favoriteSounds one file at a time.
 */
public final class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final RevisionActivity.PlayRunnable owner;

    public PlayCompletionListener(RevisionActivity.PlayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.activity.playingIndex = -1;
        owner.activity.currentIndex++;
        owner.activity.selectedIndex = -1;
        // The next file starts 500 ms after the last one ends. After the last file the play icon
        // returns, pending runs are removed and playing ends, so the next tap starts again.
        if (owner.activity.currentIndex < LessonActivity.favoriteSounds.size()) {
            owner.activity.handler.postDelayed(owner.activity.playRunnable, 500);
        } else {
            owner.activity.btnPlayPause.setImageResource(R.mipmap.play_icon);
            owner.activity.handler.removeCallbacks(owner.activity.playRunnable);
            owner.activity.isPlaying = false;
        }
        owner.activity.adapter.notifyDataSetChanged();
    }
}
