/*
 * Dialog button handler that ends a writing exercise and moves to practice. It picks revision
 * practice or category practice from the activity's position. The writing screen then finishes
 * with a slide transition.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalberex.learnkoreanlanguage.PracticeActivity;
import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.RevisionPracticeActivity;
import com.jalberex.learnkoreanlanguage.WritingActivity;

public final class WritingDialogClickListener implements DialogInterface.OnClickListener {
    public final WritingActivity writingActivity;

    public WritingDialogClickListener(WritingActivity writingActivity) {
        this.writingActivity = writingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // A position of -1 marks a revision session. It goes to RevisionPracticeActivity and
        // sends no position extra.
        if (writingActivity.position == -1) {
            intent = new Intent(writingActivity.activity, RevisionPracticeActivity.class);
        } else {
            intent = new Intent(writingActivity.activity, PracticeActivity.class);
            // Any other value, 0 included, is a category index and is forwarded as the position
            // extra.
            intent.putExtra("position", writingActivity.position);
        }
        writingActivity.startActivity(intent);
        writingActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        // Finishing takes the writing screen off the back stack, so back from practice does not
        // return to the finished exercise.
        writingActivity.finish();
    }
}
