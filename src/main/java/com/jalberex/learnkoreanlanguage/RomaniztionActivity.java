/*
 * Runs a four-choice quiz: a prompt from cachedNames is shown, and each card pairs an entry of
 * cachedLabels with the same-index entry of cachedMeanings. onCreate loads an adaptive banner,
 * binds the views, fills scores with up to ten shuffled indices and calls setupQuestion for the
 * first one. In onClick, each card tap is scored only once per question, and a miss sends that
 * question to the back of scores through moveCurrentToEnd. showNextOrFinish then reveals Next or
 * Finish, and Next loads the question at sessionLimit until the progress bar reaches lessonCount.
 * The final Next posts a step that updates stored star and exercise counters and opens the
 * completion dialog.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.listeners.QuitDialogListener;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Run state such as sessionLimit, sessionCount, lessonCount, scores and the cached lists is
 * inherited, not declared here. This class is the single click listener for its cards, its close
 * button and its Next button.
 */
public class RomaniztionActivity extends LessonActivity implements View.OnClickListener {
    /**
     * Layout frame that receives the banner view built in onCreate.
     */
    public FrameLayout adContainer;
    /**
     * Created in code in onCreate and given a size from the screen width before its ad is
     * requested.
     */
    public AdView adView;
    /**
     * The four answer cards, plus the container around the Next/Finish button. Each card's
     * background switches between the normal, right and wrong drawables.
     */
    public RelativeLayout optionALayout, optionBLayout, optionCLayout, optionDLayout, nextButtonLayout;
    /**
     * Suffix 1 is a card's label line and suffix 2 its meaning line. They are filled from the
     * valueOpt fields at the end of setupQuestion.
     */
    public TextView labelOptA1, labelOptB1, labelOptC1, labelOptD1, labelOptA2, labelOptB2, labelOptC2, labelOptD2;
    /**
     * Twelve gaps around the cards, shrunk in onCreate on some screen heights.
     */
    public Space spacer1, spacer2, spacer3, spacer4, spacer5, spacer6, spacer7, spacer8, spacer9, spacer10, spacer11, spacer12;
    /**
     * Each holds the label and meaning shown on that card, joined with a comma. Comparing it with
     * correctAnswer decides whether a tap is right.
     */
    public String optionAAnswer, optionBAnswer, optionCAnswer, optionDAnswer;
    /**
     * Joined label and meaning of the entry at scores[sessionLimit], rebuilt by setupQuestion for
     * every question.
     */
    public String correctAnswer;
    /**
     * Intent extra from the caller. The completion step maps values 2 to 52 to one star counter
     * each, and any other value to no counter.
     */
    public int position;
    /**
     * Carries the result out of the recursive pickDistractor calls, which return this field rather
     * than the value of their inner call.
     */
    public int lastRandomIndex;
    /**
     * Shows the cachedNames entry that the current question asks about.
     */
    public TextView questionText;
    /**
     * Tick icons per card; a tick marks either the tapped right card or, after a miss, the card
     * that held the answer.
     */
    public ImageView rightIconA, rightIconB, rightIconC, rightIconD;
    /**
     * Cross icons per card; only the tapped card gets one when it is wrong, and every Next tap
     * hides them all again.
     */
    public ImageView wrongIconA, wrongIconB, wrongIconC, wrongIconD;
    /**
     * Next/Finish button; showNextOrFinish picks its image from the progress value.
     */
    public ImageView nextButton;

    /**
     * One generator serves both the answer's card slot and the distractor draws.
     */
    public Random random = new Random();
    /**
     * Indices already placed on a card in the current question. The list is replaced at the start
     * of setupQuestion, so picks are kept distinct only within one question.
     */
    public ArrayList<Integer> usedIndices = new ArrayList<Integer>();
    /**
     * Text for the two lines of each card, set in setupQuestion before being copied into the label
     * views.
     */
    public String valueOptA1, valueOptB1, valueOptC1, valueOptD1, valueOptA2, valueOptB2, valueOptC2, valueOptD2;
    /**
     * True from the first card tap until Next. While it is true, further card taps return at once,
     * so each question is scored a single time.
     */
    public boolean answered = false;
    /**
     * Cleared by any wrong tap and never set back during the run. At completion it decides whether
     * the no-mistake counter also grows.
     */
    public Boolean noMistakes = true;
    /**
     * Counts correct answers up to lessonCount. This value, not sessionLimit, decides when Next
     * stops loading questions.
     */
    public ProgressBar answerProgress;
    /**
     * Message passed to the completion dialog. It starts as the plain success text and switches to
     * the star text only when a star is awarded.
     */
    public String completionMessage;


    /**
     * Asks before leaving an unfinished quiz instead of closing at once. The close button in
     * onClick routes here as well.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(activity, R.style.MyDialogStyle);
        builder.setMessage("Do you want to go back without completing this quiz?");
        // Yes hands the click to a QuitDialogListener built with this activity.
        builder.setPositiveButton("Yes", new QuitDialogListener(this));
        // A null listener is enough for No, since an AlertDialog button click dismisses the dialog
        // by itself.
        builder.setNegativeButton("No", null);

        AlertDialog dialog = builder.show();
        // getButton is called only after show(), because the dialog's buttons do not exist until
        // it has been shown and the lookup would give null.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.daynight_textColor));
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.daynight_textColor));

    }

    /**
     * Handles every tap registered in onCreate. Card taps, and a Next tap with full progress, fall
     * through to showNextOrFinish after the switch. Close, a Next that loads another question, and
     * unknown ids return before it.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // Returns straight after, so the back dialog is not followed by showNextOrFinish.
                onBackPressed();
                return;

            case R.id.ll_option_A:
                // The lock is set before judging, so a second tap on any card is ignored until
                // Next clears it.
                if (answered) return;
                answered = true;

                // Cards are judged by string equality of their joined label and meaning, not by
                // index.
                if (optionAAnswer.equals(correctAnswer)) {
                    rightIconA.setVisibility(View.VISIBLE);
                    optionALayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    // In this file sessionCount rises only on a correct tap, and the bar is set to
                    // its new value. Example: with sessionCount at 2, the third right answer sets
                    // both to 3.
                    sessionCount++;
                    answerProgress.setProgress(sessionCount);
                    playRightAnswerSound();
                } else {
                    // A miss ends the no-mistake run for good, even if the same question is
                    // answered right when it comes back.
                    noMistakes = false;
                    wrongIconA.setVisibility(View.VISIBLE);
                    optionALayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    playWrongAnswerSound();
                    // The missed question goes to the back of scores and sessionLimit steps back
                    // one. The Next tap's increment then lands on the same slot, which now holds
                    // the following question.
                    moveCurrentToEnd();
                    // The right card is found from the option strings already set, so reordering
                    // scores just before does not change which card lights up.
                    showCorrectAnswer();
                }
                break;

            // Card B repeats card A's steps with its own icons and background.
            case R.id.ll_option_B:
                if (answered) return;
                answered = true;
                if (optionBAnswer.equals(correctAnswer)) {
                    rightIconB.setVisibility(View.VISIBLE);
                    optionBLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    sessionCount++;
                    answerProgress.setProgress(sessionCount);
                    playRightAnswerSound();
                } else {
                    noMistakes = false;
                    wrongIconB.setVisibility(View.VISIBLE);
                    optionBLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    playWrongAnswerSound();
                    moveCurrentToEnd();
                    showCorrectAnswer();
                }
                break;

            // Card C repeats card A's steps with its own icons and background.
            case R.id.ll_option_C:
                if (answered) return;
                answered = true;
                if (optionCAnswer.equals(correctAnswer)) {
                    rightIconC.setVisibility(View.VISIBLE);
                    optionCLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    sessionCount++;
                    answerProgress.setProgress(sessionCount);
                    playRightAnswerSound();
                } else {
                    noMistakes = false;
                    wrongIconC.setVisibility(View.VISIBLE);
                    optionCLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    playWrongAnswerSound();
                    moveCurrentToEnd();
                    showCorrectAnswer();
                }
                break;

            // Card D repeats card A's steps with its own icons and background.
            case R.id.ll_option_D:
                if (answered) return;
                answered = true;
                if (optionDAnswer.equals(correctAnswer)) {
                    rightIconD.setVisibility(View.VISIBLE);
                    optionDLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    sessionCount++;
                    answerProgress.setProgress(sessionCount);
                    playRightAnswerSound();
                } else {
                    noMistakes = false;
                    wrongIconD.setVisibility(View.VISIBLE);
                    optionDLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    playWrongAnswerSound();
                    moveCurrentToEnd();
                    showCorrectAnswer();
                }
                break;

            case R.id.btn_next:
                // Cards stay locked once every answer is right, so no tap after the last Next counts
                // again.
                answered = answerProgress.getProgress() >= lessonCount;
                // Clears all ticks, crosses, the button and the card colours, so the next question
                // starts unmarked.
                rightIconA.setVisibility(View.GONE);
                rightIconB.setVisibility(View.GONE);
                rightIconC.setVisibility(View.GONE);
                rightIconD.setVisibility(View.GONE);
                wrongIconA.setVisibility(View.GONE);
                wrongIconB.setVisibility(View.GONE);
                wrongIconC.setVisibility(View.GONE);
                wrongIconD.setVisibility(View.GONE);
                // The button and its container are hidden together until the next answer brings
                // them back.
                nextButton.setVisibility(View.GONE);
                nextButtonLayout.setVisibility(View.GONE);
                optionALayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionBLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionCLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionDLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                // Advances to the next slot in scores. After a miss, this only undoes
                // moveCurrentToEnd's decrement and keeps the position. Example: a miss at slot 3
                // drops it to 2, and Next returns it to 3.
                sessionLimit++;
                // A value of -1 after the increment is set to 0, so setupQuestion never reads
                // scores at a negative position.
                if (sessionLimit == -1) {
                    sessionLimit = 0;
                }
                // Progress rises only on correct answers. While it is below lessonCount, the
                // next question loads and showNextOrFinish is skipped. Once it is full, the tap
                // falls through to showNextOrFinish. Example with ten questions and no misses:
                // after the tenth answer, sessionLimit is 9 and progress is 10. The Finish tap
                // raises sessionLimit to 10, and the completion step is posted.
                if (answerProgress.getProgress() < lessonCount) {
                    setupQuestion();
                    return;
                }
                // Reached only with full progress. The break leads to showNextOrFinish, which
                // posts the completion step once sessionLimit has reached lessonCount.
                break;

            default:
                return;
        }
        // After a card tap, sessionLimit is still below lessonCount in the traced runs, so this
        // call only reveals the button.
        showNextOrFinish();
    }

    /**
     * Sets up the screen and the run in this order: night mode, the banner, view bindings and
     * listeners, spacing, the star target from the intent and the question order. It then shows
     * the first question.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Night mode is applied before super.onCreate, so the activity is created with the chosen
        // theme rather than switching afterwards.
        AppCompatDelegate.setDefaultNightMode(InitApplication.getInstance().isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_romaniztion);
        // Empties the inherited scores list and rewinds sessionLimit to the first slot. scores is
        // replaced by a fresh list further down, before anything reads it.
        scores.clear();
        sessionLimit = 0;
        // The new instance is not kept. Later code reaches preferences and editor as static
        // members of AppPreferences.
        new AppPreferences(this);
        adContainer = (FrameLayout) this.findViewById(R.id.ad_view_container);

        // The banner is built in code and added to the layout frame. Its ad size has to be set
        // before loadAd is called, which is why loading comes last.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);

        AdRequest.Builder builder = new AdRequest.Builder();

        AdRequest adRequest = builder.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Adaptive banners take their width in dp: screen pixels divided by density, truncated by
        // the int cast. Example: 1080 px at density 2.75 gives 392.7, so 392 dp.
        int adWidth = (int) (adWidthPixels / density);


        // The ad SDK picks the banner height for this width in the current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

        findViewById(R.id.btn_close).setOnClickListener(this);

        answerProgress = this.findViewById(R.id.answerProgress);

        optionALayout = (RelativeLayout) findViewById(R.id.ll_option_A);
        optionBLayout = (RelativeLayout) findViewById(R.id.ll_option_B);
        optionCLayout = (RelativeLayout) findViewById(R.id.ll_option_C);
        optionDLayout = (RelativeLayout) findViewById(R.id.ll_option_D);
        // All four cards share this activity as their listener, and onClick tells them apart by
        // view id.
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);

        labelOptA1 = findViewById(R.id.txt_optA_1);
        labelOptA2 = findViewById(R.id.txt_optA_2);
        labelOptB1 = findViewById(R.id.txt_optB_1);
        labelOptB2 = findViewById(R.id.txt_optB_2);
        labelOptC1 = findViewById(R.id.txt_optC_1);
        labelOptC2 = findViewById(R.id.txt_optC_2);
        labelOptD1 = findViewById(R.id.txt_optD_1);
        labelOptD2 = findViewById(R.id.txt_optD_2);

        nextButton = findViewById(R.id.btn_next);
        // Next uses the same onClick. showNextOrFinish shows it after an answer, and the Next
        // branch hides it again.
        nextButton.setOnClickListener(this);
        rightIconA = findViewById(R.id.btn_right_A);
        rightIconB = findViewById(R.id.btn_right_B);
        rightIconC = findViewById(R.id.btn_right_C);
        rightIconD = findViewById(R.id.btn_right_D);
        wrongIconA = findViewById(R.id.btn_wrong_A);
        wrongIconB = findViewById(R.id.btn_wrong_B);
        wrongIconC = findViewById(R.id.btn_wrong_C);
        wrongIconD = findViewById(R.id.btn_wrong_D);
        nextButtonLayout = findViewById(R.id.rl_btn_next);


        questionText = findViewById(R.id.txt_que);

        spacer1 = this.findViewById(R.id.space1);
        spacer2 = this.findViewById(R.id.space2);
        spacer3 = this.findViewById(R.id.space3);
        spacer4 = this.findViewById(R.id.space4);
        spacer5 = this.findViewById(R.id.space5);
        spacer6 = this.findViewById(R.id.space6);
        spacer7 = this.findViewById(R.id.space7);
        spacer8 = this.findViewById(R.id.space8);
        spacer9 = this.findViewById(R.id.space9);
        spacer10 = this.findViewById(R.id.space10);
        spacer11 = this.findViewById(R.id.space11);
        spacer12 = this.findViewById(R.id.space12);
        // Smaller spacing between the options on these screen sizes
        if (screenHeightOffset > 1920 || screenHeightOffset == 1600) {
            // The pattern per card is 10, 2 and 10 dp, four times over. The heights are changed in
            // onCreate, before the first layout pass measures these views.
            spacer1.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
            spacer2.getLayoutParams().height = (int) dpToPixels(getResources(), 2);
            spacer3.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
            spacer4.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
            spacer5.getLayoutParams().height = (int) dpToPixels(getResources(), 2);
            spacer6.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
            spacer7.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
            spacer8.getLayoutParams().height = (int) dpToPixels(getResources(), 2);
            spacer9.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
            spacer10.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
            spacer11.getLayoutParams().height = (int) dpToPixels(getResources(), 2);
            spacer12.getLayoutParams().height = (int) dpToPixels(getResources(), 10);
        }

        // A missing extra yields 0, which falls to the completion step's default branch and awards
        // no star.
        position = getIntent().getIntExtra("position", 0);

        // The bar's maximum is lessonCount, and progress rises by one per correct answer.
        answerProgress.setMax(lessonCount);

        // Ask at most 10 randomly chosen questions
        scores = new ArrayList<Integer>();
        // Builds the indices 0 to n-1 over cachedNames and shuffles them, so any prefix holds
        // distinct random indices. Example: 25 names give 10 distinct indices, and 6 names give
        // all 6 in random order. cachedNames needs at least one entry, since setupQuestion reads
        // scores at position 0.
        ArrayList<Integer> shuffledIndices = new ArrayList<Integer>();
        for (int i = 0; i < cachedNames.size(); i++) {
            shuffledIndices.add(i);
        }
        Collections.shuffle(shuffledIndices);
        if (cachedNames.size() < 10) {
            for (int i = 0; i < cachedNames.size(); i++) {
                scores.add(shuffledIndices.get(i));
            }
        } else {
            for (int i = 0; i < 10; i++) {
                scores.add(shuffledIndices.get(i));
            }
        }

        // sessionLimit is 0 here, so this shows the prompt for scores[0].
        setupQuestion();
    }

    // Puts a wrongly answered question at the end so it is asked again
    public final void moveCurrentToEnd() {
        // The guard skips the move when sessionLimit equals the list size, where no entry exists
        // to read. Example: scores [4,7,2] with sessionLimit 1 becomes [4,2,7] with sessionLimit
        // 0. Next raises it to 1, which shows 2, and 7 is asked again at slot 2.
        if (sessionLimit != scores.size()) {
            int missedNo = scores.get(sessionLimit);
            scores.remove(sessionLimit);
            scores.add(missedNo);
            // The list keeps its length, so the run still needs as many correct answers as before.
            // Each miss only adds one more question to the session.
            sessionLimit--;
        }
    }

    /**
     * Called after each answer, and after a Next tap once progress is full. While sessionLimit is
     * below lessonCount, this only shows the button, using the Finish image once every question
     * has been answered right. Otherwise it records the finished run.
     */
    public final void showNextOrFinish(){
        if (sessionLimit < lessonCount) {
            nextButton.setVisibility(View.VISIBLE);
            nextButtonLayout.setVisibility(View.VISIBLE);
            // Equality is enough here, because the bar clamps its progress to the max set in
            // onCreate.
            if (answerProgress.getProgress() == lessonCount) {
                nextButton.setImageResource(R.drawable.btn_finish);
            } else {
                nextButton.setImageResource(R.drawable.btn_next);
            }
        } else {
            // The completion work is posted with a 50 ms delay on a Handler for the current
            // thread's looper, so it runs after the current click handling has returned.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // Reset to the plain text first, so a lesson that already has three stars
                    // keeps that text.
                    completionMessage = "You have successfully completed this exercise.";
                    // Each lesson earns at most three stars
                    switch (position) {
                        // Each case reads one lesson's star count through its getter and writes
                        // count+1 under a string key. The getter and the key must refer to the
                        // same stored value for the cap of three to hold. Example: a count of 2
                        // becomes 3 with the star message, while a count of 3 is left alone.
                        case 2:
                            if (AppPreferences.getNumbersStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setNumbersStarRomanization", AppPreferences.getNumbersStarRomanization() + 1);
                                // Each put is committed at once, before the dialog opens.
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 3:
                            if (AppPreferences.getGreetingsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setGreetingsStarRomanization", AppPreferences.getGreetingsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 4:
                            if (AppPreferences.getConjunctionsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setConjunctionsStarRomanization", AppPreferences.getConjunctionsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 5:
                            if (AppPreferences.getPronounsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setPronounsStarRomanization", AppPreferences.getPronounsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 6:
                            if (AppPreferences.getPrepositionsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setPrepositionsStarRomanization", AppPreferences.getPrepositionsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 7:
                            if (AppPreferences.getObjectsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setObjectsStarRomanization", AppPreferences.getObjectsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 8:
                            if (AppPreferences.getVerbsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setVerbsStarRomanization", AppPreferences.getVerbsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 9:
                            if (AppPreferences.getAdverbStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setAdverbStarRomanization", AppPreferences.getAdverbStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        // Cases 10 to 52 follow the same pattern, each with its own getter and
                        // key.
                        case 10:
                            if (AppPreferences.getInterjectionsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setInterjectionsStarRomanization", AppPreferences.getInterjectionsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 11:
                            if (AppPreferences.getNounsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setNounsStarRomanization", AppPreferences.getNounsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 12:
                            if (AppPreferences.getAdjectivesStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setAdjectivesStarRomanization", AppPreferences.getAdjectivesStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 13:
                            if (AppPreferences.getBodyStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setBodyStarRomanization", AppPreferences.getBodyStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 14:
                            if (AppPreferences.getMonthsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setMonthsStarRomanization", AppPreferences.getMonthsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 15:
                            if (AppPreferences.getDaysStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setDaysStarRomanization", AppPreferences.getDaysStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 16:
                            if (AppPreferences.getDailyRoutinesStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setDailyRoutinesStarRomanization", AppPreferences.getDailyRoutinesStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 17:
                            if (AppPreferences.getColorsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setColorsStarRomanization", AppPreferences.getColorsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 18:
                            if (AppPreferences.getFlowersStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setFlowersStarRomanization", AppPreferences.getFlowersStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 19:
                            if (AppPreferences.getFoodStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setFoodStarRomanization", AppPreferences.getFoodStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 20:
                            if (AppPreferences.getFruitsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setFruitsStarRomanization", AppPreferences.getFruitsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 21:
                            if (AppPreferences.getFamilyStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setFamilyStarRomanization", AppPreferences.getFamilyStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 22:
                            if (AppPreferences.getClothesStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setClothesStarRomanization", AppPreferences.getClothesStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 23:
                            if (AppPreferences.getAnimalsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setAnimalsStarRomanization", AppPreferences.getAnimalsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 24:
                            if (AppPreferences.getCountryStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setCountryStarRomanization", AppPreferences.getCountryStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 25:
                            if (AppPreferences.getHealthStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setHealthStarRomanization", AppPreferences.getHealthStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 26:
                            if (AppPreferences.getSportsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setSportsStarRomanization", AppPreferences.getSportsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 27:
                            if (AppPreferences.getToolsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setToolsStarRomanization", AppPreferences.getToolsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 28:
                            if (AppPreferences.getTimeStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setTimeStarRomanization", AppPreferences.getTimeStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 29:
                            if (AppPreferences.getEmotionsStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setEmotionsStarRomanization", AppPreferences.getEmotionsStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 30:
                            if (AppPreferences.getMoneyStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setMoneyStarRomanization", AppPreferences.getMoneyStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 31:
                            if (AppPreferences.getWeatherStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setWeatherStarRomanization", AppPreferences.getWeatherStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 32:
                            if (AppPreferences.getOccupationStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setOccupationStarRomanization", AppPreferences.getOccupationStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 33:
                            if (AppPreferences.getHobbiesStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setHobbiesStarRomanization", AppPreferences.getHobbiesStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 34:
                            if (AppPreferences.getShapeStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setShapeStarRomanization", AppPreferences.getShapeStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 35:
                            if (AppPreferences.getMusicStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setMusicStarRomanization", AppPreferences.getMusicStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 36:
                            if (AppPreferences.getHouseStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setHouseStarRomanization", AppPreferences.getHouseStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 37:
                            if (AppPreferences.getQuestionStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setQuestionStarRomanization", AppPreferences.getQuestionStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 38:
                            if (AppPreferences.getRestaurantStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setRestaurantStarRomanization", AppPreferences.getRestaurantStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 39:
                            if (AppPreferences.getShoppingStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setShoppingStarRomanization", AppPreferences.getShoppingStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 40:
                            if (AppPreferences.getHometownStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setHometownStarRomanization", AppPreferences.getHometownStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 41:
                            if (AppPreferences.getPhoneStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setPhoneStarRomanization", AppPreferences.getPhoneStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 42:
                            if (AppPreferences.getTaxiStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setTaxiStarRomanization", AppPreferences.getTaxiStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 43:
                            if (AppPreferences.getDirectionStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setDirectionStarRomanization", AppPreferences.getDirectionStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 44:
                            if (AppPreferences.getInternetStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setInternetStarRomanization", AppPreferences.getInternetStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 45:
                            if (AppPreferences.getAirportStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setAirportStarRomanization", AppPreferences.getAirportStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 46:
                            if (AppPreferences.getTrafficStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setTrafficStarRomanization", AppPreferences.getTrafficStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 47:
                            if (AppPreferences.getHotelStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setHotelStarRomanization", AppPreferences.getHotelStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 48:
                            if (AppPreferences.getVacationStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setVacationStarRomanization", AppPreferences.getVacationStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 49:
                            if (AppPreferences.getClassroomStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setClassroomStarRomanization", AppPreferences.getClassroomStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 50:
                            if (AppPreferences.getTravelStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setTravelStarRomanization", AppPreferences.getTravelStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 51:
                            if (AppPreferences.getTrainStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setTrainStarRomanization", AppPreferences.getTrainStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        case 52:
                            if (AppPreferences.getBusinessStarRomanization() < 3) {
                                AppPreferences.editor.putInt("setBusinessStarRomanization", AppPreferences.getBusinessStarRomanization() + 1);
                                AppPreferences.editor.commit();
                                completionMessage = "You got one star from this practice.";
                            }
                            break;
                        // Positions 0 and 1, and anything above 52, land here and leave every star
                        // count unchanged.
                        default:
                            completionMessage = "You have successfully completed this exercise.";
                            break;
                    }
                    // Counts every finished run, whether or not it had mistakes. The default of 0
                    // covers a key that was never written, so the first run stores 1.
                    int exerciseNo = AppPreferences.preferences.getInt("setRomanizationExerciseNo", 0) + 1;
                    AppPreferences.editor.putInt("setRomanizationExerciseNo", exerciseNo);
                    AppPreferences.editor.commit();
                    // Only runs with no wrong tap at all also raise this second counter.
                    if (noMistakes) {
                        int exerciseNoWithoutMistake = AppPreferences.preferences.getInt("setRomanizationExerciseNoWithoutMistake", 0) + 1;
                        AppPreferences.editor.putInt("setRomanizationExerciseNoWithoutMistake", exerciseNoWithoutMistake);
                        AppPreferences.editor.commit();
                    }
                    // The lesson position and the chosen message go to the inherited dialog
                    // helper.
                    showExerciseCompleteDialog(position, completionMessage);
                }
            }, 50);
        }
    }

    // Picks a random index that is neither the question's own index nor already shown
    public final int pickDistractorA(int indexCorrect) {
        // Every retry overwrites lastRandomIndex, and the value the recursive call returns is
        // thrown away. What comes back is whatever the deepest call stored in the field, so the
        // result has to travel through the field. An index equal to indexCorrect or in usedIndices
        // is drawn again. At least four distinct indices must exist in cachedLabels (the answer
        // plus three distractors); with fewer, every draw is rejected and the retries never end.
        lastRandomIndex = random.nextInt(LessonActivity.cachedLabels.size());
        // Example: five labels, correct index 2, usedIndices [2, 0]. A draw of 0 retries, while a
        // draw of 3 is kept, stored in usedIndices and returned.
        if (lastRandomIndex == indexCorrect || usedIndices.contains(lastRandomIndex))
            pickDistractorA(indexCorrect);
        else
            usedIndices.add(lastRandomIndex);
        return lastRandomIndex;

    }

    /**
     * Same draw-and-retry as pickDistractorA, used for card B. The shared usedIndices list keeps
     * B's entry apart from the answer and from this question's other distractors.
     */
    public final int pickDistractorB(int indexCorrect) {
        lastRandomIndex = random.nextInt(LessonActivity.cachedLabels.size());
        if (lastRandomIndex == indexCorrect || usedIndices.contains(lastRandomIndex))
            pickDistractorB(indexCorrect);
        else
            usedIndices.add(lastRandomIndex);
        return lastRandomIndex;

    }

    /**
     * Card C's copy of the same picker. All four pickers share lastRandomIndex and usedIndices, so
     * they have to run one after another inside setupQuestion.
     */
    public final int pickDistractorC(int indexCorrect) {
        lastRandomIndex = random.nextInt(LessonActivity.cachedLabels.size());
        if (lastRandomIndex == indexCorrect || usedIndices.contains(lastRandomIndex))
            pickDistractorC(indexCorrect);
        else
            usedIndices.add(lastRandomIndex);

        return lastRandomIndex;

    }

    /**
     * Card D's copy. One card always holds the answer, so exactly three of the four pickers run
     * for each question.
     */
    public final int pickDistractorD(int indexCorrect) {
        lastRandomIndex = random.nextInt(LessonActivity.cachedLabels.size());
        if (lastRandomIndex == indexCorrect || usedIndices.contains(lastRandomIndex))
            pickDistractorD(indexCorrect);
        else
            usedIndices.add(lastRandomIndex);
        return lastRandomIndex;

    }

    /**
     * Marks whichever card holds correctAnswer, checking cards A to D in order. It runs after a
     * wrong tap, so the right card shows next to the crossed one. If no card matches, nothing is
     * marked.
     */
    public final void showCorrectAnswer() {
        if (optionAAnswer.equals(correctAnswer)) {
            rightIconA.setVisibility(View.VISIBLE);
            optionALayout.setBackgroundResource(R.drawable.bg_right_question_card);
        } else if (optionBAnswer.equals(correctAnswer)) {
            rightIconB.setVisibility(View.VISIBLE);
            optionBLayout.setBackgroundResource(R.drawable.bg_right_question_card);
        } else if (optionCAnswer.equals(correctAnswer)) {
            rightIconC.setVisibility(View.VISIBLE);
            optionCLayout.setBackgroundResource(R.drawable.bg_right_question_card);
        } else if (optionDAnswer.equals(correctAnswer)) {
            rightIconD.setVisibility(View.VISIBLE);
            optionDLayout.setBackgroundResource(R.drawable.bg_right_question_card);
        } else return;
    }

    // Puts the right answer on a random option and fills the others with distractors
    public final void setupQuestion() {
        // A fresh list for each question, so an entry used as a distractor before may appear
        // again.
        usedIndices = new ArrayList<Integer>();
        // Slots 1 to 4 stand for cards A to D. One is drawn for the answer and the rest get
        // distractors.
        final List<Integer> leftOptions = new ArrayList<Integer>(Arrays.asList(1, 2, 3, 4));
        ArrayList<Integer> shuffledLeftOptions = new ArrayList<Integer>(leftOptions);
        Collections.shuffle(shuffledLeftOptions);
        // The answer's card is a uniform random pick among the four slots.
        int pos = random.nextInt(shuffledLeftOptions.size());
        switch (shuffledLeftOptions.get(pos)) {
            case 1:
                // cachedNames, cachedLabels and cachedMeanings must be index-aligned, since one index
                // selects the question text, its label and its path.
                optionAAnswer = cachedLabels.get(scores.get(sessionLimit)) + "," + cachedMeanings.get(scores.get(sessionLimit));
                // The card's first line is the label and its second line the meaning.
                valueOptA1 = cachedLabels.get(scores.get(sessionLimit));
                valueOptA2 = cachedMeanings.get(scores.get(sessionLimit));
                break;
            case 2:
                optionBAnswer = cachedLabels.get(scores.get(sessionLimit)) + "," + cachedMeanings.get(scores.get(sessionLimit));
                valueOptB1 = cachedLabels.get(scores.get(sessionLimit));
                valueOptB2 = cachedMeanings.get(scores.get(sessionLimit));
                break;
            case 3:
                optionCAnswer = cachedLabels.get(scores.get(sessionLimit)) + "," + cachedMeanings.get(scores.get(sessionLimit));
                valueOptC1 = cachedLabels.get(scores.get(sessionLimit));
                valueOptC2 = cachedMeanings.get(scores.get(sessionLimit));
                break;
            case 4:
                optionDAnswer = cachedLabels.get(scores.get(sessionLimit)) + "," + cachedMeanings.get(scores.get(sessionLimit));
                valueOptD1 = cachedLabels.get(scores.get(sessionLimit));
                valueOptD2 = cachedMeanings.get(scores.get(sessionLimit));
                break;

        }
        // pos is an int, so this removes by position, leaving the three other slot numbers for
        // distractors.
        shuffledLeftOptions.remove(pos);
        // The answer's own index is both marked as used and passed on, so the pickers reject it on
        // either test.
        int index = scores.get(sessionLimit);
        usedIndices.add(index);
        // Cards are judged against this joined string, so two entries with equal label and meaning
        // would both count as right. Example: label abc and meaning x give abc,x.
        correctAnswer = cachedLabels.get(scores.get(sessionLimit)) + "," + cachedMeanings.get(scores.get(sessionLimit));
        // Exactly three slots remain, so every card is rewritten for this question and nothing
        // from the previous question stays on screen.
        for (int i = 0; i < shuffledLeftOptions.size(); i++) {
            switch (shuffledLeftOptions.get(i)) {
                case 1:
                    int distractorA = pickDistractorA(index);
                    optionAAnswer = cachedLabels.get(distractorA) + "," + cachedMeanings.get(distractorA);
                    valueOptA1 = cachedLabels.get(distractorA);
                    valueOptA2 = cachedMeanings.get(distractorA);
                    break;
                case 2:
                    int distractorB = pickDistractorB(index);
                    optionBAnswer = cachedLabels.get(distractorB) + "," + cachedMeanings.get(distractorB);
                    valueOptB1 = cachedLabels.get(distractorB);
                    valueOptB2 = cachedMeanings.get(distractorB);
                    break;
                case 3:
                    int distractorC = pickDistractorC(index);
                    optionCAnswer = cachedLabels.get(distractorC) + "," + cachedMeanings.get(distractorC);
                    valueOptC1 = cachedLabels.get(distractorC);
                    valueOptC2 = cachedMeanings.get(distractorC);
                    break;
                case 4:
                    int distractorD = pickDistractorD(index);
                    optionDAnswer = cachedLabels.get(distractorD) + "," + cachedMeanings.get(distractorD);
                    valueOptD1 = cachedLabels.get(distractorD);
                    valueOptD2 = cachedMeanings.get(distractorD);
                    break;

            }
        }
        // The prompt comes from cachedNames at the same index. All eight label views are then
        // refreshed together from the valueOpt fields.
        questionText.setText(cachedNames.get(scores.get(sessionLimit)));
        labelOptA1.setText(valueOptA1);
        labelOptA2.setText(valueOptA2);
        labelOptB1.setText(valueOptB1);
        labelOptB2.setText(valueOptB2);
        labelOptC1.setText(valueOptC1);
        labelOptC2.setText(valueOptC2);
        labelOptD1.setText(valueOptD1);
        labelOptD2.setText(valueOptD2);
    }

}
