package app.listeners;

import android.media.MediaPlayer;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;
import com.jalberex.learnkoreanlanguage.R;

import app.dailygoal.dialogs.LessonActivity;

/**
 * Steps playback through wordSoundFiles one file at a time.
 */
public final class CompletionAdvanceListener implements MediaPlayer.OnCompletionListener {
    public final CategoryItemClickedActivity.PlayRunnable owner;

    public CompletionAdvanceListener(CategoryItemClickedActivity.PlayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Both markers are reset to -1 so no row stays highlighted between files.
        owner.activity.playingPosition = -1;
        owner.activity.playIndex++;
        owner.activity.highlightPosition = -1;
        // The next file starts 500 ms after the last one ends. After the last file the play icon
        // returns, pending runs are removed and playing ends, so the next tap starts again.
        if (owner.activity.playIndex < LessonActivity.wordSoundFiles.size()) {
            owner.activity.handler.postDelayed(owner.activity.playRunnable, 500);
        } else {
            owner.activity.btnPlayPause.setImageResource(R.mipmap.play_icon);
            owner.activity.handler.removeCallbacks(owner.activity.playRunnable);
            owner.activity.isPlaying = false;
        }
        owner.activity.adapter.notifyDataSetChanged();
    }
}
