/*
 * When the listening clip ends, loads the play icon into the activity's listen button through
 * Glide. The application context is used, so the load request is tied to the application and not
 * to the activity's lifecycle.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.jalberex.learnkoreanlanguage.ListeningActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class ListeningCompletionListener implements MediaPlayer.OnCompletionListener {

    public final ListeningActivity listeningActivity;

    public ListeningCompletionListener(ListeningActivity listeningActivity) {
        this.listeningActivity = listeningActivity;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        com.bumptech.glide.Glide.with(listeningActivity.getApplicationContext())
                .load(R.mipmap.play_icon)
                .into(listeningActivity.listenButton);
    }
}
