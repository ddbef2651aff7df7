/*
 * Runs a four-choice translation quiz for one topic, chosen by the "position" extra, on top of
 * lesson state that LessonActivity supplies. onCreate picks up to ten shuffled entry indices into
 * scores. loadQuestion then turns the entry at scores[sessionLimit] into a prompt, one correct
 * card and three distinct random distractor cards. onClick grades a card tap and counts right
 * answers in sessionCount and the progress bar; on a miss it moves the question to the end of
 * scores so it comes back later, and the Next tap advances sessionLimit. Once sessionLimit reaches
 * lessonCount, finishOrShowNext may add a topic star, updates exercise counters in shared
 * preferences and shows the completion dialog.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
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

import app.listeners.TranslateDialogClickListener;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Several members used here are not declared in this class and come from LessonActivity or its
 * ancestors: activity, sessionCount, lessonCount, sessionLimit, scores, cachedNames,
 * cachedMeanings, cachedLabels, screenHeightOffset, dpToPixels, the two answer sounds and
 * showExerciseCompleteDialog. The activity is its own click listener, so one onClick serves the
 * close button, the four cards and Next, and tells them apart by view id.
 */
public class TranslateActivity extends LessonActivity implements View.OnClickListener {

    // UI Components
    public ImageView nextButton, rightMarkA, rightMarkB, rightMarkC, rightMarkD,
            wrongMarkA, wrongMarkB, wrongMarkC, wrongMarkD;

    /**
     * Its max is lessonCount and its value is set only from ++sessionCount, so it counts right
     * answers. onClick and finishOrShowNext read it back to decide whether every required answer
     * is in.
     */
    public ProgressBar answerProgressBar;
    /**
     * The four tappable cards. Their ids are the case labels in onClick, and their backgrounds
     * switch between the normal, right and wrong card drawables.
     */
    public RelativeLayout optionALayout, optionBLayout, optionCLayout, optionDLayout;
    /**
     * Each card has two text lines: the 1 view shows the entry name and the 2 view shows its hint.
     * Both are filled at the end of loadQuestion.
     */
    public TextView optionA1View, optionA2View, optionB1View, optionB2View,
            optionC1View, optionC2View, optionD1View, optionD2View;
    /**
     * Shows the prompt, which loadQuestion always reads from cachedMeanings.
     */
    public TextView questionView;
    /**
     * Shown and hidden together with nextButton. Both stay hidden while a question is waiting for
     * its answer.
     */
    public RelativeLayout nextButtonLayout;
    /**
     * Empty holder into which onCreate adds the banner AdView it builds in code.
     */
    public FrameLayout adContainer;

    public AdView adView;

    // Spacer UI utilities
    public Space spacer1, spacer2, spacer3, spacer4, spacer5, spacer6,
            spacer7, spacer8, spacer9, spacer10, spacer11, spacer12;

    // Quiz logic data
    public int position;
    /**
     * Each Word string is the shown entry's name, a comma and its hint. It is the only value
     * compared with correctAnswer, so two entries with the same name and hint would both grade as
     * right.
     */
    public String optionAWord, optionBWord, optionCWord, optionDWord;
    /**
     * Name and Hint are the two halves shown on the card's text views; Word is built from the same
     * two values.
     */
    public String optionAName, optionBName, optionCName, optionDName;
    public String optionAHint, optionBHint, optionCHint, optionDHint;
    /**
     * correctAnswer is built exactly like the Word strings, from the entry at
     * scores[sessionLimit]. resultMessage holds the completion text that the finishOrShowNext
     * Runnable chooses.
     */
    public String correctAnswer, resultMessage;

    /**
     * One generator serves both the random slot for the correct card and the distractor draws.
     */
    public Random random = new Random();
    /**
     * Entry indices already placed on the current question's cards. loadQuestion replaces the list
     * for each question and adds the correct index first, so no distractor can repeat it.
     */
    public ArrayList<Integer> usedIndices = new ArrayList<>();

    /**
     * Last index drawn by a pickDistractor method. It is written and read only inside those
     * methods.
     */
    public int randomIndex;
    /**
     * Locks the cards after the first tap on a question, so a second tap is ignored. Next clears
     * it again unless the progress bar is already full.
     */
    public boolean answered = false;
    /**
     * Cleared on any wrong tap; nothing in this class sets it back to true. It is read once,
     * inside the delayed completion Runnable, to count a mistake-free run.
     */
    public Boolean noMistakes = true;

    /**
     * Shows a confirmation instead of leaving at once; the close button also comes here. Yes is
     * handled by TranslateDialogClickListener, which gets this activity. No has no listener, so
     * that button only dismisses the dialog.
     */
    @Override
    public final void onBackPressed() {
        // Uses the inherited activity field as the dialog context, together with the MyDialogStyle
        // theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);
        builder.setMessage("Do you want to go back without completing this quiz?");

        builder.setPositiveButton("Yes", new TranslateDialogClickListener(this));

        builder.setNegativeButton("No", null);
        AlertDialog dialog = builder.show();

        // AlertDialog.getButton returns null until the dialog has been created, so the text colors
        // can only be set after show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
    }

    /**
     * The lint suppression covers switching on R.id values, which are not compile-time constants
     * in every module. A right answer breaks out to the single finishOrShowNext call after the
     * switch. A wrong answer makes its own calls and returns. Close and unknown ids return without
     * reaching that call.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        int switchID = view.getId();
        switch (switchID) {
            // Routes through the same confirmation as the system back action.
            case R.id.btn_close:
                onBackPressed();
                return;
            case R.id.ll_option_A:
                // The guard runs before grading, so only the first tap on a question counts. Cases
                // B, C and D repeat this pattern.
                if (answered) return;
                answered = true;
                // Compares the composite name-and-hint string stored for card A, not the text
                // shown in its views.
                if (optionAWord.equals(correctAnswer)) {
                    rightMarkA.setVisibility(View.VISIBLE);
                    optionALayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    // sessionCount rises only on a right answer. The bar therefore fills
                    // only when lessonCount answers have been right, and requeued questions must
                    // be answered correctly to count.
                    answerProgressBar.setProgress(++sessionCount);
                    playRightAnswerSound();
                } else {
                    // Card A was wrong: mark it red now; the right card is marked after the
                    // requeue below.
                    wrongMarkA.setVisibility(View.VISIBLE);
                    optionALayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    playWrongAnswerSound();
                    // Must run before finishOrShowNext. The decrement keeps sessionLimit below
                    // lessonCount, so the Next button appears and the missed question is asked
                    // again later instead of the quiz ending here.
                    moveCurrentQuestionToEnd();
                    // Any single miss rules out a mistake-free run, even if the question is later
                    // answered right.
                    noMistakes = false;
                    finishOrShowNext();
                    // Still finds the right card after the requeue, because
                    // moveCurrentQuestionToEnd changes only scores and sessionLimit and leaves the
                    // option strings and correctAnswer as they were. The wrong mark stays visible
                    // beside the right one until Next hides both.
                    highlightCorrectOption();
                    // Returns so the trailing finishOrShowNext does not run a second time for this
                    // tap.
                    return;
                }
                // A right answer reaches the finishOrShowNext call after the switch, which shows
                // Next, or Finish when the bar is full.
                break;
            case R.id.ll_option_B:
                if (answered) return;
                answered = true;
                // Same grading as card A, applied to card B's Word.
                if (optionBWord.equals(correctAnswer)) {
                    optionBLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    rightMarkB.setVisibility(View.VISIBLE);
                    answerProgressBar.setProgress(++sessionCount);
                    playRightAnswerSound();
                } else {
                    optionBLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    wrongMarkB.setVisibility(View.VISIBLE);
                    playWrongAnswerSound();
                    moveCurrentQuestionToEnd();
                    finishOrShowNext();
                    highlightCorrectOption();
                    // Track mistake for this session
                    noMistakes = false;
                    // Clearing noMistakes after finishOrShowNext here, instead of before it as in
                    // case A, changes nothing. finishOrShowNext reads the flag only inside its
                    // Runnable, which runs 50 ms later.
                    return;
                }
                break;
            case R.id.ll_option_C:
                if (answered) return;
                answered = true;
                // Same grading as card A, applied to card C's Word.
                if (optionCWord.equals(correctAnswer)) {
                    optionCLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    rightMarkC.setVisibility(View.VISIBLE);
                    answerProgressBar.setProgress(++sessionCount);
                    playRightAnswerSound();
                } else {
                    optionCLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    wrongMarkC.setVisibility(View.VISIBLE);
                    playWrongAnswerSound();
                    moveCurrentQuestionToEnd();
                    noMistakes = false;
                    finishOrShowNext();
                    highlightCorrectOption();
                    return;
                }
                break;
            case R.id.ll_option_D:
                if (answered) return;
                answered = true;
                // Same grading as card A, applied to card D's Word.
                if (optionDWord.equals(correctAnswer)) {
                    optionDLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                    rightMarkD.setVisibility(View.VISIBLE);
                    answerProgressBar.setProgress(++sessionCount);
                    playRightAnswerSound();
                } else {
                    optionDLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                    wrongMarkD.setVisibility(View.VISIBLE);
                    noMistakes = false;
                    playWrongAnswerSound();
                    moveCurrentQuestionToEnd();
                    finishOrShowNext();
                    highlightCorrectOption();
                    return;
                }
                break;
            case R.id.btn_next:
                // Cards stay locked once every answer is right, so no tap after the last Next counts
                // again.
                answered = answerProgressBar.getProgress() >= lessonCount;
                // Hides every right and wrong mark and the Next controls, whichever cards were
                // highlighted, so the next question starts unmarked.
                rightMarkA.setVisibility(View.GONE);
                rightMarkB.setVisibility(View.GONE);
                rightMarkC.setVisibility(View.GONE);
                rightMarkD.setVisibility(View.GONE);
                wrongMarkA.setVisibility(View.GONE);
                wrongMarkB.setVisibility(View.GONE);
                wrongMarkC.setVisibility(View.GONE);
                wrongMarkD.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                nextButtonLayout.setVisibility(View.GONE);
                // Returns all four cards to the normal background.
                optionALayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionBLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionCLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionDLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                // Moves to the next entry in scores. After a miss, moveCurrentQuestionToEnd has
                // already lowered sessionLimit by one, so this step lands on the entry that slid
                // into the missed question's index. Example: scores [7,3,9,1] with sessionLimit 1
                // and entry 3 missed becomes [7,9,1,3] with sessionLimit 0, and this step makes it
                // 1, which now points at 9.
                sessionLimit++;
                // Resets a value of -1 after the increment to 0, the first index of scores.
                if (sessionLimit == -1) {
                    sessionLimit = 0;
                }
                // While fewer than lessonCount answers are correct, the next question loads and
                // the method returns. Otherwise the break falls through to finishOrShowNext, which
                // now sees the raised sessionLimit and may take the completion path.
                if (answerProgressBar.getProgress() < lessonCount)
                    loadQuestion();
                else
                    break;
                // Leaves without the trailing finishOrShowNext, so the new question waits for a
                // card tap with the Next controls hidden.
                return;
            default:
                // Any other view id is ignored.
                return;
        }
        // Reached by a right answer on any card, or by Next once progress has reached lessonCount.
        // In the second case the raised sessionLimit can take the completion branch.
        finishOrShowNext();
    }

    /**
     * Order matters here. The night-mode default is set before super.onCreate, so it is in place
     * when AppCompat sets up this activity. Views are looked up only after setContentView.
     * Question data is prepared only after the progress bar and card views exist, because
     * loadQuestion writes to them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // position selects the topic. It picks the hint list in loadQuestion and the star key in
        // finishOrShowNext, and it is 0 when the extra is missing.
        position = intent.getIntExtra("position", 0);

        setContentView(R.layout.activity_translate);
        // The new instance itself is not kept. The rest of this class uses only AppPreferences'
        // static preferences, editor and getters.
        new AppPreferences(this);
        adContainer = findViewById(R.id.ad_view_container);

        // The banner is built in code and added to the container. Its unit id and size are both
        // set before loadAd, which the Mobile Ads SDK requires.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);

        AdRequest.Builder builder1 = new AdRequest.Builder();
        AdRequest adRequest = builder1.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Anchored adaptive banners take a width in dp, so the pixel width is divided by density
        // and truncated. Example: 1080 px at density 2.625 gives 411.43, so 411 dp.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // Asks the SDK for an anchored adaptive size at that width for the orientation the screen
        // has now.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);


        // Close button
        ImageView closeButton = findViewById(R.id.btn_close);
        // Close is routed through onClick to onBackPressed, so it shows the same confirmation
        // dialog as the system back action.
        closeButton.setOnClickListener(this);

        // Quiz UI setup
        scores.clear();
        // Starts grading at the first entry of scores. The list cleared just above is replaced by
        // a new list further down, before the first question loads.
        sessionLimit = 0;

        answerProgressBar = findViewById(R.id.answerProgress);

        optionALayout = findViewById(R.id.ll_option_A);
        optionBLayout = findViewById(R.id.ll_option_B);
        optionCLayout = findViewById(R.id.ll_option_C);
        optionDLayout = findViewById(R.id.ll_option_D);

        // All four cards share this activity as listener; onClick tells them apart by id.
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);

        optionA1View = findViewById(R.id.txt_optA_1);
        optionA2View = findViewById(R.id.txt_optA_2);

        optionB1View = findViewById(R.id.txt_optB_1);
        optionB2View = findViewById(R.id.txt_optB_2);

        optionC1View = findViewById(R.id.txt_optC_1);
        optionC2View = findViewById(R.id.txt_optC_2);

        optionD1View = findViewById(R.id.txt_optD_1);
        optionD2View = findViewById(R.id.txt_optD_2);

        // Navigation + progress
        nextButton = findViewById(R.id.btn_next);
        // Next is handled in onClick, where it resets the marks, advances sessionLimit and either
        // loads a question or completes.
        nextButton.setOnClickListener(this);

        rightMarkA = findViewById(R.id.btn_right_A);
        rightMarkB = findViewById(R.id.btn_right_B);
        rightMarkC = findViewById(R.id.btn_right_C);
        rightMarkD = findViewById(R.id.btn_right_D);

        wrongMarkA = findViewById(R.id.btn_wrong_A);
        wrongMarkB = findViewById(R.id.btn_wrong_B);
        wrongMarkC = findViewById(R.id.btn_wrong_C);
        wrongMarkD = findViewById(R.id.btn_wrong_D);

        nextButtonLayout = findViewById(R.id.rl_btn_next);
        questionView = findViewById(R.id.txt_que);

        // Spacers
        spacer1 = findViewById(R.id.space1);
        spacer2 = findViewById(R.id.space2);
        spacer3 = findViewById(R.id.space3);
        spacer4 = findViewById(R.id.space4);
        spacer5 = findViewById(R.id.space5);
        spacer6 = findViewById(R.id.space6);
        spacer7 = findViewById(R.id.space7);
        spacer8 = findViewById(R.id.space8);
        spacer9 = findViewById(R.id.space9);
        spacer10 = findViewById(R.id.space10);
        spacer11 = findViewById(R.id.space11);
        spacer12 = findViewById(R.id.space12);

        // Applies a 10, 2, 10 dp pattern to each group of three spacers only when
        // screenHeightOffset is above 1920 or exactly 1600. Any other value, 1920 included, keeps
        // the heights from the layout.
        if (screenHeightOffset > 1920 || screenHeightOffset == 1600) {
            // The int cast truncates the pixel value that dpToPixels returns.
            spacer1.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
            spacer2.getLayoutParams().height = (int) dpToPixels(getResources(), 2.0F);
            spacer3.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
            spacer4.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
            spacer5.getLayoutParams().height = (int) dpToPixels(getResources(), 2.0F);
            spacer6.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
            spacer7.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
            spacer8.getLayoutParams().height = (int) dpToPixels(getResources(), 2.0F);
            spacer9.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
            spacer10.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
            spacer11.getLayoutParams().height = (int) dpToPixels(getResources(), 2.0F);
            spacer12.getLayoutParams().height = (int) dpToPixels(getResources(), 10.0F);
        }

        position = getIntent().getIntExtra("position", 0);
        // Progress counts correct answers, so a full bar means lessonCount questions answered
        // right.
        answerProgressBar.setMax(lessonCount);
        // scores holds entry indices into cachedNames, cachedMeanings and cachedLabels, in the
        // order the questions will be asked. Missed ones are appended again later.
        scores = new ArrayList<>();
        // Shuffling every index and then taking a prefix selects distinct entries with no repeats.
        ArrayList<Integer> shuffledIndices = new ArrayList<>();

        for (int i = 0; i < cachedNames.size(); i++) {
            shuffledIndices.add(i);
        }
        Collections.shuffle(shuffledIndices);

        // Takes at most ten indices. Example: 6 names give all 6 in shuffled order, while 25 names
        // give the first 10 of the shuffle.
        if (cachedNames.size() < 10) {
            for (int i = 0; i < cachedNames.size(); i++) {
                scores.add(shuffledIndices.get(i));
            }
        } else {
            for (int i = 0; i < 10; i++) {
                scores.add(shuffledIndices.get(i));
            }
        }
        // Shows the first question, the entry at scores[0], since sessionLimit was set to 0 above.
        loadQuestion();
    }

    /**
     * Moves the entry at sessionLimit to the end of scores and steps sessionLimit back by one, so
     * the next Next increment lands on the entry that shifted into the freed index. The guard
     * skips everything when sessionLimit equals scores.size(), an index that get would reject.
     */
    public final void moveCurrentQuestionToEnd() {
        if (sessionLimit != scores.size()) {
            // Keeps the entry index before it is removed, so the same entry can be appended.
            int missedNo = scores.get(sessionLimit);
            scores.remove(sessionLimit);
            // Appended last, so the missed entry is asked again only after every question still
            // queued ahead of it.
            scores.add(missedNo);
            // Compensates for the increment that the Next tap applies, so no entry is skipped. A
            // miss at index 0 leaves sessionLimit at -1 until Next raises it to 0.
            sessionLimit--;
        }
    }

    /**
     * Either shows the Next/Finish button or, once sessionLimit reaches lessonCount, records the
     * result. The Finish image is chosen when progress equals lessonCount; the Next tap that
     * follows then takes the completion path.
     */
    public final void finishOrShowNext() {
        // While sessionLimit is below lessonCount, only the Next controls change and nothing is
        // saved.
        if (sessionLimit < lessonCount) {
            nextButton.setVisibility(View.VISIBLE);
            nextButtonLayout.setVisibility(View.VISIBLE);
            if (answerProgressBar.getProgress() == lessonCount) {
                nextButton.setImageResource(R.drawable.btn_finish);
            } else {
                nextButton.setImageResource(R.drawable.btn_next);
            }
        } else {
            // The result work runs 50 ms later on a Handler bound to the calling thread's looper,
            // which is the UI thread when called from onClick. The Runnable reads position and
            // noMistakes as they stand at that moment.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Default completion text. Only a star case that actually adds a star replaces
                    // it.
                    resultMessage = "You have successfully completed this exercise.";
                    // Positions 2 to 52 each map to their own star key. Positions 0, 1 and any
                    // other value add no star, but the exercise is still counted below.
                    switch (position) {
                        case 2:
                            // Stars are capped at three. A stored 2 becomes 3 and the star message
                            // is shown; a stored 3 writes nothing and keeps the default message.
                            if (AppPreferences.getNumbersStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setNumbersStarTranslate", AppPreferences.getNumbersStarTranslate() + 1);
                                // commit writes the change synchronously before the next step
                                // runs; each later case uses the same write-then-commit pattern.
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 3:
                            if (AppPreferences.getGreetingsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setGreetingsStarTranslate", AppPreferences.getGreetingsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 4:
                            if (AppPreferences.getConjunctionsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setConjunctionsStarTranslate", AppPreferences.getConjunctionsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 5:
                            if (AppPreferences.getPronounsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setPronounsStarTranslate", AppPreferences.getPronounsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 6:
                            if (AppPreferences.getPrepositionsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setPrepositionsStarTranslate", AppPreferences.getPrepositionsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 7:
                            if (AppPreferences.getObjectsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setObjectsStarTranslate", AppPreferences.getObjectsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 8:
                            if (AppPreferences.getVerbsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setVerbsStarTranslate", AppPreferences.getVerbsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 9:
                            if (AppPreferences.getAdverbStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setAdverbStarTranslate", AppPreferences.getAdverbStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 10:
                            if (AppPreferences.getInterjectionsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setInterjectionsStarTranslate", AppPreferences.getInterjectionsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 11:
                            // This case reads its key directly, with a default of 0, instead of
                            // through a getter, so the key string must match the one written on
                            // the next line.
                            if (AppPreferences.preferences.getInt("setNounsStarTranslate", 0) < 3) {
                                AppPreferences.editor.putInt("setNounsStarTranslate", AppPreferences.preferences.getInt("setNounsStarTranslate", 0) + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 12:
                            if (AppPreferences.getAdjectivesStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setAdjectivesStarTranslate", AppPreferences.getAdjectivesStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 13:
                            if (AppPreferences.getBodyStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setBodyStarTranslate", AppPreferences.getBodyStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 14:
                            if (AppPreferences.getMonthsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setMonthsStarTranslate", AppPreferences.getMonthsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 15:
                            if (AppPreferences.getDaysStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setDaysStarTranslate", AppPreferences.getDaysStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 16:
                            if (AppPreferences.getDailyRoutinesStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setDailyRoutinesStarTranslate", AppPreferences.getDailyRoutinesStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 17:
                            if (AppPreferences.getColorsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setColorsStarTranslate", AppPreferences.getColorsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 18:
                            if (AppPreferences.getFlowersStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setFlowersStarTranslate", AppPreferences.getFlowersStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 19:
                            if (AppPreferences.getFoodStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setFoodStarTranslate", AppPreferences.getFoodStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 20:
                            if (AppPreferences.getFruitsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setFruitsStarTranslate", AppPreferences.getFruitsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 21:
                            if (AppPreferences.getFamilyStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setFamilyStarTranslate", AppPreferences.getFamilyStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 22:
                            if (AppPreferences.getClothesStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setClothesStarTranslate", AppPreferences.getClothesStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 23:
                            if (AppPreferences.getAnimalsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setAnimalsStarTranslate", AppPreferences.getAnimalsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 24:
                            if (AppPreferences.getCountryStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setCountryStarTranslate", AppPreferences.getCountryStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 25:
                            if (AppPreferences.getHealthStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setHealthStarTranslate", AppPreferences.getHealthStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 26:
                            if (AppPreferences.getSportsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setSportsStarTranslate", AppPreferences.getSportsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 27:
                            if (AppPreferences.getToolsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setToolsStarTranslate", AppPreferences.getToolsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 28:
                            if (AppPreferences.getTimeStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setTimeStarTranslate", AppPreferences.getTimeStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 29:
                            if (AppPreferences.getEmotionsStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setEmotionsStarTranslate", AppPreferences.getEmotionsStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 30:
                            if (AppPreferences.getMoneyStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setMoneyStarTranslate", AppPreferences.getMoneyStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 31:
                            if (AppPreferences.getWeatherStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setWeatherStarTranslate", AppPreferences.getWeatherStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 32:
                            // Same capped increment as the cases above, applied to this position's
                            // own key.
                            if (AppPreferences.getOccupationStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setOccupationStarTranslate", AppPreferences.getOccupationStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 33:
                            if (AppPreferences.getHobbiesStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setHobbiesStarTranslate", AppPreferences.getHobbiesStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 34:
                            if (AppPreferences.getShapeStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setShapeStarTranslate", AppPreferences.getShapeStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 35:
                            if (AppPreferences.getMusicStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setMusicStarTranslate", AppPreferences.getMusicStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 36:
                            if (AppPreferences.getHouseStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setHouseStarTranslate", AppPreferences.getHouseStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 37:
                            if (AppPreferences.getQuestionStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setQuestionStarTranslate", AppPreferences.getQuestionStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 38:
                            if (AppPreferences.getRestaurantStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setRestaurantStarTranslate", AppPreferences.getRestaurantStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 39:
                            if (AppPreferences.getShoppingStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setShoppingStarTranslate", AppPreferences.getShoppingStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 40:
                            if (AppPreferences.getHometownStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setHometownStarTranslate", AppPreferences.getHometownStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 41:
                            if (AppPreferences.getPhoneStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setPhoneStarTranslate", AppPreferences.getPhoneStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 42:
                            if (AppPreferences.getTaxiStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setTaxiStarTranslate", AppPreferences.getTaxiStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 43:
                            if (AppPreferences.getDirectionStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setDirectionStarTranslate", AppPreferences.getDirectionStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 44:
                            if (AppPreferences.getInternetStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setInternetStarTranslate", AppPreferences.getInternetStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 45:
                            if (AppPreferences.getAirportStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setAirportStarTranslate", AppPreferences.getAirportStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 46:
                            if (AppPreferences.getTrafficStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setTrafficStarTranslate", AppPreferences.getTrafficStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 47:
                            if (AppPreferences.getHotelStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setHotelStarTranslate", AppPreferences.getHotelStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 48:
                            if (AppPreferences.getVacationStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setVacationStarTranslate", AppPreferences.getVacationStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 49:
                            if (AppPreferences.getClassroomStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setClassroomStarTranslate", AppPreferences.getClassroomStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 50:
                            if (AppPreferences.getTravelStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setTravelStarTranslate", AppPreferences.getTravelStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 51:
                            if (AppPreferences.getTrainStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setTrainStarTranslate", AppPreferences.getTrainStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 52:
                            if (AppPreferences.getBusinessStarTranslate() < 3) {
                                AppPreferences.editor.putInt("setBusinessStarTranslate", AppPreferences.getBusinessStarTranslate() + 1);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                    }

                    // Counts every completed run, whatever the topic, star or mistakes; a missing
                    // key counts as 0.
                    AppPreferences.editor.putInt("setTranslateExerciseNo", AppPreferences.preferences.getInt("setTranslateExerciseNo", 0) + 1);
                    AppPreferences.editor.commit();
                    // Counts mistake-free runs as well; noMistakes is still true only if no card
                    // tap during this activity was wrong.
                    if (noMistakes) {
                        AppPreferences.editor.putInt("setTranslateExerciseNoWithoutMistake", AppPreferences.preferences.getInt("setTranslateExerciseNoWithoutMistake", 0) + 1);
                        AppPreferences.editor.commit();
                    }

                    // The dialog gets the topic position and whichever message the switch left in
                    // resultMessage.
                    showExerciseCompleteDialog(position, resultMessage);
                }
            }, 50);
        }
    }

    /**
     * Draws a random entry index from 0 up to cachedNames.size() and recurses until the draw is
     * neither indexCorrect nor already in usedIndices. The loop ends only while a free index
     * exists, so cachedNames must hold at least four entries for a question's three distractors,
     * and optionList must be at least as long, since the caller uses the index in both. Example:
     * with 4 names and correct index 2, once two distractors are placed only one index is free, so
     * each draw succeeds with chance 1/4.
     */
    public final int pickDistractor1(int indexCorrect) {
        int num = random.nextInt(cachedNames.size());
        randomIndex = num;

        if (num == indexCorrect || usedIndices.contains(num)) {
            // Retry until an unused index other than the correct one is found
            return pickDistractor1(indexCorrect);
        }
        // Recording the pick keeps the later distractors for this question distinct from it.
        usedIndices.add(randomIndex);
        return randomIndex;
    }

    /**
     * Same draw-and-retry as pickDistractor1; loadQuestion calls this copy for card B, and it
     * shares usedIndices and randomIndex with the others.
     */
    public final int pickDistractor2(int indexCorrect) {
        int num = random.nextInt(cachedNames.size());
        randomIndex = num;

        if (num == indexCorrect || usedIndices.contains(num)) {
            // Retry until an unused index other than the correct one is found
            return pickDistractor2(indexCorrect);
        }
        usedIndices.add(randomIndex);
        return randomIndex;
    }

    /**
     * Same draw-and-retry as pickDistractor1, used for card C, with the same shared usedIndices
     * and randomIndex.
     */
    public final int pickDistractor3(int indexCorrect) {
        int num = random.nextInt(cachedNames.size());
        randomIndex = num;

        if (num == indexCorrect || usedIndices.contains(num)) {
            // Retry until an unused index other than the correct one is found
            return pickDistractor3(indexCorrect);
        }
        usedIndices.add(randomIndex);
        return randomIndex;
    }

    /**
     * Same draw-and-retry as pickDistractor1, used for card D. Its pick is distinct from the
     * correct index and from any distractor already placed on A, B or C.
     */
    public final int pickDistractor4(int indexCorrect) {
        int num = random.nextInt(cachedNames.size());
        randomIndex = num;

        if (num == indexCorrect || usedIndices.contains(num)) {
            // Retry until an unused index other than the correct one is found
            return pickDistractor4(indexCorrect);
        }
        usedIndices.add(randomIndex);
        return randomIndex;
    }

    /**
     * Checks the cards in A to D order and marks only the first whose Word equals correctAnswer.
     * It only adds a mark and clears nothing, so the wrong card's mark set in onClick stays
     * visible beside it.
     */
    public final void highlightCorrectOption() {
        if (optionAWord.equals(correctAnswer)) {
            rightMarkA.setVisibility(View.VISIBLE);
            optionALayout.setBackgroundResource(R.drawable.bg_right_question_card);
        } else if (optionBWord.equals(correctAnswer)) {
            optionBLayout.setBackgroundResource(R.drawable.bg_right_question_card);
            rightMarkB.setVisibility(View.VISIBLE);
        } else if (optionCWord.equals(correctAnswer)) {
            optionCLayout.setBackgroundResource(R.drawable.bg_right_question_card);
            rightMarkC.setVisibility(View.VISIBLE);
        } else if (optionDWord.equals(correctAnswer)) {
            optionDLayout.setBackgroundResource(R.drawable.bg_right_question_card);
            rightMarkD.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one question from the entry at scores[sessionLimit]. The prompt text comes from
     * cachedMeanings. Each card shows a name and a hint; the hint comes from cachedMeanings for
     * positions 0 and 1 and from cachedLabels otherwise.
     */
    public final void loadQuestion() {
        ArrayList<String> optionList;

        // Positions 0 and 1 use cachedMeanings as the hint list. For them the correct card's hint
        // is the same text as the prompt.
        if (position == 1 || position == 0) {
            optionList = cachedMeanings;
        } else {
            optionList = cachedLabels;
        }
        // A fresh list for each question, so distractors only avoid repeats within this question.
        usedIndices = new ArrayList<>();  // List to store used numbers

        // Initial options
        List<Integer> fixedList = Arrays.asList(1, 2, 3, 4);
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and
        // list.remove below would throw on it.
        List<Integer> list = new ArrayList<>(fixedList);
        Collections.shuffle(list);

        // Picks the slot for the correct answer. Example: a shuffled list [3,1,4,2] and index 1
        // put the correct entry on card A and leave [3,4,2] for the distractors.
        int indexToRemove = random.nextInt(list.size());
        int valueToRemove = list.get(indexToRemove);

        // Place the correct answer in a random slot
        switch (valueToRemove) {
            case 1:
                optionAWord = cachedNames.get(scores.get(sessionLimit)) + "," + optionList.get(scores.get(sessionLimit));
                optionAName = cachedNames.get(scores.get(sessionLimit));
                optionAHint = optionList.get(scores.get(sessionLimit));
                break;
            case 2:
                optionBWord = cachedNames.get(scores.get(sessionLimit)) + "," + optionList.get(scores.get(sessionLimit));
                optionBName = cachedNames.get(scores.get(sessionLimit));
                optionBHint = optionList.get(scores.get(sessionLimit));
                break;
            case 3:
                optionCWord = cachedNames.get(scores.get(sessionLimit)) + "," + optionList.get(scores.get(sessionLimit));
                optionCName = cachedNames.get(scores.get(sessionLimit));
                optionCHint = optionList.get(scores.get(sessionLimit));
                break;
            case 4:
                optionDWord = cachedNames.get(scores.get(sessionLimit)) + "," + optionList.get(scores.get(sessionLimit));
                optionDName = cachedNames.get(scores.get(sessionLimit));
                optionDHint = optionList.get(scores.get(sessionLimit));
                break;
        }
        // Removes by position, since indexToRemove is an int. The three values left are exactly
        // the slots still to fill.
        list.remove(indexToRemove);

        // Add the correct answer
        usedIndices.add(scores.get(sessionLimit));
        // Must be composed exactly like the Word strings, because onClick and
        // highlightCorrectOption compare them with equals.
        correctAnswer = cachedNames.get(scores.get(sessionLimit)) + "," + optionList.get(scores.get(sessionLimit));

        // Add distractors
        for (int i = 0; i < list.size(); i++) {
            // Each remaining slot gets its own distractor. After the loop, all four Word, Name and
            // Hint fields are set for this question, and none keeps text from the previous one.
            switch (list.get(i)) {

                case 1:
                    int distractor = pickDistractor1(scores.get(sessionLimit));
                    optionAWord = cachedNames.get(distractor) + "," + optionList.get(distractor);
                    optionAName = cachedNames.get(distractor);
                    optionAHint = optionList.get(distractor);
                    break;
                case 2:
                    distractor = pickDistractor2(scores.get(sessionLimit));
                    optionBWord = cachedNames.get(distractor) + "," + optionList.get(distractor);
                    optionBName = cachedNames.get(distractor);
                    optionBHint = optionList.get(distractor);
                    break;
                case 3:
                    distractor = pickDistractor3(scores.get(sessionLimit));
                    optionCWord = cachedNames.get(distractor) + "," + optionList.get(distractor);
                    optionCName = cachedNames.get(distractor);
                    optionCHint = optionList.get(distractor);
                    break;
                case 4:
                    distractor = pickDistractor4(scores.get(sessionLimit));
                    optionDWord = cachedNames.get(distractor) + "," + optionList.get(distractor);
                    optionDName = cachedNames.get(distractor);
                    optionDHint = optionList.get(distractor);
                    break;

            }
        }

        // The prompt always comes from cachedMeanings, even for positions whose card hints come from
        // cachedLabels.
        questionView.setText(cachedMeanings.get(scores.get(sessionLimit)));

        // Card text is written only after all four slots are decided: the name goes on the first
        // line and the hint on the second.
        optionA1View.setText(optionAName);
        optionA2View.setText(optionAHint);

        optionB1View.setText(optionBName);
        optionB2View.setText(optionBHint);

        optionC1View.setText(optionCName);
        optionC2View.setText(optionCHint);

        optionD1View.setText(optionDName);
        optionD2View.setText(optionDHint);
    }
}
