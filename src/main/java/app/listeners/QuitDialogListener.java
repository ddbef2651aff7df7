/*
 * Picks the practice screen to return to from the exercise's position field and starts it from the
 * exercise's context with the slide animation. It then finishes the exercise so the exercise does
 * not stay under the new screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalberex.learnkoreanlanguage.PracticeActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.RevisionPracticeActivity;
import com.jalberex.learnkoreanlanguage.RomaniztionActivity;

/**
 * Leaves the romanization exercise for practice, whichever dialog button was pressed.
 */
public final class QuitDialogListener implements DialogInterface.OnClickListener {
    public final RomaniztionActivity activity;

    public QuitDialogListener(RomaniztionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // A position of -1 means revision practice, which gets no extras. Any other value is
        // passed on to PracticeActivity as the "position" extra.
        if (activity.position == -1) {
            intent = new Intent(activity.activity, RevisionPracticeActivity.class);
        } else {
            intent = new Intent(activity.activity, PracticeActivity.class);
            intent.putExtra("position", activity.position);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        activity.finish();
    }
}
