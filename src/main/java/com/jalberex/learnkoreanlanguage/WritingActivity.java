/*
 * Runs a quiz screen where the learner rebuilds a word from shuffled letter tiles, one word per
 * question, until a progress bar reaches lessonCount. onCreate draws distinct indices into
 * cachedNames, shuffles them into scores and calls loadQuestion, which lays the word's letters out
 * as tiles with an AnswerClickListener each. Next-button taps reach onClick, which re-queues a
 * missed word, resets per-question fields and either loads the next word or updates star and
 * completion counters in AppPreferences and shows the completion dialog. Back and close both ask
 * for confirmation first.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import app.listeners.AnswerClickListener;
import app.listeners.WritingDialogClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Runs one writing quiz: each question shows a prompt from cachedMeanings and asks for the word at
 * the same index in cachedNames, with the word's letters laid out as shuffled tiles. scores holds
 * the chosen indices in the order they are asked, and sessionLimit is the position of the current
 * question in scores.
 */
public class WritingActivity extends LessonActivity implements View.OnClickListener{

    /**
     * The letters of the current word in their original order, rebuilt by each loadQuestion call.
     * It is static, so every instance of this class shares it and it can be read without an
     * activity reference. Each call assigns a new list rather than clearing the old one, so
     * anything still holding the previous list keeps the previous word's letters.
     */
    public static ArrayList<String> answerLetters = new ArrayList<>();
    /**
     * The same letters as answerLetters, but shuffled. A tile's tag is its index into this
     * list.
     */
    public static ArrayList<String> choiceLetters = new ArrayList<>();
    /**
     * Topic number taken from the "position" intent extra, 0 when the extra is absent. onClick
     * uses it to choose which star counter to raise and passes it on to
     * showExerciseCompleteDialog.
     */
    public int position;
    public long lastClickTime = 0;
    /**
     * The end-of-quiz test in onClick compares this bar's progress with lessonCount, which
     * onCreate also sets as its maximum. So the bar decides when the quiz finishes, not the size
     * of scores.
     */
    public ProgressBar answerProgress;
    public boolean hasRecentClick = false;
    /**
     * questionText shows the prompt from cachedMeanings, answerText holds the correct word for the
     * answer panel, and blankText is emptied by onClick before each new question.
     */
    public TextView questionText, answerText, blankText;
    /**
     * The word being asked, taken from cachedNames at the index stored in scores at sessionLimit;
     * loadQuestion splits it into tiles.
     */
    public String currentWord;
    /**
     * Holds the banner AdView built in onCreate; the ad view is added here as a child in code
     * rather than declared in the layout.
     */
    public FrameLayout adContainer;
    // Letter tile size: 100 on screens of at least 1920 pixels, 80 otherwise
    public LinearLayout containerLayout, firstRow, secondRow, thirdRow, fourthRow, fifthRow, answerLayout;
    /**
     * Source of the random draw of word indices in onCreate.
     */
    public Random random = new Random();
    /**
     * remainingTries is put back to 4 by onClick for every new question; correctCount starts at 0
     * for each instance of the activity.
     */
    public int correctCount = 0, remainingTries = 4;
    /**
     * mistakeMade is per question: when true on a next tap, the current word is sent to the end of
     * scores, and onClick then resets it to false. perfectRun covers the whole quiz and is read
     * once at completion to decide whether the no-mistake counter is raised.
     */
    public Boolean mistakeMade = false, perfectRun = true;
    /**
     * Next button; onClick hides it each time it moves to a new question.
     */
    public ImageView nextButton;
    public AdView adView;                                      // A banner ad.
    /**
     * Created while the activity object is constructed, on the main thread, so it uses the main
     * looper and runnables posted to it run on the UI thread.
     */
    public Handler handler = new Handler();
    /**
     * Message for the completion dialog: set to the plain completion text when the quiz ends, and
     * replaced by the star text only if a star is awarded.
     */
    public String resultMessage;
    /**
     * Wraps playWrongAnswerSound as a Runnable so it can be posted to handler, for example with a
     * delay, and removed again through this same reference.
     */
    public Runnable wrongSoundRunnable = this::playWrongAnswerSound;

    /**
     * Reacts to a correct answer by playing the right-answer sound only; it changes no quiz state.
     */
    public final void handleCorrectAnswer() {
        playRightAnswerSound();
    }

    /**
     * Instead of closing at once, asks for confirmation in a dialog that uses this activity's
     * dialog style, with both buttons given the day/night text colour.
     */
    @Override
    public final void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);
        builder.setMessage("Do you want to go back without completing this quiz?");
        // The Yes button hands control to WritingDialogClickListener, which receives this activity
        // so it can act on it.
        builder.setPositiveButton("Yes", new WritingDialogClickListener(WritingActivity.this));
        // A null listener still dismisses the dialog when No is tapped, leaving the quiz exactly
        // as it was.
        builder.setNegativeButton("No", null);
        // show() builds and displays the dialog and returns it, which gives access to its buttons.
        AlertDialog dialog = builder.show();
        // The dialog buttons exist only after show(), so their colours are set afterwards.
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.daynight_textColor));
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.daynight_textColor));
    }

    /**
     * For the next button it first re-queues a missed word, then resets the per-question fields,
     * advances sessionLimit and either loads the next question or finishes the quiz.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.writing_btn_next:
                // A missed word is moved to the end of scores so it comes back later. Example:
                // scores [7,3,9,1] with sessionLimit 1: 3 is taken out and appended, giving
                // [7,9,1,3]; sessionLimit drops to 0 and the increment below brings it back to 1,
                // so the next question is 9, the word that slid into the freed slot.
                if(mistakeMade) {
                    // The guard keeps get from reading one past the end of scores.
                    if ((sessionLimit != scores.size())) {
                        // Saved before removal because remove shifts the later entries down by
                        // one.
                        int missedNo = scores.get(sessionLimit);
                        scores.remove(sessionLimit);
                        scores.add(missedNo);
                        // Lowered because removing the entry shifted the following words down; the
                        // shared increment below then lands on the same slot again.
                        sessionLimit--;
                    }
                }
                // Hides the next button and the answer panel so the new question starts without
                // them.
                nextButton.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                // Per-question state returns to its starting values before any new question is
                // loaded: sessionCount to 0, the blank text emptied, four tries, and no mistake.
                sessionCount = 0;
                blankText.setText("");
                remainingTries = 4;
                mistakeMade = false;
                // Moves to the next entry of scores; loadQuestion reads the word at this position.
                sessionLimit++;
                // Clamps a value of -1 to 0 so loadQuestion never reads scores at a negative
                // index.
                if (sessionLimit == -1)
                    sessionLimit = 0;
                // The quiz ends once the progress bar reaches lessonCount, which is also its
                // maximum. A move-to-end above does not shorten scores, so a missed word costs an
                // extra question before this is reached.
                if (answerProgress.getProgress() < lessonCount) {
                    loadQuestion();
                } else {
                    // The default message stays when no star is given below, for instance when the
                    // topic already has three stars.
                    resultMessage = "You have successfully completed this exercise.";
                    // position comes from the "position" extra, and each value from 2 to 52
                    // owns one topic's star counter. Stars stop at 3: a completion at 3 leaves the
                    // counter and the default message unchanged. Any other value, including 0 when
                    // the extra is missing, awards no star. For a new topic, the key written here
                    // must be the one its cap check reads, or the counter never reaches the cap.
                    switch (position){
                        // Each case reads its counter, adds one and writes it back with commit,
                        // which writes synchronously. Example: the counter is 2, so 2 < 3 holds, 3
                        // is stored and the star message is used; on the next completion 3 < 3
                        // fails and the default message remains.
                        case 2:
                            if (AppPreferences.getNumbersStarWriting() < 3) {
                                // The getter is called a second time here; the stored value is
                                // always one more than the value read.
                                int addStar = AppPreferences.getNumbersStarWriting() + 1;
                                AppPreferences.editor.putInt("setNumbersStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 3:
                            if (AppPreferences.getGreetingsStarWriting() < 3) {
                                int addStar = AppPreferences.getGreetingsStarWriting() + 1;
                                AppPreferences.editor.putInt("setGreetingsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 4:
                            if (AppPreferences.getConjunctionsStarWriting() < 3) {
                                int addStar = AppPreferences.getConjunctionsStarWriting() + 1;
                                AppPreferences.editor.putInt("setConjunctionsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 5:
                            if (AppPreferences.getPronounsStarWriting() < 3) {
                                int addStar = AppPreferences.getPronounsStarWriting() + 1;
                                AppPreferences.editor.putInt("setPronounsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 6:
                            if (AppPreferences.getPrepositionsStarWriting() < 3) {
                                int addStar = AppPreferences.getPrepositionsStarWriting() + 1;
                                AppPreferences.editor.putInt("setPrepositionsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 7:
                            if (AppPreferences.getObjectsStarWriting() < 3) {
                                int addStar = AppPreferences.getObjectsStarWriting() + 1;
                                AppPreferences.editor.putInt("setObjectsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 8:
                            if (AppPreferences.getVerbsStarWriting() < 3) {
                                int addStar = AppPreferences.getVerbsStarWriting() + 1;
                                AppPreferences.editor.putInt("setVerbsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 9:
                            if (AppPreferences.getAdverbStarWriting() < 3) {
                                int addStar = AppPreferences.getAdverbStarWriting() + 1;
                                AppPreferences.editor.putInt("setAdverbStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 10:
                            if (AppPreferences.getInterjectionsStarWriting() < 3) {
                                int addStar = AppPreferences.getInterjectionsStarWriting() + 1;
                                AppPreferences.editor.putInt("setInterjectionsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 11:
                            if (AppPreferences.getNounsStarWriting() < 3) {
                                int addStar = AppPreferences.getNounsStarWriting() + 1;
                                AppPreferences.editor.putInt("setNounsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 12:
                            if (AppPreferences.getAdjectivesStarWriting() < 3) {
                                int addStar = AppPreferences.getAdjectivesStarWriting() + 1;
                                AppPreferences.editor.putInt("setAdjectivesStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 13:
                            if (AppPreferences.getBodyStarWriting() < 3) {
                                int addStar = AppPreferences.getBodyStarWriting() + 1;
                                AppPreferences.editor.putInt("setBodyStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 14:
                            if (AppPreferences.getMonthsStarWriting() < 3) {
                                int addStar = AppPreferences.getMonthsStarWriting() + 1;
                                AppPreferences.editor.putInt("setMonthsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 15:
                            if (AppPreferences.getDaysStarWriting() < 3) {
                                int addStar = AppPreferences.getDaysStarWriting() + 1;
                                AppPreferences.editor.putInt("setDaysStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 16:
                            if (AppPreferences.getDailyRoutinesStarWriting() < 3) {
                                int addStar = AppPreferences.getDailyRoutinesStarWriting() + 1;
                                AppPreferences.editor.putInt("setDailyRoutinesStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 17:
                            if (AppPreferences.getColorsStarWriting() < 3) {
                                int addStar = AppPreferences.getColorsStarWriting() + 1;
                                AppPreferences.editor.putInt("setColorsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 18:
                            if (AppPreferences.getFlowersStarWriting() < 3) {
                                int addStar = AppPreferences.getFlowersStarWriting() + 1;
                                AppPreferences.editor.putInt("setFlowersStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 19:
                            if (AppPreferences.getFoodStarWriting() < 3) {
                                int addStar = AppPreferences.getFoodStarWriting() + 1;
                                AppPreferences.editor.putInt("setFoodStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 20:
                            if (AppPreferences.getFruitsStarWriting() < 3) {
                                int addStar = AppPreferences.getFruitsStarWriting() + 1;
                                AppPreferences.editor.putInt("setFruitsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 21:
                            if (AppPreferences.getFamilyStarWriting() < 3) {
                                int addStar = AppPreferences.getFamilyStarWriting() + 1;
                                AppPreferences.editor.putInt("setFamilyStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 22:
                            if (AppPreferences.getClothesStarWriting() < 3) {
                                int addStar = AppPreferences.getClothesStarWriting() + 1;
                                AppPreferences.editor.putInt("setClothesStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 23:
                            if (AppPreferences.getAnimalsStarWriting() < 3) {
                                int addStar = AppPreferences.getAnimalsStarWriting() + 1;
                                AppPreferences.editor.putInt("setAnimalsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 24:
                            if (AppPreferences.getCountryStarWriting() < 3) {
                                int addStar = AppPreferences.getCountryStarWriting() + 1;
                                AppPreferences.editor.putInt("setCountryStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 25:
                            if (AppPreferences.getHealthStarWriting() < 3) {
                                int addStar = AppPreferences.getHealthStarWriting() + 1;
                                AppPreferences.editor.putInt("setHealthStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 26:
                            if (AppPreferences.getSportsStarWriting() < 3) {
                                int addStar = AppPreferences.getSportsStarWriting() + 1;
                                AppPreferences.editor.putInt("setSportsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 27:
                            if (AppPreferences.getToolsStarWriting() < 3) {
                                int addStar = AppPreferences.getToolsStarWriting() + 1;
                                AppPreferences.editor.putInt("setToolsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 28:
                            if (AppPreferences.getTimeStarWriting() < 3) {
                                int addStar = AppPreferences.getTimeStarWriting() + 1;
                                AppPreferences.editor.putInt("setTimeStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 29:
                            if (AppPreferences.getEmotionsStarWriting() < 3) {
                                int addStar = AppPreferences.getEmotionsStarWriting() + 1;
                                AppPreferences.editor.putInt("setEmotionsStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 30:
                            if (AppPreferences.getMoneyStarWriting() < 3) {
                                int addStar = AppPreferences.getMoneyStarWriting() + 1;
                                AppPreferences.editor.putInt("setMoneyStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 31:
                            if (AppPreferences.getWeatherStarWriting() < 3) {
                                int addStar = AppPreferences.getWeatherStarWriting() + 1;
                                AppPreferences.editor.putInt("setWeatherStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 32:
                            if (AppPreferences.getOccupationStarWriting() < 3) {
                                int addStar = AppPreferences.getOccupationStarWriting() + 1;
                                AppPreferences.editor.putInt("setOccupationStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 33:
                            if (AppPreferences.getHobbiesStarWriting() < 3) {
                                int addStar = AppPreferences.getHobbiesStarWriting() + 1;
                                AppPreferences.editor.putInt("setHobbiesStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 34:
                            if (AppPreferences.getShapeStarWriting() < 3) {
                                int addStar = AppPreferences.getShapeStarWriting() + 1;
                                AppPreferences.editor.putInt("setShapeStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 35:
                            if (AppPreferences.getMusicStarWriting() < 3) {
                                int addStar = AppPreferences.getMusicStarWriting() + 1;
                                AppPreferences.editor.putInt("setMusicStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 36:
                            if (AppPreferences.getHouseStarWriting() < 3) {
                                int addStar = AppPreferences.getHouseStarWriting() + 1;
                                AppPreferences.editor.putInt("setHouseStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 37:
                            if (AppPreferences.getQuestionStarWriting() < 3) {
                                int addStar = AppPreferences.getQuestionStarWriting() + 1;
                                AppPreferences.editor.putInt("setQuestionStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 38:
                            if (AppPreferences.getRestaurantStarWriting() < 3) {
                                int addStar = AppPreferences.getRestaurantStarWriting() + 1;
                                AppPreferences.editor.putInt("setRestaurantStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 39:
                            if (AppPreferences.getShoppingStarWriting() < 3) {
                                int addStar = AppPreferences.getShoppingStarWriting() + 1;
                                AppPreferences.editor.putInt("setShoppingStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 40:
                            if (AppPreferences.getHometownStarWriting() < 3) {
                                int addStar = AppPreferences.getHometownStarWriting() + 1;
                                AppPreferences.editor.putInt("setHometownStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 41:
                            if (AppPreferences.getPhoneStarWriting() < 3) {
                                int addStar = AppPreferences.getPhoneStarWriting() + 1;
                                AppPreferences.editor.putInt("setPhoneStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 42:
                            if (AppPreferences.getTaxiStarWriting() < 3) {
                                int addStar = AppPreferences.getTaxiStarWriting() + 1;
                                AppPreferences.editor.putInt("setTaxiStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 43:
                            if (AppPreferences.getDirectionStarWriting() < 3) {
                                int addStar = AppPreferences.getDirectionStarWriting() + 1;
                                AppPreferences.editor.putInt("setDirectionStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 44:
                            if (AppPreferences.getInternetStarWriting() < 3) {
                                int addStar = AppPreferences.getInternetStarWriting() + 1;
                                AppPreferences.editor.putInt("setInternetStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 45:
                            if (AppPreferences.getAirportStarWriting() < 3) {
                                int addStar = AppPreferences.getAirportStarWriting() + 1;
                                AppPreferences.editor.putInt("setAirportStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 46:
                            if (AppPreferences.getTrafficStarWriting() < 3) {
                                int addStar = AppPreferences.getTrafficStarWriting() + 1;
                                AppPreferences.editor.putInt("setTrafficStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 47:
                            if (AppPreferences.getHotelStarWriting() < 3) {
                                int addStar = AppPreferences.getHotelStarWriting() + 1;
                                AppPreferences.editor.putInt("setHotelStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 48:
                            if (AppPreferences.getVacationStarWriting() < 3) {
                                int addStar = AppPreferences.getVacationStarWriting() + 1;
                                AppPreferences.editor.putInt("setVacationStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 49:
                            if (AppPreferences.getClassroomStarWriting() < 3) {
                                int addStar = AppPreferences.getClassroomStarWriting() + 1;
                                AppPreferences.editor.putInt("setClassroomStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 50:
                            if (AppPreferences.getTravelStarWriting() < 3) {
                                int addStar = AppPreferences.getTravelStarWriting() + 1;
                                AppPreferences.editor.putInt("setTravelStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 51:
                            if (AppPreferences.getTrainStarWriting() < 3) {
                                int addStar = AppPreferences.getTrainStarWriting() + 1;
                                AppPreferences.editor.putInt("setTrainStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                        case 52:
                            // 52 is the highest topic handled; a position above it matches no case
                            // and awards nothing, while the completion counters below are still
                            // updated.
                            if (AppPreferences.getBusinessStarWriting() < 3) {
                                int addStar = AppPreferences.getBusinessStarWriting() + 1;
                                AppPreferences.editor.putInt("setBusinessStarWriting", addStar);
                                AppPreferences.editor.commit();
                                resultMessage = "You got one star from this practice.";
                            }
                            break;
                    }
                    // Counts every completed writing exercise, whatever the star outcome.
                    int getCount = 0;
                    // getInt returns the stored count, or 0 when the key has never been written,
                    // so the first completion stores 1.
                    getCount = Integer.valueOf(AppPreferences.preferences.getInt("setWritingExerciseNo", 0));
                    getCount++;
                    AppPreferences.editor.putInt("setWritingExerciseNo", getCount);
                    AppPreferences.editor.commit();
                    // Only a quiz finished with perfectRun still true raises the separate count of
                    // exercises completed without a mistake.
                    if (perfectRun){
                        getCount = 0;
                        getCount = Integer.valueOf(AppPreferences.preferences.getInt("setWritingExerciseNoWithoutMistake", 0));
                        getCount++;
                        AppPreferences.editor.putInt("setWritingExerciseNoWithoutMistake", getCount);
                        AppPreferences.editor.commit();
                    }
                    // Both counters and any star are already committed when the dialog opens, so
                    // they stay stored even if the user leaves from the dialog.
                    showExerciseCompleteDialog(position, resultMessage);
                }
                break;
            // The close button goes through the same confirmation dialog as the back key.
            case R.id.btn_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: night mode before super.onCreate, the layout before any findViewById,
     * AppPreferences before the first click, and the progress maximum and a filled scores before
     * loadQuestion, which reads scores at sessionLimit.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the activity is created in the chosen mode rather than
        // being recreated afterwards.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        // An absent extra gives 0, which matches no star case in onClick.
        position = getIntent().getIntExtra("position",0);
        setContentView(R.layout.activity_writing);
        // scores is cleared and sessionLimit reset so the draw below starts from an empty list and
        // the first question is at position 0.
        scores.clear();
        sessionLimit = 0;

        adContainer = findViewById(R.id.ad_view_container);
        // The banner is created in code, given its unit id from resources and placed in
        // adContainer before its size is set and the ad requested.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        // Reads the default display's metrics so the banner can match the full screen width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Adaptive banners take their width in density-independent pixels, which is pixels divided
        // by density. Example: 1080 pixels at density 2.625 give 411 after the int cast drops the
        // fraction.
        int adWidth = (int) (widthPixels / density);
        // The anchored adaptive size picks a height suited to that width in the current
        // orientation; the size is set before loadAd is called.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        // AppPreferences is constructed with this activity before any click can reach the
        // preference reads and writes in onClick.
        new AppPreferences(this);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // Looked up here so setMax below can be applied to it.
        answerProgress = findViewById(R.id.answerProgress);

        nextButton = findViewById(R.id.writing_btn_next);
        // This activity handles the next button itself through onClick.
        nextButton.setOnClickListener(this);

        answerLayout = findViewById(R.id.ll_ans);
        answerText = findViewById(R.id.txt_ans);
        questionText = findViewById(R.id.txt_que);
        blankText = findViewById(R.id.txt_blank);
        // The container that loadQuestion empties and refills with rows of tiles for each
        // question.
        containerLayout = findViewById(R.id.ll_container);

        position = getIntent().getIntExtra("position",0);
        // onClick compares the bar's progress against this same lessonCount to detect the end of
        // the quiz.
        answerProgress.setMax(lessonCount);

        // This draws lessonCount distinct indices into cachedNames. cachedNames must hold at
        // least lessonCount entries, or the loop never ends. With an empty list, nextInt throws
        // IllegalArgumentException.
        while (scores.size() < lessonCount) {
            // nextInt returns 0 to size minus 1, so each pick is a valid index into cachedNames
            // and, since they are read together, cachedMeanings.
            int pick = random.nextInt(cachedNames.size());
            // Repeats are skipped, so each word appears once. Example: lessonCount 10 from 40
            // names; early picks rarely collide, and the loop keeps drawing until ten distinct
            // indices are held.
            if (!scores.contains(pick)) { scores.add(pick); }
        }

        // Shuffling randomises the order of the drawn indices, and the order of scores is the
        // order in which questions are asked.
        Collections.shuffle(scores);
        // The first question is built from scores at position 0.
        loadQuestion();
    }

    /**
     * Builds the tile rows for the word at the current position in scores. It reads both
     * cachedNames and cachedMeanings with the same index, so the two lists must stay parallel.
     */
    public final void loadQuestion(){
        // Removes the previous question's rows so only the current word's tiles are shown.
        containerLayout.removeAllViews();
        // The same scores entry indexes cachedNames here and cachedMeanings below.
        currentWord = cachedNames.get(scores.get(sessionLimit));
        // Fresh lists each call, so no letters from the previous word remain.
        answerLetters = new ArrayList<>();
        choiceLetters = new ArrayList<>();

        // Splitting on the empty pattern breaks the word into single-char strings, so each char, a
        // space included, becomes its own tile.
        String[] splitWords = currentWord.split("");
        Collections.addAll(answerLetters, splitWords);
        Collections.addAll(choiceLetters, splitWords);

        // The prompt comes from cachedMeanings at the same index as the word.
        questionText.setText(cachedMeanings.get(scores.get(sessionLimit)));
        // The correct word is placed in answerText ahead of time; answerLayout, the panel around
        // it, is hidden by onClick at each next tap.
        answerText.setText(currentWord);

        // Only choiceLetters is shuffled; answerLetters keeps the spelling order, so the two lists
        // hold the same letters in different orders.
        Collections.shuffle(choiceLetters);
        // Creates a letter tile for every character of the word.
        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Five centred horizontal rows are made for every question whatever the word length; rows
        // that receive no tiles are still added, empty.
        firstRow = new LinearLayout(this);
        firstRow.setOrientation(LinearLayout.HORIZONTAL);
        firstRow.setGravity(Gravity.CENTER);
        secondRow = new LinearLayout(this);
        secondRow.setOrientation(LinearLayout.HORIZONTAL);
        secondRow.setGravity(Gravity.CENTER);
        thirdRow = new LinearLayout(this);
        thirdRow.setOrientation(LinearLayout.HORIZONTAL);
        thirdRow.setGravity(Gravity.CENTER);
        fourthRow = new LinearLayout(this);
        fourthRow.setOrientation(LinearLayout.HORIZONTAL);
        fourthRow.setGravity(Gravity.CENTER);
        fifthRow = new LinearLayout(this);
        fifthRow.setOrientation(LinearLayout.HORIZONTAL);
        fifthRow.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams;
        // All tiles of one question share this single LayoutParams object, so they all get the
        // same size and margins.
        if (screenHeightOffset >= 1920) {
            layoutParams = new LinearLayout.LayoutParams(100, 100);
        }else {
            layoutParams = new LinearLayout.LayoutParams(80, 80);
        }
        // With 10-pixel margins each 100-pixel tile takes 120 pixels, so a full five-tile row
        // spans 600; at 80 pixels a tile takes 100.
        layoutParams.setMargins(10,10,10,10);

        // y runs over every index of choiceLetters, and the tile built at y shows choiceLetters at
        // y. An empty word skips the loop and leaves every row empty.
        for(int y = 0; y <= choiceLetters.size() - 1; y++) {
            TextView tv = new TextView(this);
            // View ids 0 to n minus 1 are assigned in tile order.
            tv.setId(y);
            // The tag is the decimal string of y, for example "3" for the fourth tile.
            tv.setTag(y+"");
            tv.setText(choiceLetters.get(y));
            tv.setTextSize(25);
            tv.setPadding(5,5,5,5);
            // White text on the box drawable is set in code, so it does not follow the day/night
            // colour resources used in onBackPressed.
            tv.setBackgroundResource(R.drawable.box);
            tv.setTextColor(ContextCompat.getColor(this, R.color.white));
            tv.setLayoutParams(layoutParams);
            // The font is loaded from the named asset file for each tile; createFromAsset throws
            // if that file is not in the assets.
            tv.setTypeface(Typeface.createFromAsset(getAssets(),"Avenir_95_Black.ttf"));
            tv.setGravity(Gravity.CENTER);

            if (y != 0) {
                tvParams.addRule(RelativeLayout.BELOW, y - 1);
            }

            // Each tile gets its own listener holding this activity and the tile, so a tap can
            // tell which tile it came from.
            tv.setOnClickListener(new AnswerClickListener(this, tv));

            // Distributes the tiles over five rows; tiles beyond the last row are left out
            if (choiceLetters.size() <= 25) {
                // Up to 25 letters fill rows of five. Example: a 12-letter word puts tiles 0 to 4,
                // 5 to 9 and 10 to 11 in the first three rows.
                if (y < 5) {
                    firstRow.addView(tv);
                }else if (y >= 5 && y < 10) {
                    secondRow.addView(tv);
                }else if (y >= 10 && y < 15) {
                    thirdRow.addView(tv);
                }else if (y >= 15 && y < 20) {
                    fourthRow.addView(tv);
                }else if (y >= 20 && y < 25) {
                    fifthRow.addView(tv);
                }
            }else {
                // Longer words use rows of seven, up to 35 tiles. Example: 30 letters give rows of
                // 7, 7, 7, 7 and 2, and with 80-pixel tiles a full row needs 700 pixels.
                if (y < 7) {
                    firstRow.addView(tv);
                }else if (y >= 7 && y < 14) {
                    secondRow.addView(tv);
                }else if (y >= 14 && y < 21) {
                    thirdRow.addView(tv);
                }else if (y >= 21 && y < 28) {
                    fourthRow.addView(tv);
                }else if (y >= 28 && y < 35) {
                    fifthRow.addView(tv);
                }
            }
        }
        // Rows are attached in order, so reading the tiles top to bottom and left to right follows
        // choiceLetters.
        containerLayout.addView(firstRow);
        containerLayout.addView(secondRow);
        containerLayout.addView(thirdRow);
        containerLayout.addView(fourthRow);
        containerLayout.addView(fifthRow);
    }
}
