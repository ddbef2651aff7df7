/*
 * Runs a four-choice listening quiz on top of the lesson state that LessonActivity holds. onCreate
 * picks the clip list from the position extra and fills scores with up to ten shuffled indices
 * into cachedNames. It then builds the first question, and setupQuestion fills the cards and posts
 * listenAutoClick, which plays the clip 1.5 s later. From there onClick drives the loop in a fixed
 * order: a card tap locks the question with answered, marks it and calls showNextStep, and Next
 * clears the marks, advances sessionLimit and builds the next question. Once the bar is full,
 * showNextStep updates the star and exercise counters in AppPreferences and opens the completion
 * dialog. sessionLimit, scores, sessionCount and the progress bar are the shared state these steps
 * read and change.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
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

import com.bumptech.glide.Glide;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.listeners.ListeningCompletionListener;
import app.listeners.PracticeStartClickListener;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Listening quiz: plays a clip for the current question and asks the learner to pick the matching
 * card out of four. Questions come from scores, a list of indices into names. A missed question is
 * moved to the end and asked again, and the quiz ends once answerProgress, which counts correct
 * answers only, reaches lessonCount.
 */
public class ListeningActivity extends LessonActivity implements View.OnClickListener{

    /**
     * Banner built in onCreate and placed inside adContainer, the frame looked up from the layout.
     */
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Two text lines per card: the 1 view shows the word from cachedNames and the 2 view shows the
     * entry at the same index in cachedMeanings or cachedLabels, as chosen in setupQuestion.
     */
    public TextView optionA1Text, optionA2Text,
            optionB1Text, optionB2Text,
            optionC1Text, optionC2Text,
            optionD1Text, optionD2Text;
    /**
     * Listen, Next and Close controls, plus a tick and a cross for each card; Next hides all eight
     * marks again before the following question.
     */
    public ImageView listenButton, nextButton, closeButton,
            correctMarkA, correctMarkB, correctMarkC, correctMarkD,
            wrongMarkA, wrongMarkB, wrongMarkC, wrongMarkD;
    /**
     * Current texts of the four cards. Each Pair is "word,meaning", and an answer is judged by
     * comparing it with correctPair as a string, not by index. resultMessage holds the text passed
     * to the completion dialog.
     */
    public String optionAWord, optionBWord, optionCWord, optionDWord,
            optionAMeaning, optionBMeaning, optionCMeaning, optionDMeaning,
            optionAPair, optionBPair, optionCPair, optionDPair,
            correctPair, resultMessage;
    /**
     * Indices of cachedNames already placed on the cards for the current question, the answer
     * first. The pickIndexFor methods add to it so that no two cards repeat. setupQuestion
     * recreates it for each question.
     */
    public ArrayList<Integer> usedIndices = new ArrayList<>();
    /**
     * One generator shared by setupQuestion and the four pickIndexFor methods.
     */
    public Random random = new Random();

    /**
     * Clip URIs for the session, picked in onCreate and read with the same index as cachedNames.
     * It is static, so every instance of this activity shares it, and each onCreate replaces it.
     */
    public static ArrayList<String> sam = new ArrayList<>();

    /**
     * Its progress is the number of correct answers so far, so its maximum, lessonCount, marks the
     * end of the quiz.
     */
    public ProgressBar answerProgress;
    /**
     * The four answer cards, which also take the taps, and the frame around Next, which is shown
     * and hidden together with it.
     */
    public RelativeLayout optionALayout, optionBLayout, optionCLayout, optionDLayout, nextButtonLayout;
    /**
     * Lesson unit from the "position" extra. -1 selects the favourites list, and 0 to 52 each map
     * to a star counter in showNextStep.
     */
    public int position;
    /**
     * Last value drawn by the pickIndexFor methods; setupQuestion declares a local of the same
     * name that hides this field inside that method.
     */
    public int randomIndex;
    /**
     * Time of the last accepted card tap on the elapsedRealtime clock, used to drop taps that come
     * within 500 ms of it.
     */
    public long lastClickTime = 0;
    /**
     * Set to true by the first card tap and never cleared, so it only keeps the time check from
     * applying before any card has been tapped.
     */
    public boolean hasRecentClick = false;

    /**
     * True once the current question has an answer. While it is set, card taps and the listen
     * button do nothing. Next clears it unless the bar is full.
     */
    public boolean answered = false;
    /**
     * Vertical gaps in the layout, resized in onCreate for some screen heights.
     */
    public Space spacer1, spacer2, spacer3, spacer4, spacer5, spacer6,
            spacer7, spacer8, spacer9, spacer10, spacer11, spacer12;

    /**
     * Cleared by the first miss and never set back in this class; showNextStep reads it to count a
     * session finished without mistakes.
     */
    public Boolean noMistakes = true;

    /**
     * Posts listenAutoClick. setupQuestion replaces it with a new Handler for each question, and
     * resetPlayback removes the pending run from whichever one is current.
     */
    public Handler handler;


    /**
     * Dispatches by view id; onCreate registers this activity as the listener for Close, Listen,
     * Next and all four cards. The four card branches differ only in which card's pair, marks and
     * layout they touch, so a change to one branch applies to all four.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Close goes through onBackPressed, so it asks for confirmation the same way the
            // system Back does.
            case R.id.btn_close:
                onBackPressed();
                break;
            // Plays the current question's clip. This branch is also reached from listenAutoClick
            // through callOnClick. It is ignored once the question is answered, so the clip cannot
            // restart over the marks.
            case R.id.btn_listen:

                    if (!answered) {
                        // Cancels a pending auto-tap and hands any earlier player to releasePlayer
                        // before a new player is created.
                        resetPlayback();

                        // A miss on the first slot leaves sessionLimit at -1 through updateScores;
                        // this maps it back to 0 so scores.get gets a valid index.
                        if (sessionLimit == -1) {
                            sessionLimit = 0;
                        }
                        // The clip is read from sam at the question's index in cachedNames. With
                        // scores [7, 2, ...] and sessionLimit 0, it plays sam.get(7).
                        mediaPlayer = MediaPlayer.create(activity, Uri.parse(sam.get(scores.get(sessionLimit))));
                        // create gives null for a clip it cannot open; then nothing plays.
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                            // Plays the clip at 0.75 times its normal speed.
                            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));

                            // Swaps the listen icon for the speaking animation while the clip
                            // plays; resetPlayback puts the play icon back.
                            Glide.with(getApplicationContext()).load(R.drawable.speak_animation).into(listenButton);
                            // What happens when the clip ends is left to
                            // ListeningCompletionListener, which receives this activity.
                            mediaPlayer.setOnCompletionListener(new ListeningCompletionListener(this));
                        }
                    }
                break;

            case R.id.btn_next:
                // Clears the previous question's marks and card colours first, since setupQuestion
                // only sets texts.
                // Cards stay locked once every answer is right, so no tap after the last Next counts
                // again.
                answered = answerProgress.getProgress() >= lessonCount;
                correctMarkA.setVisibility(View.GONE);
                correctMarkB.setVisibility(View.GONE);
                correctMarkC.setVisibility(View.GONE);
                correctMarkD.setVisibility(View.GONE);
                wrongMarkA.setVisibility(View.GONE);
                wrongMarkB.setVisibility(View.GONE);
                wrongMarkC.setVisibility(View.GONE);
                wrongMarkD.setVisibility(View.GONE);
                // Next hides itself here, and showNextStep shows it again after the following
                // answer.
                nextButton.setVisibility(View.GONE);
                nextButtonLayout.setVisibility(View.GONE);
                optionALayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionBLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionCLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                optionDLayout.setBackgroundResource(R.drawable.bg_normal_question_card);
                // Moves to the next slot of scores. After a miss, updateScores has already stepped
                // back by one and moved the missed index to the end, so this lands on the same
                // slot, which now holds the question that came after the missed one.
                sessionLimit++;
                // Keeps sessionLimit from being -1 when it is next used as an index.
                if(sessionLimit == -1){
                    sessionLimit = 0;
                }

                // Progress counts correct answers only, so questions keep coming, repeats of
                // missed ones included, until lessonCount have been answered correctly. After that,
                // Next goes to showNextStep, which records the result.
                if (answerProgress.getProgress() < lessonCount) {
                    setupQuestion();
                }else {
                    showNextStep();
                }
                break;

            case R.id.ll_option_A:
                // Drops a tap that comes within 500 ms of the last accepted card tap. The time is
                // shared by all four cards, so a quick tap on a different card is dropped too.
                if (SystemClock.elapsedRealtime() - lastClickTime < 500 && hasRecentClick) {
                    // Ignore the click
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                hasRecentClick = true;
                // Only the first accepted tap on a question is scored; answered stays set until
                // Next.
                if (!answered){
                    answered = true;
                    // Stops playback and cancels the pending auto-tap, so listenAutoClick cannot
                    // fire after the answer is given.
                    resetPlayback();
                    // The correct card's pair was built from scores.get(sessionLimit) in
                    // setupQuestion, exactly as correctPair was.
                    if (optionAPair.equals(correctPair)){
                        correctMarkA.setVisibility(View.VISIBLE);
                        optionALayout.setBackgroundResource(R.drawable.bg_right_question_card);
                        // sessionCount is incremented before use, so the bar moves to the new count of
                        // correct answers.
                        answerProgress.setProgress(++sessionCount);
                        playRightAnswerSound();
                    }else {
                        // A single miss removes the whole session from the mistake-free count.
                        noMistakes = false;
                        // Sound first, then the marks: the tapped card turns red here, and
                        // showCorrectAnswer turns the right one green.
                        playWrongAnswerSound();
                        wrongMarkA.setVisibility(View.VISIBLE);
                        optionALayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                        // Runs only on a miss. It moves the missed index to the end of scores and
                        // steps sessionLimit back, so the next question comes up and the missed
                        // one returns later. Example: scores [4, 7, 2] with a miss at slot 0
                        // becomes [7, 2, 4] with sessionLimit -1, and Next makes it 0, which asks
                        // index 7.
                        updateScores();
                        showCorrectAnswer();
                    }
                    // Reached on both outcomes. It shows Next, or Finish when this answer filled
                    // the bar.
                    showNextStep();
                }
                break;

            // Card B follows the same debounce, lock and scoring steps as card A, using B's pair,
            // marks and layout.
            case R.id.ll_option_B:
                if (SystemClock.elapsedRealtime() - lastClickTime < 500 && hasRecentClick) {
                    // Ignore the click
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                hasRecentClick = true;
                if (!answered){
                    answered = true;
                    resetPlayback();
                    if (optionBPair.equals(correctPair)){
                        correctMarkB.setVisibility(View.VISIBLE);
                        optionBLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                        // The bar and sessionCount move only on a correct answer, so a miss leaves
                        // them unchanged.
                        answerProgress.setProgress(++sessionCount);
                        playRightAnswerSound();
                    } else {
                        noMistakes = false;
                        playWrongAnswerSound();
                        wrongMarkB.setVisibility(View.VISIBLE);
                        optionBLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                        // Same reordering as for card A: the missed index moves to the end of
                        // scores and sessionLimit steps back.
                        updateScores();
                        showCorrectAnswer();
                    }
                    showNextStep();
                }
                break;

            // Card C follows the same steps as card A, using C's pair, marks and layout.
            case R.id.ll_option_C:
                if (SystemClock.elapsedRealtime() - lastClickTime < 500 && hasRecentClick) {
                    // Ignore the click
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                hasRecentClick = true;
                if (!answered){
                    answered = true;
                    resetPlayback();
                    if (optionCPair.equals(correctPair)){
                        correctMarkC.setVisibility(View.VISIBLE);
                        optionCLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                        answerProgress.setProgress(++sessionCount);
                        playRightAnswerSound();
                    } else {
                        noMistakes = false;
                        playWrongAnswerSound();
                        wrongMarkC.setVisibility(View.VISIBLE);
                        optionCLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                        // After this call, scores.get(sessionLimit + 1) is the question Next will
                        // ask.
                        updateScores();
                        showCorrectAnswer();
                    }
                    showNextStep();
                }
                break;

            // Card D follows the same steps as card A, using D's pair, marks and layout.
            case R.id.ll_option_D:
                if (SystemClock.elapsedRealtime() - lastClickTime < 500 && hasRecentClick) {
                    // Ignore the click
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                hasRecentClick = true;
                if (!answered){
                    answered = true;
                    resetPlayback();
                    if (optionDPair.equals(correctPair)){
                        correctMarkD.setVisibility(View.VISIBLE);
                        optionDLayout.setBackgroundResource(R.drawable.bg_right_question_card);
                        answerProgress.setProgress(++sessionCount);
                        playRightAnswerSound();
                    } else {
                        noMistakes = false;
                        playWrongAnswerSound();
                        wrongMarkD.setVisibility(View.VISIBLE);
                        optionDLayout.setBackgroundResource(R.drawable.bg_wrong_question_card);
                        updateScores();
                        showCorrectAnswer();
                    }
                    showNextStep();
                }
                break;
        }

    }

    /**
     * Sets up the screen, the ad, the clip list and the question list, then shows the first
     * question. scores must be filled before setupQuestion runs, because it reads
     * scores.get(sessionLimit) straight away.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The night mode is set before super.onCreate so the activity is created with the matching
        // theme.
        if(InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        Intent latestIntent = getIntent();
        // Defaults to 0 when the extra is absent, which selects soundFiles and the cachedMeanings
        // labels.
        position = latestIntent.getIntExtra("position", 0);
        // The layout must be set before the findViewById calls below; without it every lookup
        // returns null.
        setContentView(R.layout.activity_listening);

        // The banner view is created here, given the unit id from resources and added to the
        // container before its size is set and the ad is requested.
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        // adaptive banner sized to the screen width in dp
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // Width in dp is pixels divided by density: 1080 px at density 3.0 gives a 360 dp adaptive
        // banner.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        adView.setAdSize(adSize);
        // The ad loads asynchronously, and the quiz does not wait for it.
        adView.loadAd(adRequest);

        // Created only for what its constructor does; the instance is not kept.
        new AppPreferences(this);

        // Clears the question list and slot before this session builds its own; scores is then
        // replaced by a new list further down.
        scores.clear();
        sessionLimit = 0;

        // Every control is wired to this activity's onClick. The marks and spacers are only looked
        // up, not made clickable.
        closeButton = findViewById(R.id.btn_close);
        listenButton = findViewById(R.id.btn_listen);
        closeButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        answerProgress = findViewById(R.id.answerProgress);
        optionALayout = findViewById(R.id.ll_option_A);
        optionBLayout = findViewById(R.id.ll_option_B);
        optionCLayout = findViewById(R.id.ll_option_C);
        optionDLayout = findViewById(R.id.ll_option_D);
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);
        optionA1Text = findViewById(R.id.txt_optA_1);
        optionA2Text = findViewById(R.id.txt_optA_2);
        optionB1Text = findViewById(R.id.txt_optB_1);
        optionB2Text = findViewById(R.id.txt_optB_2);
        optionC1Text = findViewById(R.id.txt_optC_1);
        optionC2Text = findViewById(R.id.txt_optC_2);
        optionD1Text = findViewById(R.id.txt_optD_1);
        optionD2Text = findViewById(R.id.txt_optD_2);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
        correctMarkA = findViewById(R.id.btn_right_A);
        correctMarkB = findViewById(R.id.btn_right_B);
        correctMarkC = findViewById(R.id.btn_right_C);
        correctMarkD = findViewById(R.id.btn_right_D);
        wrongMarkA = findViewById(R.id.btn_wrong_A);
        wrongMarkB = findViewById(R.id.btn_wrong_B);
        wrongMarkC = findViewById(R.id.btn_wrong_C);
        wrongMarkD = findViewById(R.id.btn_wrong_D);
        // nextButtonLayout is shown and hidden together with nextButton in onClick and
        // showNextStep.
        nextButtonLayout = findViewById(R.id.rl_btn_next);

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

        // Heights above 1920 get a 100 dp listen button and 10 dp and 2 dp gaps. A height of
        // exactly 1600 gets 80 dp and 8 dp and 2 dp. Any other value keeps the sizes from the
        // layout.
        if(screenHeightOffset > 1920){
            listenButton.getLayoutParams().height = (int)(dpToPixels(getResources(), 100));
            listenButton.getLayoutParams().width = (int)(dpToPixels(getResources(), 100));

            spacer1.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
            spacer2.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer3.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
            spacer4.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
            spacer5.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer6.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
            spacer7.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
            spacer8.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer9.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
            spacer10.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
            spacer11.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer12.getLayoutParams().height = (int)(dpToPixels(getResources(), 10));
        }

        // An exact match only: 1599 or 1601 keeps the layout sizes.
        if(screenHeightOffset == 1600){
            listenButton.getLayoutParams().height = (int)(dpToPixels(getResources(), 80));
            listenButton.getLayoutParams().width = (int)(dpToPixels(getResources(), 80));

            spacer1.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
            spacer2.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer3.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
            spacer4.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
            spacer5.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer6.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
            spacer7.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
            spacer8.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer9.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
            spacer10.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
            spacer11.getLayoutParams().height = (int)(dpToPixels(getResources(), 2));
            spacer12.getLayoutParams().height = (int)(dpToPixels(getResources(), 8));
        }

        // Changing LayoutParams in place does not lay the view out again by itself, so each view
        // asks for a new layout. This also runs when neither branch changed anything.
        listenButton.requestLayout();
        spacer1.requestLayout();
        spacer2.requestLayout();
        spacer3.requestLayout();
        spacer4.requestLayout();
        spacer5.requestLayout();
        spacer6.requestLayout();
        spacer7.requestLayout();
        spacer8.requestLayout();
        spacer9.requestLayout();
        spacer10.requestLayout();
        spacer11.requestLayout();
        spacer12.requestLayout();

        // getting the position of each lesson unit
        Intent intent = getIntent();
        // Reads the same extra again, so position keeps the value it was given above.
        position = intent.getIntExtra("position", 0);

        // Replaced below by a reference to one of the shared lists; no copy is made.
        sam = new ArrayList<>();
        // -1 uses favoriteSounds, 0 uses soundFiles, 1 uses voiceFiles, and every other position uses
        // wordSoundFiles.
        if(position == -1) {
            sam = favoriteSounds;
        }else if (position == 0) {
            sam = soundFiles;
        } else if(position == 1) {
            sam = voiceFiles;
        } else {
            sam = wordSoundFiles;
        }

        // Sorts in place. sam refers to the chosen list itself, so the source list ends up sorted
        // as well. The order matters because clips are fetched by the same index as names. The
        // favourites (-1) keep the order they were liked in, which is the order of names.
        if (position != -1) Collections.sort(sam);
        // Filling the bar to lessonCount is what ends the quiz.
        answerProgress.setMax(lessonCount);

        // initialize arrays and lists
        // pick up to 10 shuffled indices within the number of names
        scores = new ArrayList<>();
        ArrayList<Integer> shuffledIndices = new ArrayList<>();
        // Builds the indices 0 to size-1, one per name, before shuffling.
        for (int i = 0; i < cachedNames.size(); i++) {
            shuffledIndices.add(i);
        }
        // Shuffling the full range and taking a prefix gives distinct questions, with no index
        // repeated in the first pass.
        Collections.shuffle(shuffledIndices);
        // Takes the first min(size, 10) shuffled indices: 25 names give 10 questions and 6 names
        // give 6. setupQuestion needs at least one, so cachedNames must not be empty here.
        if (cachedNames.size() < 10) {
            for (int i = 0; i < cachedNames.size(); i++) {
                scores.add(shuffledIndices.get(i));
            }
        }
        else {
            for (int i = 0; i < 10; i++) {
                scores.add(shuffledIndices.get(i));
            }
        }

        // setup question
        setupQuestion();
    }

    /**
     * Stops playback and asks before leaving. If the learner picks No, the quiz stays exactly
     * where it was.
     */
    @Override
    public final void onBackPressed() {
        // Cancels the pending auto-tap first, so the clip does not start behind the dialog.
        resetPlayback();
        AlertDialog.Builder builder;
        // Built on the activity field, using the dialog style from resources.
        builder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);
        // Yes is handled by PracticeStartClickListener, which receives this activity. No has no
        // listener, so the dialog simply closes.
        builder.setMessage("Do you want to go back without completing this quiz?").setPositiveButton("Yes", new PracticeStartClickListener(this))
                .setNegativeButton("No", null);
        AlertDialog dialog = builder.show();
        // The dialog buttons exist only once it is shown, so their colours are set after show().
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
    }

    // moves a missed question to the end of the list so it is asked again later
    public final void updateScores() {
        // Skips the move when sessionLimit equals scores.size(), where no element sits at that
        // index.
        if (sessionLimit != scores.size()) {
            int missedNo = scores.get(sessionLimit);
            // remove is given an int here, so it removes by position, not the first element equal
            // to that value; passing an Integer would change which entry is removed.
            scores.remove(sessionLimit);
            // Appending puts the missed index behind every question not yet asked, so it comes
            // back only after them.
            scores.add(missedNo);
            // Steps back so that the increment on Next lands on this same slot, which now holds
            // the question that followed the missed one.
            sessionLimit--;
        }
    }

    // shows the next/finish button, or records the result once all questions are answered
    public final void showNextStep() {
        // index moves only on Next and steps back on a miss, so it stays below lessonCount while
        // the quiz runs. Example with lessonCount 10 and no misses: the tenth correct answer leaves
        // index at 9 and the button shows as Finish. Next raises index to 10 and, with the bar
        // full, comes back here and takes the recording branch.
        if (sessionLimit < lessonCount) {
            nextButton.setVisibility(View.VISIBLE);
            nextButtonLayout.setVisibility(View.VISIBLE);
            // Example with lessonCount 10: progress 9 shows Next. The tenth right answer makes
            // progress 10, and the same button shows Finish, although tapping it still runs the
            // Next branch of onClick.
            if(answerProgress.getProgress() == lessonCount){
                nextButton.setImageResource(R.drawable.btn_finish);
            }else {
                nextButton.setImageResource(R.drawable.btn_next);
            }
        }
        else{
            // Records the result after 50 ms through a new Handler on the calling thread's looper,
            // which here is the UI thread. All preference writes and the dialog happen inside this
            // runnable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Each unit from 0 to 52 has its own star counter, capped at three. A stored 2
                    // becomes 3 and the star message is chosen; a stored 3 is left as it is and
                    // the plain completion message is used. Each write is committed at once.
                    switch (position){
                        case 0:
                            // Unit 0 also plays soundFiles and shows cachedMeanings on its cards.
                            if(AppPreferences.getConsonantsStar() < 3){
                                int giveStar = AppPreferences.getConsonantsStar() + 1;
                                AppPreferences.editor.putInt("setConsonantsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 1:
                            // Unit 1 also plays voiceFiles and shows cachedMeanings on its cards.
                            if(AppPreferences.getVowelsStar() < 3){
                                int giveStar = AppPreferences.getVowelsStar() + 1;
                                AppPreferences.editor.putInt("setVowelsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 2:
                            // From unit 2 on, clips come from wordSoundFiles and the cards show
                            // cachedLabels.
                            if(AppPreferences.getNumbersStar() < 3){
                                int giveStar = AppPreferences.getNumbersStar() + 1;
                                AppPreferences.editor.putInt("setNumbersStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 3:
                            if(AppPreferences.getGreetingsStar() < 3){
                                int giveStar = AppPreferences.getGreetingsStar() + 1;
                                AppPreferences.editor.putInt("setGreetingsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 4:
                            if(AppPreferences.getConjunctionsStar() < 3){
                                int giveStar = AppPreferences.getConjunctionsStar() + 1;
                                AppPreferences.editor.putInt("setConjunctionsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 5:
                            if(AppPreferences.getPronounsStar() < 3){
                                int giveStar = AppPreferences.getPronounsStar() + 1;
                                AppPreferences.editor.putInt("setPronounsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 6:
                            if(AppPreferences.getPrepositionsStar() < 3){
                                int giveStar = AppPreferences.getPrepositionsStar() + 1;
                                AppPreferences.editor.putInt("setPrepositionsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 7:
                            if(AppPreferences.getObjectsStar() < 3){
                                int giveStar = AppPreferences.getObjectsStar() + 1;
                                AppPreferences.editor.putInt("setObjectsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 8:
                            if(AppPreferences.getVerbsStar() < 3){
                                int giveStar = AppPreferences.getVerbsStar() + 1;
                                AppPreferences.editor.putInt("setVerbsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 9:
                            if(AppPreferences.getAdverbStar() < 3){
                                int giveStar = AppPreferences.getAdverbStar() + 1;
                                AppPreferences.editor.putInt("setAdverbStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 10:
                            if(AppPreferences.getInterjectionsStar() < 3){
                                int giveStar = AppPreferences.getInterjectionsStar() + 1;
                                AppPreferences.editor.putInt("setInterjectionsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 11:
                            if(AppPreferences.getNounsStar() < 3){
                                int giveStar = AppPreferences.getNounsStar() + 1;
                                AppPreferences.editor.putInt("setNounsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 12:
                            if(AppPreferences.getAdjectivesStar() < 3){
                                int giveStar = AppPreferences.getAdjectivesStar() + 1;
                                AppPreferences.editor.putInt("setAdjectivesStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 13:
                            if(AppPreferences.getBodyStar() < 3){
                                int giveStar = AppPreferences.getBodyStar() + 1;
                                AppPreferences.editor.putInt("setBodyStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 14:
                            if(AppPreferences.getMonthsStar() < 3){
                                int giveStar = AppPreferences.getMonthsStar() + 1;
                                AppPreferences.editor.putInt("setMonthsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 15:
                            if(AppPreferences.getDaysStar() < 3){
                                int giveStar = AppPreferences.getDaysStar() + 1;
                                AppPreferences.editor.putInt("setDaysStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 16:
                            if(AppPreferences.getDailyRoutinesStar() < 3){
                                int giveStar = AppPreferences.getDailyRoutinesStar() + 1;
                                AppPreferences.editor.putInt("setDailyRoutinesStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 17:
                            if(AppPreferences.getColorsStar() < 3){
                                int giveStar = AppPreferences.getColorsStar() + 1;
                                AppPreferences.editor.putInt("setColorsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 18:
                            if(AppPreferences.getFlowersStar() < 3){
                                int giveStar = AppPreferences.getFlowersStar() + 1;
                                AppPreferences.editor.putInt("setFlowersStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 19:
                            if(AppPreferences.getFoodStar() < 3){
                                int giveStar = AppPreferences.getFoodStar() + 1;
                                AppPreferences.editor.putInt("setFoodStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 20:
                            if(AppPreferences.getFruitsStar() < 3){
                                int giveStar = AppPreferences.getFruitsStar() + 1;
                                AppPreferences.editor.putInt("setFruitsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 21:
                            if(AppPreferences.getFamilyStar() < 3){
                                int giveStar = AppPreferences.getFamilyStar() + 1;
                                AppPreferences.editor.putInt("setFamilyStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 22:
                            if(AppPreferences.getClothesStar() < 3){
                                int giveStar = AppPreferences.getClothesStar() + 1;
                                AppPreferences.editor.putInt("setClothesStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 23:
                            if(AppPreferences.getAnimalsStar() < 3){
                                int giveStar = AppPreferences.getAnimalsStar() + 1;
                                AppPreferences.editor.putInt("setAnimalsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 24:
                            if(AppPreferences.getCountryStar() < 3){
                                int giveStar = AppPreferences.getCountryStar() + 1;
                                AppPreferences.editor.putInt("setCountryStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 25:
                            if(AppPreferences.getHealthStar() < 3){
                                int giveStar = AppPreferences.getHealthStar() + 1;
                                AppPreferences.editor.putInt("setHealthStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 26:
                            if(AppPreferences.getSportsStar() < 3){
                                int giveStar = AppPreferences.getSportsStar() + 1;
                                AppPreferences.editor.putInt("setSportsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 27:
                            if(AppPreferences.getToolsStar() < 3){
                                int giveStar = AppPreferences.getToolsStar() + 1;
                                AppPreferences.editor.putInt("setToolsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 28:
                            if(AppPreferences.getTimeStar() < 3){
                                int giveStar = AppPreferences.getTimeStar() + 1;
                                AppPreferences.editor.putInt("setTimeStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 29:
                            if(AppPreferences.getEmotionsStar() < 3){
                                int giveStar = AppPreferences.getEmotionsStar() + 1;
                                AppPreferences.editor.putInt("setEmotionsStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 30:
                            if(AppPreferences.getMoneyStar() < 3){
                                int giveStar = AppPreferences.getMoneyStar() + 1;
                                AppPreferences.editor.putInt("setMoneyStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 31:
                            if(AppPreferences.getWeatherStar() < 3){
                                int giveStar = AppPreferences.getWeatherStar() + 1;
                                AppPreferences.editor.putInt("setWeatherStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 32:
                            if(AppPreferences.getOccupationStar() < 3){
                                int giveStar = AppPreferences.getOccupationStar() + 1;
                                AppPreferences.editor.putInt("setOccupationStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 33:
                            if(AppPreferences.getHobbiesStar() < 3){
                                int giveStar = AppPreferences.getHobbiesStar() + 1;
                                AppPreferences.editor.putInt("setHobbiesStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 34:
                            if(AppPreferences.getShapeStar() < 3){
                                int giveStar = AppPreferences.getShapeStar() + 1;
                                AppPreferences.editor.putInt("setShapeStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 35:
                            if(AppPreferences.getMusicStar() < 3){
                                int giveStar = AppPreferences.getMusicStar() + 1;
                                AppPreferences.editor.putInt("setMusicStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 36:
                            if(AppPreferences.getHouseStar() < 3){
                                int giveStar = AppPreferences.getHouseStar() + 1;
                                AppPreferences.editor.putInt("setHouseStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 37:
                            if(AppPreferences.getQuestionStar() < 3){
                                int giveStar = AppPreferences.getQuestionStar() + 1;
                                AppPreferences.editor.putInt("setQuestionStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 38:
                            if(AppPreferences.getRestaurantStar() < 3){
                                int giveStar = AppPreferences.getRestaurantStar() + 1;
                                AppPreferences.editor.putInt("setRestaurantStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 39:
                            if(AppPreferences.getShoppingStar() < 3){
                                int giveStar = AppPreferences.getShoppingStar() + 1;
                                AppPreferences.editor.putInt("setShoppingStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 40:
                            if(AppPreferences.getHometownStar() < 3){
                                int giveStar = AppPreferences.getHometownStar() + 1;
                                AppPreferences.editor.putInt("setHometownStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 41:
                            if(AppPreferences.getPhoneStar() < 3){
                                int giveStar = AppPreferences.getPhoneStar() + 1;
                                AppPreferences.editor.putInt("setPhoneStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 42:
                            if(AppPreferences.getTaxiStar() < 3){
                                int giveStar = AppPreferences.getTaxiStar() + 1;
                                AppPreferences.editor.putInt("setTaxiStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 43:
                            if(AppPreferences.getDirectionStar() < 3){
                                int giveStar = AppPreferences.getDirectionStar() + 1;
                                AppPreferences.editor.putInt("setDirectionStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 44:
                            if(AppPreferences.getInternetStar() < 3){
                                int giveStar = AppPreferences.getInternetStar() + 1;
                                AppPreferences.editor.putInt("setInternetStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 45:
                            if(AppPreferences.getAirportStar() < 3){
                                int giveStar = AppPreferences.getAirportStar() + 1;
                                AppPreferences.editor.putInt("setAirportStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 46:
                            if(AppPreferences.getTrafficStar() < 3){
                                int giveStar = AppPreferences.getTrafficStar() + 1;
                                AppPreferences.editor.putInt("setTrafficStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 47:
                            if(AppPreferences.getHotelStar() < 3){
                                int giveStar = AppPreferences.getHotelStar() + 1;
                                AppPreferences.editor.putInt("setHotelStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 48:
                            if(AppPreferences.getVacationStar() < 3){
                                int giveStar = AppPreferences.getVacationStar() + 1;
                                AppPreferences.editor.putInt("setVacationStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 49:
                            if(AppPreferences.getClassroomStar() < 3){
                                int giveStar = AppPreferences.getClassroomStar() + 1;
                                AppPreferences.editor.putInt("setClassroomStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 50:
                            if(AppPreferences.getTravelStar() < 3){
                                int giveStar = AppPreferences.getTravelStar() + 1;
                                AppPreferences.editor.putInt("setTravelStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        case 51:
                            if(AppPreferences.getTrainStar() < 3){
                                int giveStar = AppPreferences.getTrainStar() + 1;
                                AppPreferences.editor.putInt("setTrainStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        // Last numbered unit; any position above 52 falls through to default.
                        case 52:
                            if(AppPreferences.getBusinessStar() < 3){
                                int giveStar = AppPreferences.getBusinessStar() + 1;
                                AppPreferences.editor.putInt("setBusinessStar", giveStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }else {
                                resultMessage = "You have successfully completed this exercise.";
                            }
                            break;
                        // Covers -1, the favourites list, and any position without a counter of
                        // its own: no star is given, only the completion message.
                        default:
                            resultMessage = "You have successfully completed this exercise.";
                            break;
                    }
                    // The listening exercise count rises for every finished session, whatever the
                    // star result. The default of 0 makes the first finished session store 1.
                    int giveExcNo = AppPreferences.preferences.getInt("setListeningExerciseNo", 0)+1;
                    AppPreferences.editor.putInt("setListeningExerciseNo", giveExcNo);
                    AppPreferences.editor.commit();

                    // Counted only when no card tap in this session was wrong.
                    if(noMistakes){
                        int giveNoExcNo = AppPreferences.preferences.getInt("setListeningExerciseNoWithoutMistake", 0)+1;
                        AppPreferences.editor.putInt("setListeningExerciseNoWithoutMistake", giveNoExcNo);
                        AppPreferences.editor.commit();
                    }

                    // Receives the unit and the message chosen above.
                    showExerciseCompleteDialog(position, resultMessage);

                }
            }, 50);
        }
    }

    /**
     * Fills the four cards for the question at scores.get(sessionLimit). One random card gets the
     * answer and the other three get distinct random distractors; then the texts are shown and
     * auto-play is scheduled. It is called from onCreate and from Next, with sessionLimit already
     * pointing at the question.
     */
    public final void setupQuestion(){

        // Positions 0 and 1 show cachedMeanings as the second line of each card, and all others show
        // labels. The chosen list is read with the same index as names, so it must be at least as
        // long.
        ArrayList<String> categories = new ArrayList<>();
        switch (position) {
            case 0:
            case 1:
                categories = cachedMeanings;
                break;
            default:
                categories = cachedLabels;
                break;
        }

        // Holds the card number being filled, where 1 to 4 stand for A to D.
        int option = 0;
        // Starts empty for each question.
        usedIndices = new ArrayList<>();

        // A copy is shuffled because Arrays.asList gives a fixed-size list, and remove is called
        // on the copy below.
        List<Integer> leftOptions = Arrays.asList(1, 2, 3, 4);
        List<Integer> shuffledLeftOptions = new ArrayList<>(leftOptions);
        Collections.shuffle(shuffledLeftOptions);

        // A random position in a shuffled list of four, so the answer can land on any card. For
        // example, position 2 of [3, 1, 4, 2] puts it on card D.
        int randomIndex = random.nextInt(shuffledLeftOptions.size());
        try {
            option = shuffledLeftOptions.get(randomIndex);
            switch (option) {
                case 1:
                    // The answer's word and meaning come from the same index in cachedNames and in
                    // the chosen list.
                    optionAPair = cachedNames.get(scores.get(sessionLimit)) + "," + categories.get(scores.get(sessionLimit));
                    optionAWord = cachedNames.get(scores.get(sessionLimit));
                    optionAMeaning = categories.get(scores.get(sessionLimit));
                    break;
                case 2:
                    optionBPair = cachedNames.get(scores.get(sessionLimit)) + "," + categories.get(scores.get(sessionLimit));
                    optionBWord = cachedNames.get(scores.get(sessionLimit));
                    optionBMeaning = categories.get(scores.get(sessionLimit));
                    break;
                case 3:
                    optionCPair = cachedNames.get(scores.get(sessionLimit)) + "," + categories.get(scores.get(sessionLimit));
                    optionCWord = cachedNames.get(scores.get(sessionLimit));
                    optionCMeaning = categories.get(scores.get(sessionLimit));
                    break;
                case 4:
                    optionDPair = cachedNames.get(scores.get(sessionLimit)) + "," + categories.get(scores.get(sessionLimit));
                    optionDWord = cachedNames.get(scores.get(sessionLimit));
                    optionDMeaning = categories.get(scores.get(sessionLimit));
                    break;
            }
        }catch (Exception e){

        }
        // Drops the answer's card so the loop below fills only the other three. remove(int)
        // removes by position, which matches randomIndex.
        shuffledLeftOptions.remove(randomIndex);

        // correctNo is an index into cachedNames. It goes into usedIndices before any distractor
        // is drawn, so no distractor can equal it.
        int correctNo = scores.get(sessionLimit);
        usedIndices.add(correctNo);
        // Built the same way as the card pair above, so the answer's card compares equal to it.
        correctPair = cachedNames.get(scores.get(sessionLimit)) + "," + categories.get(scores.get(sessionLimit));

        // Each of the three remaining cards gets its own distractor. Together with the block
        // above, every card's fields are written once per question.
        for (int i = 0; i < shuffledLeftOptions.size(); i++) {
            option = shuffledLeftOptions.get(i);
            switch (option) {
                case 1:
                    int distractorA = pickIndexForA(correctNo);
                    optionAPair = cachedNames.get(distractorA) + "," + categories.get(distractorA);
                    optionAWord = cachedNames.get(distractorA);
                    optionAMeaning = categories.get(distractorA);
                    break;
                case 2:
                    int distractorB = pickIndexForB(correctNo);
                    optionBPair = cachedNames.get(distractorB) + "," + categories.get(distractorB);
                    optionBWord = cachedNames.get(distractorB);
                    optionBMeaning = categories.get(distractorB);
                    break;
                case 3:
                    int distractorC = pickIndexForC(correctNo);
                    optionCPair = cachedNames.get(distractorC) + "," + categories.get(distractorC);
                    optionCWord = cachedNames.get(distractorC);
                    optionCMeaning = categories.get(distractorC);
                    break;
                case 4:
                    int distractorD = pickIndexForD(correctNo);
                    optionDPair = cachedNames.get(distractorD) + "," + categories.get(distractorD);
                    optionDWord = cachedNames.get(distractorD);
                    optionDMeaning = categories.get(distractorD);
                    break;
            }
        }

        // The 1 line of each card shows the word and the 2 line the meaning or label. All four
        // cards are rewritten for each question.
        optionA1Text.setText(optionAWord);
        optionA2Text.setText(optionAMeaning);

        optionB1Text.setText(optionBWord);
        optionB2Text.setText(optionBMeaning);

        optionC1Text.setText(optionCWord);
        optionC2Text.setText(optionCMeaning);

        optionD1Text.setText(optionDWord);
        optionD2Text.setText(optionDMeaning);

        // A new Handler for each question. Auto-play runs 1.5 s after the cards appear unless
        // resetPlayback cancels it first, as a card tap, Back or onPause does.
        handler = new Handler();
        handler.postDelayed(listenAutoClick, 1500);

    }

    /**
     * Draws indices from the full cachedNames range until one is neither the answer nor already
     * used, then records it. Example with 5 names, answer 2 and used {2, 0}: a draw of 0 or 2 is
     * retried, a draw of 3 is taken, and used becomes {2, 0, 3}. Four distinct indices per
     * question need at least four names.
     */
    public final int pickIndexForA(int correctNo) {
        // Distractors can be any name, not only those chosen into scores.
        randomIndex = random.nextInt(cachedNames.size());
        if (randomIndex != correctNo && !usedIndices.contains(randomIndex)) {
            // If the index is not equal to correctNo and not used before, return the index
            usedIndices.add(randomIndex);
            return randomIndex;
        } else {
            // If the index is the same or already used, recursively call this function to pick another index
            return pickIndexForA(correctNo);
        }
    }

    /**
     * Same rule as pickIndexForA, used for card B. Each rejected draw adds one call to the stack
     * until an index is accepted.
     */
    public final int pickIndexForB(int correctNo) {
        randomIndex = random.nextInt(cachedNames.size());
        if (randomIndex != correctNo && !usedIndices.contains(randomIndex)) {
            // If the index is not equal to correctNo and not used before, return the index
            usedIndices.add(randomIndex);
            return randomIndex;
        } else {
            // If the index is the same or already used, recursively call this function to pick another index
            return pickIndexForB(correctNo);
        }
    }

    /**
     * Same rule, used for card C. With ten names and two indices already used, each draw is
     * accepted with a chance of 8 in 10.
     */
    public final int pickIndexForC(int correctNo) {
        randomIndex = random.nextInt(cachedNames.size());
        if (randomIndex != correctNo && !usedIndices.contains(randomIndex)) {
            // If the index is not equal to correctNo and not used before, return the index
            usedIndices.add(randomIndex);
            return randomIndex;
        } else {
            // If the index is the same or already used, recursively call this function to pick another index
            return pickIndexForC(correctNo);
        }
    }

    /**
     * Same rule, used for card D. With only four names and three already used, just one index is
     * left, so it can take several draws to reach it, each a fresh nextInt over all names.
     */
    public final int pickIndexForD(int correctNo) {
        randomIndex = random.nextInt(cachedNames.size());
        if (randomIndex != correctNo && !usedIndices.contains(randomIndex)) {
            // If the index is not equal to correctNo and not used before, return the index
            usedIndices.add(randomIndex);
            return randomIndex;
        } else {
            // If the index is the same or already used, recursively call this function to pick another index
            return pickIndexForD(correctNo);
        }
    }

    /**
     * Posted by setupQuestion 1.5 s after a question appears; it plays the clip without the
     * learner tapping the listen button.
     */
    public Runnable listenAutoClick =  new Runnable() {
        @Override
        public void run() {
                // callOnClick runs the attached listener, this activity's onClick, with the listen
                // button as the view, so the same answered check applies.
                listenButton.callOnClick();
        }
    };

    /**
     * Marks the card whose pair equals correctPair, checking A to D in order and stopping at the
     * first match. It is called after a miss, when the tapped card is already red.
     */
    public final void showCorrectAnswer(){
        if(optionAPair.equals(correctPair)){
            correctMarkA.setVisibility(View.VISIBLE);
            optionALayout.setBackgroundResource(R.drawable.bg_right_question_card);
        }else if(optionBPair.equals(correctPair)){
            correctMarkB.setVisibility(View.VISIBLE);
            optionBLayout.setBackgroundResource(R.drawable.bg_right_question_card);
        }else if(optionCPair.equals(correctPair)){
            correctMarkC.setVisibility(View.VISIBLE);
            optionCLayout.setBackgroundResource(R.drawable.bg_right_question_card);
        }else if(optionDPair.equals(correctPair)){
            correctMarkD.setVisibility(View.VISIBLE);
            optionDLayout.setBackgroundResource(R.drawable.bg_right_question_card);
        }
    }

    /**
     * Shared stop step for answering, Back and pausing: removes the pending auto-tap from the
     * current handler, shows the play icon and passes the player to releasePlayer.
     */
    public final void resetPlayback() {
        // handler is null until setupQuestion first runs.
        if(handler != null){
            handler.removeCallbacks(listenAutoClick);
        }
        // Loading through Glide replaces the speaking animation that Glide put on the same view.
        Glide.with(getApplicationContext()).load(R.mipmap.play_icon).into(listenButton);
        releasePlayer();
    }

    /**
     * Runs whenever the screen leaves the foreground, so the auto-tap cannot fire and the player
     * is handed to releasePlayer while the screen is in the background.
     */
    @Override
    public final void onPause() {
        // Sets the play icon directly before resetPlayback also loads it through Glide.
        listenButton.setImageResource(R.mipmap.play_icon);
        resetPlayback();
        super.onPause();
    }
}
