/*
 * Handles a tap on one letter choice in the writing exercise. After a double-tap guard, it stops
 * any playing sound, reads the choice index from the view's tag, and compares that letter with the
 * expected letter at LessonActivity.sessionCount. On a match, it disables the view, lets the
 * activity react, and animates the view down and out; AnswerAnimationEndListener does the
 * bookkeeping when the animation ends. On a miss, it schedules the wrong sound and uses up a try.
 */
package app.listeners;

import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.jalberex.learnkoreanlanguage.WritingActivity;

import app.dailygoal.dialogs.LessonActivity;

public final class AnswerClickListener implements View.OnClickListener {
    public final WritingActivity writingActivity;
    public final TextView answerView;

    public AnswerClickListener(WritingActivity writingActivity, TextView answerView) {
        this.writingActivity = writingActivity;
        this.answerView = answerView;
    }

    @Override
    public void onClick(View view) {
        // A second tap within 300 ms of an accepted tap is ignored, because every accepted tap
        // sets hasRecentClick.
        if ((SystemClock.elapsedRealtime() - writingActivity.lastClickTime) < 300){
            if (writingActivity.hasRecentClick) {
                return;
            }
        }
        writingActivity.lastClickTime = SystemClock.elapsedRealtime();
        writingActivity.hasRecentClick = true;
        LessonActivity.releasePlayer();
        writingActivity.handler.removeCallbacksAndMessages(writingActivity.wrongSoundRunnable);
        // The tag must hold the choice index as decimal text. A null tag or non-numeric text
        // throws here.
        int index = Integer.parseInt(view.getTag().toString());
        if (WritingActivity.choiceLetters.get(index).equals(WritingActivity.answerLetters.get(LessonActivity.sessionCount))) {
            // Disabled before the 200 ms animation so a repeat tap cannot count the same letter
            // twice. The end listener re-enables it.
            answerView.setEnabled(false);
            writingActivity.handleCorrectAnswer();
            answerView.animate()
                    .translationY(answerView.getHeight())
                    .alpha(0.0f)
                    .setDuration(200)
                    .setListener(new AnswerAnimationEndListener(writingActivity, answerView, index));
        } else {
            // The wrong sound runs 100 ms later through the activity's handler.
            writingActivity.handler.postDelayed(writingActivity.wrongSoundRunnable, 100);
            writingActivity.remainingTries--;
            // Only the miss that brings the count to exactly zero marks the mistake, clears
            // perfectRun and reveals the answer layout. Later misses push the count below zero
            // without repeating this.
            if (writingActivity.remainingTries == 0) {
                writingActivity.mistakeMade = true;
                writingActivity.perfectRun = false;
                writingActivity.answerLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
