/*
 * Leaves the listening screen for practice when the dialog button is pressed. Position -1 opens
 * RevisionPracticeActivity with no extra; any other position opens PracticeActivity with that
 * position as the "position" extra. In both cases the listening activity finishes after a slide
 * transition.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalberex.learnkoreanlanguage.ListeningActivity;
import com.jalberex.learnkoreanlanguage.PracticeActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.RevisionPracticeActivity;

public final class PracticeStartClickListener implements DialogInterface.OnClickListener {

    public final ListeningActivity activity;

    public PracticeStartClickListener(ListeningActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent;
        ListeningActivity listeningActivity = activity;
        // For example, position 4 opens PracticeActivity with extra 4, while only -1 takes the
        // revision route.
        if (listeningActivity.position == -1) {
            intent = new Intent(listeningActivity, RevisionPracticeActivity.class);
        } else {
            intent = new Intent(listeningActivity, PracticeActivity.class);
            intent.putExtra("position", listeningActivity.position);
        }
        listeningActivity.startActivity(intent);
        listeningActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        listeningActivity.finish();
    }
}
