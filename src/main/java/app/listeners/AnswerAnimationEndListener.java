/*
 * Finishes a correct letter tap once its fly-out animation ends. It hides the tapped choice,
 * appends its letter to the blank, and advances the shared session counter in LessonActivity. When
 * the counter reaches the number of answer letters, the word is complete, so the next button and
 * answer layout appear. If no mistake was made, the score and progress bar also advance.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.jalberex.learnkoreanlanguage.R;
import com.jalberex.learnkoreanlanguage.WritingActivity;

import app.dailygoal.dialogs.LessonActivity;

public final class AnswerAnimationEndListener extends AnimatorListenerAdapter {
    public final WritingActivity writingActivity;
    public final TextView answerView;
    public final int answerIndex;

    public AnswerAnimationEndListener(WritingActivity writingActivity, TextView answerView, int answerIndex) {
        this.writingActivity = writingActivity;
        this.answerView = answerView;
        this.answerIndex = answerIndex;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        answerView.setVisibility(View.INVISIBLE);
        // The letter at answerIndex was already matched by the click handler against answerLetters
        // at the current sessionCount. The counter is raised only after this append, so during the
        // animation it still points at this letter.
        writingActivity.blankText.append(WritingActivity.choiceLetters.get(answerIndex));
        LessonActivity.sessionCount++;
        // Example: a three-letter word completes on its third accepted letter, when sessionCount
        // goes from 2 to 3 and equals answerLetters.size().
        if (LessonActivity.sessionCount == WritingActivity.answerLetters.size()) {
            writingActivity.nextButton.setVisibility(View.VISIBLE);
            writingActivity.answerLayout.setVisibility(View.VISIBLE);
            // correctCount rises only for a word finished without a mistake. When progress equals
            // lessonCount, for example 10 of 10, the finish image is shown.
            if (!writingActivity.mistakeMade) {
                ++writingActivity.correctCount;
                writingActivity.answerProgress.setProgress(writingActivity.correctCount);
                writingActivity.nextButton.setImageResource((writingActivity.answerProgress.getProgress() == LessonActivity.lessonCount) ? R.drawable.btn_finish : R.drawable.btn_next);
            }
        }
        // Re-enables the view that the click handler disabled before animating. The view stays
        // invisible after this.
        answerView.setEnabled(true);
    }
}
