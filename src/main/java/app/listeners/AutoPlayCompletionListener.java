package app.listeners;

import android.media.MediaPlayer;

import com.jalberex.learnkoreanlanguage.ConsonantsandVowelsActivity;
import com.jalberex.learnkoreanlanguage.R;

import app.dailygoal.dialogs.LessonActivity;

/**
 * Steps auto-play through the consonant or vowel files one file at a time.
 */
public final class AutoPlayCompletionListener implements MediaPlayer.OnCompletionListener {
    public final ConsonantsandVowelsActivity.AutoPlayRunnable owner;

    public AutoPlayCompletionListener(ConsonantsandVowelsActivity.AutoPlayRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        owner.activity.playingPosition = -1;
        owner.activity.currentPosition++;
        // The next file starts 500 ms after the last one ends. After the last file the play icon
        // returns, pending runs are removed and auto-play counts as stopped.
        if (owner.activity.currentPosition < (owner.activity.sectionType == 0 ? LessonActivity.soundFiles : LessonActivity.voiceFiles).size()) {
            owner.activity.playbackHandler.postDelayed(owner.activity.autoPlayRunnable, 500);
        } else {
            owner.activity.playPauseButton.setImageResource(R.mipmap.play_icon);
            owner.activity.playbackHandler.removeCallbacks(owner.activity.autoPlayRunnable);
            owner.activity.isPlaying = false;
        }
        owner.activity.letterAdapter.notifyDataSetChanged();
    }
}
