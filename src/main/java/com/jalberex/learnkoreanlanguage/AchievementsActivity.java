/*
 * Shows the learner's achievement screen: twenty-nine progress bars measure total stars,
 * mistake-free exercises and the daily goal value against fixed tiers, beside a star counter,
 * per-type exercise counts and ads. onCreate sets the night mode, inflates the layout, creates
 * AppPreferences, starts the ad loads, binds the views and gives each bar its maximum. It then
 * calls refreshAchievements, which clamps the three stored counts into the goal fields and writes
 * the bars and their labels. A task posted 100 ms later turns each full bar into a done marker.
 * Back first closes the first-time tutorial and otherwise shows a blocking dialog handed to
 * DelayedDismissTask.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import app.listeners.AdLoadCallback;
import app.listeners.DelayedDismissTask;
import app.listeners.ProgressLabelFormatter;
import app.listeners.TextLabelAppender;
import app.listeners.DismissHandler;

import tutorial.DialogHelper;

/**
 * Activity for the achievements layout. It is also the click listener for the back and goal views
 * it registers in onCreate. All screen state lives in public fields filled by onCreate, so
 * refreshAchievements and the delayed completion check need those views already bound. Calling
 * refreshAchievements before onCreate has run its findViewById calls would call setProgress on
 * null bars and throw.
 */
public class AchievementsActivity extends LessonActivity implements View.OnClickListener {
    /**
     * Layout frame that receives the banner AdView, which is built in code and added here instead
     * of being declared in the layout.
     */
    public FrameLayout adContainer;
    /**
     * Banner view created in onCreate; its unit id and adaptive size are both set before loadAd is
     * called.
     */
    public AdView bannerAdView;
    /**
     * Declared for an interstitial ad; onCreate starts an interstitial load whose result is
     * delivered to AdLoadCallback, which receives this activity.
     */
    public InterstitialAd interstitialAd;

    /**
     * These four views show per-type exercise counts read once in onCreate from the keys
     * setListeningExerciseNo, setTranslateExerciseNo, setWritingExerciseNo and
     * setRomanizationExerciseNo, each defaulting to 0. refreshAchievements does not touch them.
     */
    public TextView listeningText;
    public TextView translationText;
    public TextView writingText;
    public TextView romanizationText;
    /**
     * Achievement bars, numbered in layout order. Through bar 21 they come in triples per tier:
     * stars (1, 4, 7 ...), mistake-free exercises (2, 5, 8 ...) and the daily goal (3, 6, 9 ...
     * 21). After that only stars and exercises remain, alternating, with stars on 22, 24, 26, 28
     * and exercises on 23, 25, 27, 29. This block holds tiers one and two, whose maxima are 5, 5,
     * 1 and 15, 15, 7.
     */
    public ProgressBar achievementProgress1;
    public ProgressBar achievementProgress2;
    public ProgressBar achievementProgress3;
    public ProgressBar achievementProgress4;
    public ProgressBar achievementProgress5;
    public ProgressBar achievementProgress6;

    /**
     * Tiers three and four: bars 7 to 9 get maxima 30, 30 and 15, and bars 10 to 12 get 50, 50 and
     * 30.
     */
    public ProgressBar achievementProgress7;
    public ProgressBar achievementProgress8;
    public ProgressBar achievementProgress9;
    public ProgressBar achievementProgress10;
    public ProgressBar achievementProgress11;
    public ProgressBar achievementProgress12;

    /**
     * Tiers five and six: bars 13 to 15 top out at 100, 100 and 50, and bars 16 to 18 at 200, 200
     * and 75.
     */
    public ProgressBar achievementProgress13;
    public ProgressBar achievementProgress14;
    public ProgressBar achievementProgress15;
    public ProgressBar achievementProgress16;
    public ProgressBar achievementProgress17;
    public ProgressBar achievementProgress18;

    /**
     * Tier seven (bars 19 to 21: 300, 300, 100) is the last tier with a daily goal bar; bars 22
     * and 23 start the star and exercise pairs at 400.
     */
    public ProgressBar achievementProgress19;
    public ProgressBar achievementProgress20;
    public ProgressBar achievementProgress21;
    public ProgressBar achievementProgress22;
    public ProgressBar achievementProgress23;

    /**
     * Remaining pairs, with the star bar first in each: 24 and 25 at 500, 26 and 27 at 600, 28 and
     * 29 at 618.
     */
    public ProgressBar achievementProgress24;
    public ProgressBar achievementProgress25;
    public ProgressBar achievementProgress26;
    public ProgressBar achievementProgress27;
    public ProgressBar achievementProgress28;
    public ProgressBar achievementProgress29;

    /**
     * Labels pair one to one with the bars by number. refreshAchievements writes each label from
     * its bar, and the delayed check in onCreate hides a label together with its bar once that bar
     * is full.
     */
    public TextView achievementText1;
    public TextView achievementText2;
    public TextView achievementText3;
    public TextView achievementText4;
    public TextView achievementText5;
    public TextView achievementText6;
    public TextView achievementText7;
    public TextView achievementText8;
    public TextView achievementText9;
    public TextView achievementText10;

    public TextView achievementText11;
    public TextView achievementText12;
    public TextView achievementText13;
    public TextView achievementText14;
    public TextView achievementText15;

    public TextView achievementText16;
    public TextView achievementText17;
    public TextView achievementText18;
    public TextView achievementText19;
    public TextView achievementText20;

    public TextView achievementText21;
    public TextView achievementText22;
    public TextView achievementText23;
    public TextView achievementText24;
    public TextView achievementText25;

    public TextView achievementText26;
    public TextView achievementText27;
    public TextView achievementText28;
    public TextView achievementText29;

    /**
     * Tier one targets, for bars 1, 2 and 3. Each goal field starts at the maximum of its bar.
     * refreshAchievements replaces it with the stored count when the count does not exceed that
     * value, so on the call from onCreate the field holds the smaller of count and target.
     */
    public int starGoal1 = 5;
    public int pointGoal1 = 5;
    public int exerciseGoal1 = 1;

    /**
     * Tier two: stars and mistake-free exercises to 15 on bars 4 and 5, and the daily goal to 7 on
     * bar 6.
     */
    public int starGoal2 = 15;
    public int pointGoal2 = 15;
    public int exerciseGoal2 = 7;

    /**
     * Tier three feeds bars 7, 8 and 9; its daily goal target is 15, half of the star and point
     * target.
     */
    public int starGoal3 = 30;
    public int pointGoal3 = 30;
    public int exerciseGoal3 = 15;

    /**
     * Tier four feeds bars 10, 11 and 12 with targets 50, 50 and 30.
     */
    public int starGoal4 = 50;
    public int pointGoal4 = 50;
    public int exerciseGoal4 = 30;

    /**
     * Tier five feeds bars 13, 14 and 15 with targets 100, 100 and 50.
     */
    public int starGoal5 = 100;
    public int pointGoal5 = 100;
    public int exerciseGoal5 = 50;

    /**
     * Tier six feeds bars 16, 17 and 18 with targets 200, 200 and 75.
     */
    public int starGoal6 = 200;
    public int pointGoal6 = 200;
    public int exerciseGoal6 = 75;

    /**
     * Tier seven feeds bars 19, 20 and 21; exerciseGoal7 at 100 is the highest daily goal target.
     */
    public int starGoal7 = 300;
    public int pointGoal7 = 300;
    public int exerciseGoal7 = 100;

    /**
     * From tier eight on there is no daily goal field; starGoal8 and pointGoal8 feed bars 22 and
     * 23.
     */
    public int starGoal8 = 400;
    public int pointGoal8 = 400;

    /**
     * Tier nine feeds bars 24 and 25.
     */
    public int starGoal9 = 500;
    public int pointGoal9 = 500;

    /**
     * Tier ten feeds bars 26 and 27.
     */
    public int starGoal10 = 600;
    public int pointGoal10 = 600;

    /**
     * Tier eleven, the highest, feeds bars 28 and 29. 618 is also the maximum those bars receive
     * in onCreate and the literal the delayed check compares against.
     */
    public int starGoal11 = 618;
    public int pointGoal11 = 618;

    /**
     * Badge images, one per achievement. The delayed check in onCreate sets a badge to
     * ic_achievement_yellow when its bar is full, and nothing in this class sets it back.
     */
    public ImageView achievementIcon1;
    public ImageView achievementIcon2;
    public ImageView achievementIcon3;
    public ImageView achievementIcon4;
    public ImageView achievementIcon5;
    public ImageView achievementIcon6;
    public ImageView achievementIcon7;
    public ImageView achievementIcon8;
    public ImageView achievementIcon9;
    public ImageView achievementIcon10;
    public ImageView achievementIcon11;
    public ImageView achievementIcon12;
    public ImageView achievementIcon13;
    public ImageView achievementIcon14;
    public ImageView achievementIcon15;
    public ImageView achievementIcon16;
    public ImageView achievementIcon17;
    public ImageView achievementIcon18;
    public ImageView achievementIcon19;
    public ImageView achievementIcon20;
    public ImageView achievementIcon21;
    public ImageView achievementIcon22;
    public ImageView achievementIcon23;
    public ImageView achievementIcon24;
    public ImageView achievementIcon25;
    public ImageView achievementIcon26;
    public ImageView achievementIcon27;
    public ImageView achievementIcon28;
    public ImageView achievementIcon29;

    /**
     * Done markers, made VISIBLE in place of the bar and label of a completed achievement; their
     * starting visibility comes from the layout.
     */
    public ImageView achievementDoneIcon1;
    public ImageView achievementDoneIcon2;
    public ImageView achievementDoneIcon3;
    public ImageView achievementDoneIcon4;
    public ImageView achievementDoneIcon5;
    public ImageView achievementDoneIcon6;
    public ImageView achievementDoneIcon7;
    public ImageView achievementDoneIcon8;
    public ImageView achievementDoneIcon9;
    public ImageView achievementDoneIcon10;
    public ImageView achievementDoneIcon11;
    public ImageView achievementDoneIcon12;
    public ImageView achievementDoneIcon13;
    public ImageView achievementDoneIcon14;
    public ImageView achievementDoneIcon15;
    public ImageView achievementDoneIcon16;
    public ImageView achievementDoneIcon17;
    public ImageView achievementDoneIcon18;
    public ImageView achievementDoneIcon19;
    public ImageView achievementDoneIcon20;
    public ImageView achievementDoneIcon21;
    public ImageView achievementDoneIcon22;
    public ImageView achievementDoneIcon23;
    public ImageView achievementDoneIcon24;
    public ImageView achievementDoneIcon25;
    public ImageView achievementDoneIcon26;
    public ImageView achievementDoneIcon27;
    public ImageView achievementDoneIcon28;
    public ImageView achievementDoneIcon29;

    public static final int INITIAL_LEVEL = 0;
    /**
     * Set when the first-time goal tutorial is shown; onBackPressed uses it to decide whether back
     * closes the still open tutorial or leaves the screen.
     */
    public DialogHelper tutorialOverlay;

    /**
     * Back is handled in two stages. While the first-time tutorial is on screen, a press only
     * dismisses it and clears tutorialOverlay, so the next press takes the other branch. Otherwise
     * a progress dialog is shown and DelayedDismissTask, given this activity and the dialog, runs
     * 1000 ms later. This method never calls super.onBackPressed, so it does not itself close the
     * screen; any further step is left to that task.
     */
    @Override
    public final void onBackPressed() {
        // The null test covers two cases: no tutorial was created because the first-time flag was
        // false, or an earlier press already cleared it.
        if (tutorialOverlay != null && tutorialOverlay.isShowing()) {
            tutorialOverlay.dismiss();
            // Clearing the reference makes later presses fall through to the ad dialog branch.
            tutorialOverlay = null;
        } else {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Showing ads...");
            // Not cancelable, so neither back nor an outside touch closes it; only code holding
            // the reference can dismiss it, and DelayedDismissTask is given that reference.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // A Handler built with no argument binds to the calling thread's looper, the main
            // thread here, so the task runs on the UI thread about one second later.
            new Handler().postDelayed(new DelayedDismissTask(this, progressDialog), 1000);
        }
    }

    /**
     * Lint flags switch statements on R.id values because resource ids are not guaranteed
     * compile-time constants in every module; that warning is suppressed here.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Only the two ids registered in onCreate reach this switch; any other id matches no case
        // and has no effect.
        switch (v.getId()) {
            // The on-screen back button reuses onBackPressed, so it also dismisses a showing
            // tutorial before anything else.
            case R.id.btn_back: {
                onBackPressed();
                break;
            }
            case R.id.goal: {
                // With the daily goal feature switched off in preferences, the user sees the
                // disabled notice instead of the goal dialog. Both dialog methods are inherited,
                // since this class does not declare them, and the goal dialog receives the string
                // "achievements".
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                } else {
                    showDailyGoalDialog("achievements");
                }
                break;
            }
        }
    }

    /**
     * Reads three counts from AppPreferences (total stars, mistake-free exercises and the daily
     * goal value) and turns each into per-tier progress. Each cascade tests its thresholds from
     * lowest to highest, and a passing test copies the count into that tier's field and every
     * higher one. So a field keeps its initial target only when the count exceeds it. Starting
     * from the initial field values, as on the call from onCreate, each field ends as the smaller
     * of count and target. The method must run after onCreate has bound the bars and set their
     * maxima.
     */
    @SuppressLint("SetTextI18n")
    public final void refreshAchievements() {

        // Example with 20 stars: the 5 and 15 tests fail, and the 30 test copies 20 into starGoal3
        // through starGoal11. The later tests copy the same 20 again, so starGoal1 stays 5,
        // starGoal2 stays 15 and the rest read 20. With 0 stars every field becomes 0.
        if (AppPreferences.getTotalStar() <= 5) {
            starGoal1 = AppPreferences.getTotalStar();
            starGoal2 = AppPreferences.getTotalStar();
            starGoal3 = AppPreferences.getTotalStar();
            starGoal4 = AppPreferences.getTotalStar();
            starGoal5 = AppPreferences.getTotalStar();
            starGoal6 = AppPreferences.getTotalStar();
            starGoal7 = AppPreferences.getTotalStar();
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        // A count of 3 passes this test and every later one as well, which rewrites the same
        // fields with the same value; only the first passing test decides which fields change.
        if (AppPreferences.getTotalStar() <= 15) {
            starGoal2 = AppPreferences.getTotalStar();
            starGoal3 = AppPreferences.getTotalStar();
            starGoal4 = AppPreferences.getTotalStar();
            starGoal5 = AppPreferences.getTotalStar();
            starGoal6 = AppPreferences.getTotalStar();
            starGoal7 = AppPreferences.getTotalStar();
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        if (AppPreferences.getTotalStar() <= 30) {
            starGoal3 = AppPreferences.getTotalStar();
            starGoal4 = AppPreferences.getTotalStar();
            starGoal5 = AppPreferences.getTotalStar();
            starGoal6 = AppPreferences.getTotalStar();
            starGoal7 = AppPreferences.getTotalStar();
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        if (AppPreferences.getTotalStar() <= 50) {
            starGoal4 = AppPreferences.getTotalStar();
            starGoal5 = AppPreferences.getTotalStar();
            starGoal6 = AppPreferences.getTotalStar();
            starGoal7 = AppPreferences.getTotalStar();
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        // Counts from 51 to 100 first pass here, leaving starGoal1 to starGoal4 at their targets
        // 5, 15, 30 and 50.
        if (AppPreferences.getTotalStar() <= 100) {
            starGoal5 = AppPreferences.getTotalStar();
            starGoal6 = AppPreferences.getTotalStar();
            starGoal7 = AppPreferences.getTotalStar();
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        if (AppPreferences.getTotalStar() <= 200) {
            starGoal6 = AppPreferences.getTotalStar();
            starGoal7 = AppPreferences.getTotalStar();
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        if (AppPreferences.getTotalStar() <= 300) {
            starGoal7 = AppPreferences.getTotalStar();
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        if (AppPreferences.getTotalStar() <= 400) {
            starGoal8 = AppPreferences.getTotalStar();
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        if (AppPreferences.getTotalStar() <= 500) {
            starGoal9 = AppPreferences.getTotalStar();
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        if (AppPreferences.getTotalStar() <= 600) {
            starGoal10 = AppPreferences.getTotalStar();
            starGoal11 = AppPreferences.getTotalStar();
        }
        // 618 is the top star target; above it no test passes for starGoal11, which keeps 618, and
        // bar 28 shows full.
        if (AppPreferences.getTotalStar() <= 618) {
            starGoal11 = AppPreferences.getTotalStar();
        }

        // Star progress goes to every third bar through 19, then to 22, 24, 26 and 28. setProgress
        // clamps to the range set by setMax in onCreate, which is why the maxima must be in place
        // first. Under the default maximum of 100, a value such as 300 would be cut to 100.
        achievementProgress1.setProgress(starGoal1);
        achievementProgress4.setProgress(starGoal2);
        achievementProgress7.setProgress(starGoal3);
        achievementProgress10.setProgress(starGoal4);
        achievementProgress13.setProgress(starGoal5);
        achievementProgress16.setProgress(starGoal6);
        achievementProgress19.setProgress(starGoal7);
        achievementProgress22.setProgress(starGoal8);
        achievementProgress24.setProgress(starGoal9);
        achievementProgress26.setProgress(starGoal10);
        achievementProgress28.setProgress(starGoal11);

        // The daily goal value uses the same scheme with seven targets: 1, 7, 15, 30, 50, 75 and
        // 100. Example with a value of 10: the 1 and 7 tests fail, so exerciseGoal1 stays 1 and
        // exerciseGoal2 stays 7. The 15 test then sets exerciseGoal3 through exerciseGoal7 to 10.
        if (AppPreferences.getDailyGoal() <= 1) {
            exerciseGoal1 = AppPreferences.getDailyGoal();
            exerciseGoal2 = AppPreferences.getDailyGoal();
            exerciseGoal3 = AppPreferences.getDailyGoal();
            exerciseGoal4 = AppPreferences.getDailyGoal();
            exerciseGoal5 = AppPreferences.getDailyGoal();
            exerciseGoal6 = AppPreferences.getDailyGoal();
            exerciseGoal7 = AppPreferences.getDailyGoal();
        }
        if (AppPreferences.getDailyGoal() <= 7) {
            exerciseGoal2 = AppPreferences.getDailyGoal();
            exerciseGoal3 = AppPreferences.getDailyGoal();
            exerciseGoal4 = AppPreferences.getDailyGoal();
            exerciseGoal5 = AppPreferences.getDailyGoal();
            exerciseGoal6 = AppPreferences.getDailyGoal();
            exerciseGoal7 = AppPreferences.getDailyGoal();
        }
        if (AppPreferences.getDailyGoal() <= 15) {
            exerciseGoal3 = AppPreferences.getDailyGoal();
            exerciseGoal4 = AppPreferences.getDailyGoal();
            exerciseGoal5 = AppPreferences.getDailyGoal();
            exerciseGoal6 = AppPreferences.getDailyGoal();
            exerciseGoal7 = AppPreferences.getDailyGoal();
        }
        if (AppPreferences.getDailyGoal() <= 30) {
            exerciseGoal4 = AppPreferences.getDailyGoal();
            exerciseGoal5 = AppPreferences.getDailyGoal();
            exerciseGoal6 = AppPreferences.getDailyGoal();
            exerciseGoal7 = AppPreferences.getDailyGoal();
        }
        if (AppPreferences.getDailyGoal() <= 50) {
            exerciseGoal5 = AppPreferences.getDailyGoal();
            exerciseGoal6 = AppPreferences.getDailyGoal();
            exerciseGoal7 = AppPreferences.getDailyGoal();
        }
        if (AppPreferences.getDailyGoal() <= 75) {
            exerciseGoal6 = AppPreferences.getDailyGoal();
            exerciseGoal7 = AppPreferences.getDailyGoal();
        }
        if (AppPreferences.getDailyGoal() <= 100) {
            exerciseGoal7 = AppPreferences.getDailyGoal();
        }

        // Daily goal bars are 3, 6, 9 and so on up to 21; no daily goal bar exists past tier
        // seven.
        achievementProgress3.setProgress(exerciseGoal1);
        achievementProgress6.setProgress(exerciseGoal2);
        achievementProgress9.setProgress(exerciseGoal3);
        achievementProgress12.setProgress(exerciseGoal4);
        achievementProgress15.setProgress(exerciseGoal5);
        achievementProgress18.setProgress(exerciseGoal6);
        achievementProgress21.setProgress(exerciseGoal7);

        // Mistake-free exercises use the same eleven targets as stars. Example with 450: every
        // test up to 400 fails, so pointGoal1 through pointGoal8 keep 5 through 400. The 500 test
        // then sets pointGoal9, pointGoal10 and pointGoal11 to 450.
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 5) {
            pointGoal1 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal2 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal3 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal4 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal5 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal6 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal7 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 15) {
            pointGoal2 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal3 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal4 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal5 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal6 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal7 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 30) {
            pointGoal3 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal4 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal5 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal6 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal7 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 50) {
            pointGoal4 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal5 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal6 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal7 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 100) {
            pointGoal5 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal6 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal7 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        // A count of 150 first passes here: pointGoal5 stays 100, and pointGoal6 and above become
        // 150.
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 200) {
            pointGoal6 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal7 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 300) {
            pointGoal7 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }

        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 400) {
            pointGoal8 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 500) {
            pointGoal9 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 600) {
            pointGoal10 = AppPreferences.getTotalExerciseNoWithoutMistake();
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }
        if (AppPreferences.getTotalExerciseNoWithoutMistake() <= 618) {
            pointGoal11 = AppPreferences.getTotalExerciseNoWithoutMistake();
        }

        // Point progress goes to the bar right after each star bar: 2, 5, 8 up to 20, then 23, 25,
        // 27 and 29.
        achievementProgress2.setProgress(pointGoal1);
        achievementProgress5.setProgress(pointGoal2);
        achievementProgress8.setProgress(pointGoal3);
        achievementProgress11.setProgress(pointGoal4);
        achievementProgress14.setProgress(pointGoal5);
        achievementProgress17.setProgress(pointGoal6);
        achievementProgress20.setProgress(pointGoal7);
        achievementProgress23.setProgress(pointGoal8);
        achievementProgress25.setProgress(pointGoal9);
        achievementProgress27.setProgress(pointGoal10);
        achievementProgress29.setProgress(pointGoal11);

        // Each label shows "progress/max" of its progress bar
        StringBuilder label1 = new StringBuilder();
        // Each label gets a fresh StringBuilder, so no text carries over from another label.
        // ProgressLabelFormatter fills it from the bar with "/" as separator, and
        // TextLabelAppender applies it to the text view of the same number.
        ProgressLabelFormatter.append(achievementProgress1, label1, "/");
        TextLabelAppender.apply(achievementProgress1, label1, achievementText1);
        StringBuilder label2 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress2, label2, "/");
        TextLabelAppender.apply(achievementProgress2, label2, achievementText2);
        StringBuilder label3 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress3, label3, "/");
        TextLabelAppender.apply(achievementProgress3, label3, achievementText3);
        StringBuilder label4 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress4, label4, "/");
        TextLabelAppender.apply(achievementProgress4, label4, achievementText4);
        StringBuilder label5 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress5, label5, "/");
        TextLabelAppender.apply(achievementProgress5, label5, achievementText5);
        StringBuilder label6 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress6, label6, "/");
        TextLabelAppender.apply(achievementProgress6, label6, achievementText6);
        StringBuilder label7 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress7, label7, "/");
        TextLabelAppender.apply(achievementProgress7, label7, achievementText7);
        StringBuilder label8 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress8, label8, "/");
        TextLabelAppender.apply(achievementProgress8, label8, achievementText8);
        StringBuilder label9 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress9, label9, "/");
        TextLabelAppender.apply(achievementProgress9, label9, achievementText9);
        StringBuilder label10 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress10, label10, "/");
        TextLabelAppender.apply(achievementProgress10, label10, achievementText10);
        StringBuilder label11 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress11, label11, "/");
        TextLabelAppender.apply(achievementProgress11, label11, achievementText11);
        StringBuilder label12 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress12, label12, "/");
        TextLabelAppender.apply(achievementProgress12, label12, achievementText12);
        StringBuilder label13 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress13, label13, "/");
        TextLabelAppender.apply(achievementProgress13, label13, achievementText13);
        StringBuilder label14 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress14, label14, "/");
        TextLabelAppender.apply(achievementProgress14, label14, achievementText14);
        StringBuilder label15 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress15, label15, "/");
        TextLabelAppender.apply(achievementProgress15, label15, achievementText15);
        StringBuilder label16 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress16, label16, "/");
        TextLabelAppender.apply(achievementProgress16, label16, achievementText16);
        StringBuilder label17 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress17, label17, "/");
        TextLabelAppender.apply(achievementProgress17, label17, achievementText17);
        StringBuilder label18 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress18, label18, "/");
        TextLabelAppender.apply(achievementProgress18, label18, achievementText18);
        StringBuilder label19 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress19, label19, "/");
        TextLabelAppender.apply(achievementProgress19, label19, achievementText19);
        StringBuilder label20 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress20, label20, "/");
        TextLabelAppender.apply(achievementProgress20, label20, achievementText20);
        StringBuilder label21 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress21, label21, "/");
        TextLabelAppender.apply(achievementProgress21, label21, achievementText21);
        StringBuilder label22 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress22, label22, "/");
        TextLabelAppender.apply(achievementProgress22, label22, achievementText22);
        StringBuilder label23 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress23, label23, "/");
        TextLabelAppender.apply(achievementProgress23, label23, achievementText23);
        StringBuilder label24 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress24, label24, "/");
        TextLabelAppender.apply(achievementProgress24, label24, achievementText24);
        StringBuilder label25 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress25, label25, "/");
        TextLabelAppender.apply(achievementProgress25, label25, achievementText25);
        StringBuilder label26 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress26, label26, "/");
        TextLabelAppender.apply(achievementProgress26, label26, achievementText26);
        StringBuilder label27 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress27, label27, "/");
        TextLabelAppender.apply(achievementProgress27, label27, achievementText27);
        StringBuilder label28 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress28, label28, "/");
        TextLabelAppender.apply(achievementProgress28, label28, achievementText28);
        // Label 29 is the last. A new achievement needs a matching builder block here, plus a
        // findViewById, a setMax and a completion test in onCreate.
        StringBuilder label29 = new StringBuilder();
        ProgressLabelFormatter.append(achievementProgress29, label29, "/");
        TextLabelAppender.apply(achievementProgress29, label29, achievementText29);
    }

    /**
     * Builds the screen in a fixed order: night mode, super.onCreate, layout, AppPreferences, ads,
     * view binding, bar maxima, exercise counts, optional tutorial, then refreshAchievements and
     * the delayed completion check. Later steps rely on earlier ones: view lookups need the
     * layout, and refreshAchievements needs the bars bound and their maxima set.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The mode follows InitApplication's isNightMode flag and is applied before
        // super.onCreate, so the activity is created with that mode already set.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);

        // Every findViewById below depends on this layout being inflated first.
        setContentView(R.layout.activity_achievements);

        // Created ahead of every static AppPreferences call in this method, including the direct
        // reads of AppPreferences.preferences below. The instance itself is not kept.
        new AppPreferences(this);

        // InterstitialAd.load is asynchronous; success or failure goes to AdLoadCallback, which is
        // given this activity, and nothing in this method waits for it.
        AdRequest interstitialAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), interstitialAdRequest, new AdLoadCallback(this));

        // The banner is built in code: the AdView gets its unit id and joins the container, then
        // receives its adaptive size, and only then does loadAd run. The Mobile Ads SDK needs both
        // unit id and size before a load.
        adContainer = findViewById(R.id.ad_view_container);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(bannerAdView);

        AdRequest bannerAdRequest = new AdRequest.Builder().build();
        // Width in dp is pixels divided by density. Example: 1080 pixels at density 2.75 gives
        // 392.7, which the int cast cuts to 392. The anchored adaptive banner size is then
        // computed for that width in the current orientation.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density));
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(bannerAdRequest);

        // The goal image is both the click target for the daily goal dialog and the anchor for the
        // first-time tutorial below.
        ImageView goalButton = findViewById(R.id.goal);
        goalButton.setOnClickListener(this);

        // The star count is padded with spaces by width. Up to 9, including any negative value, it
        // becomes " 7 "; from 10 to 99 it gets one trailing space, as "42 "; above 99 it gets
        // none, as "150".
        TextView starText = findViewById(R.id.star_text);
        starText.setText(AppPreferences.getTotalStar() <= 9 ? " " + AppPreferences.getTotalStar() + " " : AppPreferences.getTotalStar() > 99 ? AppPreferences.getTotalStar() + "" : AppPreferences.getTotalStar() + " ");

        // The back button and the goal image share this activity as click listener; onClick tells
        // them apart by view id.
        findViewById(R.id.btn_back).setOnClickListener(this);
        listeningText = findViewById(R.id.txt_listening);
        translationText = findViewById(R.id.txt_translation);

        writingText = findViewById(R.id.txt_writing);

        romanizationText = findViewById(R.id.txt_romanization);

        // Label, bar, badge and done views are bound from ids ending in the same number, and each
        // numbered set forms one achievement row.
        achievementText1 = findViewById(R.id.txt_achievement1);
        achievementText2 = findViewById(R.id.txt_achievement2);
        achievementText3 = findViewById(R.id.txt_achievement3);
        achievementText4 = findViewById(R.id.txt_achievement4);
        achievementText5 = findViewById(R.id.txt_achievement5);
        achievementText6 = findViewById(R.id.txt_achievement6);
        achievementText7 = findViewById(R.id.txt_achievement7);
        achievementText8 = findViewById(R.id.txt_achievement8);
        achievementText9 = findViewById(R.id.txt_achievement9);
        achievementText10 = findViewById(R.id.txt_achievement10);
        achievementText11 = findViewById(R.id.txt_achievement11);
        achievementText12 = findViewById(R.id.txt_achievement12);
        achievementText13 = findViewById(R.id.txt_achievement13);
        achievementText14 = findViewById(R.id.txt_achievement14);
        achievementText15 = findViewById(R.id.txt_achievement15);
        achievementText16 = findViewById(R.id.txt_achievement16);
        achievementText17 = findViewById(R.id.txt_achievement17);
        achievementText18 = findViewById(R.id.txt_achievement18);
        achievementText19 = findViewById(R.id.txt_achievement19);
        achievementText20 = findViewById(R.id.txt_achievement20);
        achievementText21 = findViewById(R.id.txt_achievement21);
        achievementText22 = findViewById(R.id.txt_achievement22);
        achievementText23 = findViewById(R.id.txt_achievement23);
        achievementText24 = findViewById(R.id.txt_achievement24);
        achievementText25 = findViewById(R.id.txt_achievement25);
        achievementText26 = findViewById(R.id.txt_achievement26);
        achievementText27 = findViewById(R.id.txt_achievement27);
        achievementText28 = findViewById(R.id.txt_achievement28);
        achievementText29 = findViewById(R.id.txt_achievement29);

        achievementProgress1 = findViewById(R.id.progress_achievement1);
        achievementProgress2 = findViewById(R.id.progress_achievement2);
        achievementProgress3 = findViewById(R.id.progress_achievement3);
        achievementProgress4 = findViewById(R.id.progress_achievement4);
        achievementProgress5 = findViewById(R.id.progress_achievement5);
        achievementProgress6 = findViewById(R.id.progress_achievement6);
        achievementProgress7 = findViewById(R.id.progress_achievement7);
        achievementProgress8 = findViewById(R.id.progress_achievement8);
        achievementProgress9 = findViewById(R.id.progress_achievement9);
        achievementProgress10 = findViewById(R.id.progress_achievement10);
        achievementProgress11 = findViewById(R.id.progress_achievement11);
        achievementProgress12 = findViewById(R.id.progress_achievement12);
        achievementProgress13 = findViewById(R.id.progress_achievement13);
        achievementProgress14 = findViewById(R.id.progress_achievement14);
        achievementProgress15 = findViewById(R.id.progress_achievement15);
        achievementProgress16 = findViewById(R.id.progress_achievement16);
        achievementProgress17 = findViewById(R.id.progress_achievement17);
        achievementProgress18 = findViewById(R.id.progress_achievement18);
        achievementProgress19 = findViewById(R.id.progress_achievement19);
        achievementProgress20 = findViewById(R.id.progress_achievement20);
        achievementProgress21 = findViewById(R.id.progress_achievement21);
        achievementProgress22 = findViewById(R.id.progress_achievement22);
        achievementProgress23 = findViewById(R.id.progress_achievement23);
        achievementProgress24 = findViewById(R.id.progress_achievement24);
        achievementProgress25 = findViewById(R.id.progress_achievement25);
        achievementProgress26 = findViewById(R.id.progress_achievement26);
        achievementProgress27 = findViewById(R.id.progress_achievement27);
        achievementProgress28 = findViewById(R.id.progress_achievement28);
        achievementProgress29 = findViewById(R.id.progress_achievement29);

        // These maxima mirror the initial goal fields and the literals in the delayed check below.
        // Changing a target means changing all three places, or a full bar will not match its done
        // test.
        achievementProgress1.setMax(5);

        achievementProgress2.setMax(5);

        // Bar 3 has maximum 1, so any daily goal value of 1 or more fills it.
        achievementProgress3.setMax(1);

        achievementProgress4.setMax(15);

        achievementProgress5.setMax(15);

        achievementProgress6.setMax(7);

        achievementProgress7.setMax(30);

        achievementProgress8.setMax(30);

        achievementProgress9.setMax(15);

        achievementProgress10.setMax(50);

        achievementProgress11.setMax(50);

        achievementProgress12.setMax(30);

        achievementProgress13.setMax(100);

        achievementProgress14.setMax(100);

        achievementProgress15.setMax(50);

        achievementProgress16.setMax(200);

        achievementProgress17.setMax(200);

        achievementProgress18.setMax(75);

        achievementProgress19.setMax(300);

        achievementProgress20.setMax(300);

        achievementProgress21.setMax(100);

        achievementProgress22.setMax(400);

        achievementProgress23.setMax(400);

        achievementProgress24.setMax(500);

        achievementProgress25.setMax(500);

        achievementProgress26.setMax(600);

        achievementProgress27.setMax(600);

        // Bars 28 and 29 use 618, the top target of both the star and mistake-free cascades.
        achievementProgress28.setMax(618);

        achievementProgress29.setMax(618);

        achievementIcon1 = findViewById(R.id.img_achievement1);
        achievementIcon2 = findViewById(R.id.img_achievement2);
        achievementIcon3 = findViewById(R.id.img_achievement3);
        achievementIcon4 = findViewById(R.id.img_achievement4);
        achievementIcon5 = findViewById(R.id.img_achievement5);
        achievementIcon6 = findViewById(R.id.img_achievement6);
        achievementIcon7 = findViewById(R.id.img_achievement7);
        achievementIcon8 = findViewById(R.id.img_achievement8);
        achievementIcon9 = findViewById(R.id.img_achievement9);
        achievementIcon10 = findViewById(R.id.img_achievement10);
        achievementIcon11 = findViewById(R.id.img_achievement11);
        achievementIcon12 = findViewById(R.id.img_achievement12);
        achievementIcon13 = findViewById(R.id.img_achievement13);
        achievementIcon14 = findViewById(R.id.img_achievement14);
        achievementIcon15 = findViewById(R.id.img_achievement15);
        achievementIcon16 = findViewById(R.id.img_achievement16);
        achievementIcon17 = findViewById(R.id.img_achievement17);
        achievementIcon18 = findViewById(R.id.img_achievement18);
        achievementIcon19 = findViewById(R.id.img_achievement19);
        achievementIcon20 = findViewById(R.id.img_achievement20);
        achievementIcon21 = findViewById(R.id.img_achievement21);
        achievementIcon22 = findViewById(R.id.img_achievement22);
        achievementIcon23 = findViewById(R.id.img_achievement23);
        achievementIcon24 = findViewById(R.id.img_achievement24);
        achievementIcon25 = findViewById(R.id.img_achievement25);
        achievementIcon26 = findViewById(R.id.img_achievement26);
        achievementIcon27 = findViewById(R.id.img_achievement27);
        achievementIcon28 = findViewById(R.id.img_achievement28);
        achievementIcon29 = findViewById(R.id.img_achievement29);

        achievementDoneIcon1 = findViewById(R.id.img_done1);
        achievementDoneIcon2 = findViewById(R.id.img_done2);
        achievementDoneIcon3 = findViewById(R.id.img_done3);
        achievementDoneIcon4 = findViewById(R.id.img_done4);
        achievementDoneIcon5 = findViewById(R.id.img_done5);
        achievementDoneIcon6 = findViewById(R.id.img_done6);
        achievementDoneIcon7 = findViewById(R.id.img_done7);
        achievementDoneIcon8 = findViewById(R.id.img_done8);
        achievementDoneIcon9 = findViewById(R.id.img_done9);
        achievementDoneIcon10 = findViewById(R.id.img_done10);
        achievementDoneIcon12 = findViewById(R.id.img_done12);
        achievementDoneIcon11 = findViewById(R.id.img_done11);
        achievementDoneIcon13 = findViewById(R.id.img_done13);
        achievementDoneIcon14 = findViewById(R.id.img_done14);
        achievementDoneIcon15 = findViewById(R.id.img_done15);
        achievementDoneIcon16 = findViewById(R.id.img_done16);
        achievementDoneIcon17 = findViewById(R.id.img_done17);
        achievementDoneIcon18 = findViewById(R.id.img_done18);
        achievementDoneIcon19 = findViewById(R.id.img_done19);
        achievementDoneIcon20 = findViewById(R.id.img_done20);
        achievementDoneIcon21 = findViewById(R.id.img_done21);
        achievementDoneIcon22 = findViewById(R.id.img_done22);
        achievementDoneIcon23 = findViewById(R.id.img_done23);
        achievementDoneIcon24 = findViewById(R.id.img_done24);
        achievementDoneIcon25 = findViewById(R.id.img_done25);
        achievementDoneIcon26 = findViewById(R.id.img_done26);
        achievementDoneIcon27 = findViewById(R.id.img_done27);
        achievementDoneIcon28 = findViewById(R.id.img_done28);
        achievementDoneIcon29 = findViewById(R.id.img_done29);

        // The "" + int concatenation turns each stored count into text; a missing key shows as
        // "0".
        listeningText.setText("" + AppPreferences.preferences.getInt("setListeningExerciseNo", 0));
        translationText.setText("" + AppPreferences.preferences.getInt("setTranslateExerciseNo", 0));
        writingText.setText("" + AppPreferences.preferences.getInt("setWritingExerciseNo", 0));
        romanizationText.setText("" + AppPreferences.preferences.getInt("setRomanizationExerciseNo", 0));

        // The tutorial appears only while the first-time goal flag is set; this method reads the
        // flag but does not change it.
        if (AppPreferences.getIsFirstTimeGoal()) {
            DismissHandler tutorialOptions = new DismissHandler();

            // The helper is anchored to the goal button and configured fully before show. Its
            // reference goes into tutorialOverlay so a back press can close it.
            DialogHelper dialogHelper = new DialogHelper(this, goalButton);
            dialogHelper.gravity = 1;
            dialogHelper.dismissType = 2;
            dialogHelper.setTitle("Tap on button");
            dialogHelper.setContentText("To see your daily goal progress.");
            dialogHelper.setTitleTextSize(14);
            dialogHelper.setContentTextSize(12);
            // DismissHandler becomes the helper's listener and is created without any reference to
            // this activity.
            dialogHelper.listener = tutorialOptions;
            tutorialOverlay = dialogHelper;
            dialogHelper.show();
        }

        // refreshAchievements runs synchronously here, so the bars hold their final progress
        // before the posted check reads getProgress.
        refreshAchievements();
        // Posted to the main thread's queue to run at least 100 ms later, after onCreate returns.
        // Progress is clamped to at most the bar's maximum, so equality means the count reached or
        // passed that target. A full bar and its label become GONE, freeing their space, the done
        // marker appears and the badge turns yellow. Example with 20 stars: bar 1 (5 of 5) and bar
        // 4 (15 of 15) complete, while bar 7 (20 of 30) stays as it is.
        new Handler().postDelayed(() -> {
            if (achievementProgress1.getProgress() == 5) {
                achievementProgress1.setVisibility(View.GONE);
                achievementText1.setVisibility(View.GONE);
                achievementDoneIcon1.setVisibility(View.VISIBLE);
                achievementIcon1.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress2.getProgress() == 5) {
                achievementProgress2.setVisibility(View.GONE);
                achievementText2.setVisibility(View.GONE);
                achievementDoneIcon2.setVisibility(View.VISIBLE);
                achievementIcon2.setImageResource(R.drawable.ic_achievement_yellow);
            }
            // Bar 3 completes once the daily goal value is at least 1.
            if (achievementProgress3.getProgress() == 1) {
                achievementProgress3.setVisibility(View.GONE);
                achievementText3.setVisibility(View.GONE);
                achievementDoneIcon3.setVisibility(View.VISIBLE);
                achievementIcon3.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress4.getProgress() == 15) {
                achievementProgress4.setVisibility(View.GONE);
                achievementText4.setVisibility(View.GONE);
                achievementDoneIcon4.setVisibility(View.VISIBLE);
                achievementIcon4.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress5.getProgress() == 15) {
                achievementProgress5.setVisibility(View.GONE);
                achievementText5.setVisibility(View.GONE);
                achievementDoneIcon5.setVisibility(View.VISIBLE);
                achievementIcon5.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress6.getProgress() == 7) {
                achievementProgress6.setVisibility(View.GONE);
                achievementText6.setVisibility(View.GONE);
                achievementDoneIcon6.setVisibility(View.VISIBLE);
                achievementIcon6.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress7.getProgress() == 30) {
                achievementProgress7.setVisibility(View.GONE);
                achievementText7.setVisibility(View.GONE);
                achievementDoneIcon7.setVisibility(View.VISIBLE);
                achievementIcon7.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress8.getProgress() == 30) {
                achievementProgress8.setVisibility(View.GONE);
                achievementText8.setVisibility(View.GONE);
                achievementDoneIcon8.setVisibility(View.VISIBLE);
                achievementIcon8.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress9.getProgress() == 15) {
                achievementProgress9.setVisibility(View.GONE);
                achievementText9.setVisibility(View.GONE);
                achievementDoneIcon9.setVisibility(View.VISIBLE);
                achievementIcon9.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress10.getProgress() == 50) {
                achievementProgress10.setVisibility(View.GONE);
                achievementText10.setVisibility(View.GONE);
                achievementDoneIcon10.setVisibility(View.VISIBLE);
                achievementIcon10.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress11.getProgress() == 50) {
                achievementProgress11.setVisibility(View.GONE);
                achievementText11.setVisibility(View.GONE);
                achievementDoneIcon11.setVisibility(View.VISIBLE);
                achievementIcon11.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress12.getProgress() == 30) {
                achievementProgress12.setVisibility(View.GONE);
                achievementText12.setVisibility(View.GONE);
                achievementDoneIcon12.setVisibility(View.VISIBLE);
                achievementIcon12.setImageResource(R.drawable.ic_achievement_yellow);
            }

            // Tier five checks: bars 13 and 14 need 100 stars and 100 mistake-free exercises, and
            // bar 15 needs a daily goal value of 50.
            if (achievementProgress13.getProgress() == 100) {
                achievementProgress13.setVisibility(View.GONE);
                achievementText13.setVisibility(View.GONE);
                achievementDoneIcon13.setVisibility(View.VISIBLE);
                achievementIcon13.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress14.getProgress() == 100) {
                achievementProgress14.setVisibility(View.GONE);
                achievementText14.setVisibility(View.GONE);
                achievementDoneIcon14.setVisibility(View.VISIBLE);
                achievementIcon14.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress15.getProgress() == 50) {
                achievementProgress15.setVisibility(View.GONE);
                achievementText15.setVisibility(View.GONE);
                achievementDoneIcon15.setVisibility(View.VISIBLE);
                achievementIcon15.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress16.getProgress() == 200) {
                achievementProgress16.setVisibility(View.GONE);
                achievementText16.setVisibility(View.GONE);
                achievementDoneIcon16.setVisibility(View.VISIBLE);
                achievementIcon16.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress17.getProgress() == 200) {
                achievementProgress17.setVisibility(View.GONE);
                achievementText17.setVisibility(View.GONE);
                achievementDoneIcon17.setVisibility(View.VISIBLE);
                achievementIcon17.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress18.getProgress() == 75) {
                achievementProgress18.setVisibility(View.GONE);
                achievementText18.setVisibility(View.GONE);
                achievementDoneIcon18.setVisibility(View.VISIBLE);
                achievementIcon18.setImageResource(R.drawable.ic_achievement_yellow);
            }

            // Tier seven checks: bars 19 and 20 at 300 for stars and points, and bar 21 at 100,
            // the last daily goal test.
            if (achievementProgress19.getProgress() == 300) {
                achievementProgress19.setVisibility(View.GONE);
                achievementText19.setVisibility(View.GONE);
                achievementDoneIcon19.setVisibility(View.VISIBLE);
                achievementIcon19.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress20.getProgress() == 300) {
                achievementProgress20.setVisibility(View.GONE);
                achievementText20.setVisibility(View.GONE);
                achievementDoneIcon20.setVisibility(View.VISIBLE);
                achievementIcon20.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress21.getProgress() == 100) {
                achievementProgress21.setVisibility(View.GONE);
                achievementText21.setVisibility(View.GONE);
                achievementDoneIcon21.setVisibility(View.VISIBLE);
                achievementIcon21.setImageResource(R.drawable.ic_achievement_yellow);
            }

            // From here on only star and point bars remain, checked in pairs that share the same
            // target.
            if (achievementProgress22.getProgress() == 400) {
                achievementProgress22.setVisibility(View.GONE);
                achievementText22.setVisibility(View.GONE);
                achievementDoneIcon22.setVisibility(View.VISIBLE);
                achievementIcon22.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress23.getProgress() == 400) {
                achievementProgress23.setVisibility(View.GONE);
                achievementText23.setVisibility(View.GONE);
                achievementDoneIcon23.setVisibility(View.VISIBLE);
                achievementIcon23.setImageResource(R.drawable.ic_achievement_yellow);
            }

            if (achievementProgress24.getProgress() == 500) {
                achievementProgress24.setVisibility(View.GONE);
                achievementText24.setVisibility(View.GONE);
                achievementDoneIcon24.setVisibility(View.VISIBLE);
                achievementIcon24.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress25.getProgress() == 500) {
                achievementProgress25.setVisibility(View.GONE);
                achievementText25.setVisibility(View.GONE);
                achievementDoneIcon25.setVisibility(View.VISIBLE);
                achievementIcon25.setImageResource(R.drawable.ic_achievement_yellow);
            }

            if (achievementProgress26.getProgress() == 600) {
                achievementProgress26.setVisibility(View.GONE);
                achievementText26.setVisibility(View.GONE);
                achievementDoneIcon26.setVisibility(View.VISIBLE);
                achievementIcon26.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress27.getProgress() == 600) {
                achievementProgress27.setVisibility(View.GONE);
                achievementText27.setVisibility(View.GONE);
                achievementDoneIcon27.setVisibility(View.VISIBLE);
                achievementIcon27.setImageResource(R.drawable.ic_achievement_yellow);
            }

            // Last pair: bar 28 completes at 618 stars and bar 29 at 618 mistake-free exercises.
            if (achievementProgress28.getProgress() == 618) {
                achievementProgress28.setVisibility(View.GONE);
                achievementText28.setVisibility(View.GONE);
                achievementDoneIcon28.setVisibility(View.VISIBLE);
                achievementIcon28.setImageResource(R.drawable.ic_achievement_yellow);
            }
            if (achievementProgress29.getProgress() == 618) {
                achievementProgress29.setVisibility(View.GONE);
                achievementText29.setVisibility(View.GONE);
                achievementDoneIcon29.setVisibility(View.VISIBLE);
                achievementIcon29.setImageResource(R.drawable.ic_achievement_yellow);
            }
        }, 100);
    }
}
