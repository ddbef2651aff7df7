/*
 * Lets the user pick a daily lesson goal of 3, 6, 9, 12 or 15 and shows which one is stored.
 * onCreate sets the theme, loads a banner ad, writes 3 as the goal if none is stored, marks the
 * stored option and, on the first visit, shows a tutorial over the goal icon. A tap on any option
 * other than the stored one opens a confirmation dialog built by showGoalUpdateDialog, whose Yes
 * button passes the chosen value to DailyGoalClickListener. The tutorial is kept in tutorialView
 * so that onBackPressed can close it before it closes the screen.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;

import app.dailygoal.dialogs.LessonActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.listeners.DailyGoalClickListener;
import app.listeners.DismissHandler;

import tutorial.DialogHelper;

/**
 * Each goal option has a checked and an unchecked icon inside its own row; resetGoalIcons and the
 * switch in onCreate keep at most one option checked.
 */
public class DailyGoalActivity extends LessonActivity implements View.OnClickListener {

    /**
     * These are shown only for the stored goal; the matching unchecked icon is hidden at the same
     * time.
     */
    public ImageView checkedImage3, checkedImage6, checkedImage9, checkedImage12, checkedImage15;
    public ImageView uncheckedImage3, uncheckedImage6, uncheckedImage9, uncheckedImage12, uncheckedImage15;
    public ImageView backButton;
    public LinearLayout goalOption3Layout, goalOption6Layout, goalOption9Layout, goalOption12Layout, goalOption15Layout;
    /**
     * Holds the goal read in onCreate, after a missing goal has been replaced by 3.
     */
    public int currentDailyGoal;

    public AdView adView;
    public FrameLayout adContainer;
    /**
     * A stored goal equal to this value counts as not set.
     */
    public static final int UNSET_GOAL = 0;
    /**
     * Set only when the first-time tutorial is shown, and cleared when a back press dismisses it.
     */
    public DialogHelper tutorialView;

    /**
     * Any newDailyGoal can be passed here; onClick calls it only with one of the five option
     * values, and only when that value differs from the stored goal.
     */
    public final void showGoalUpdateDialog(final int newDailyGoal) {
        // activity is inherited from LessonActivity and gives the dialog its context.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                R.style.MyDialogStyle);
        builder.setMessage("Do you want update daily goal? \n It will removes your all previous achieved goals.");
        builder.setPositiveButton("Yes", new DailyGoalClickListener(this, newDailyGoal));
        // A null listener means No only closes the dialog, and the stored goal stays as it is.
        builder.setNegativeButton("No", null);
        AlertDialog dialog = builder.show();
        // The button colours are set on the dialog returned by show(), after the builder has
        // produced it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public final void onCreate(Bundle savedInstanceState) {
        // The argument is MODE_NIGHT_YES when isNightMode is set and MODE_NIGHT_NO otherwise. It
        // is chosen before super.onCreate and setContentView, so the layout is inflated after it.
        AppCompatDelegate.setDefaultNightMode(InitApplication.getInstance().isNightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_goal);

        // Created before any of the static AppPreferences getters or its editor are used below.
        new AppPreferences(this);

        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        this.adView = new AdView(this);
        this.adView.setAdUnitId(getString(R.string.pbe_banner_id));
        this.adContainer.addView(this.adView);

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The adaptive banner takes its width in dp, so the pixel width is divided by the density;
        // for example 1080 px at density 2.75 gives 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density));
        this.adView.setAdSize(adSize);

        this.adView.loadAd(adRequest);


        // A stored goal of 0 becomes 3. commit() writes synchronously, so the value is saved
        // before the goal is read back on the next lines.
        if (AppPreferences.getDailyGoalLessons() == UNSET_GOAL) {
            AppPreferences.editor.putInt("setDailyGoalLessons", 3);
            AppPreferences.editor.commit();
        }

        currentDailyGoal = AppPreferences.getDailyGoalLessons();

        ImageView mainGoal = findViewById(R.id.goal);
        mainGoal.setOnClickListener(this);

        TextView starTextView = findViewById(R.id.star_text);
        // Pads the star count so it takes about three characters: 5 becomes " 5 ", 42 becomes "42
        // " and 150 stays "150".
        starTextView.setText((AppPreferences.getTotalStar() <= 9 ? " " + AppPreferences.getTotalStar() + " " : (AppPreferences.getTotalStar() > 99 ? AppPreferences.getTotalStar() + "" : AppPreferences.getTotalStar() + " ")));


        checkedImage3 = (ImageView) findViewById(R.id.chk3);
        checkedImage6 = (ImageView) findViewById(R.id.chk6);
        checkedImage9 = (ImageView) findViewById(R.id.chk9);
        checkedImage12 = (ImageView) findViewById(R.id.chk12);
        checkedImage15 = (ImageView) findViewById(R.id.chk15);
        uncheckedImage3 = (ImageView) findViewById(R.id.un_chk3);
        uncheckedImage6 = (ImageView) findViewById(R.id.un_chk6);
        uncheckedImage9 = (ImageView) findViewById(R.id.un_chk9);
        uncheckedImage12 = (ImageView) findViewById(R.id.un_chk12);
        uncheckedImage15 = (ImageView) findViewById(R.id.un_chk15);
        backButton = (ImageView) findViewById(R.id.btn_back);

        // Each whole row is clickable, as well as both of its icons, and onClick sends all three
        // views of an option to the same branch.
        goalOption3Layout = (LinearLayout) findViewById(R.id.ll_3);
        goalOption6Layout = (LinearLayout) findViewById(R.id.ll_6);
        goalOption9Layout = (LinearLayout) findViewById(R.id.ll_9);
        goalOption12Layout = (LinearLayout) findViewById(R.id.ll_12);
        goalOption15Layout = (LinearLayout) findViewById(R.id.ll_15);

        // These RelativeLayouts are looked up but nothing else is done with them here.
        RelativeLayout relativeLayout15 = findViewById(R.id.rl_15);
        RelativeLayout relativeLayout12 = findViewById(R.id.rl_12);
        RelativeLayout relativeLayout9 = findViewById(R.id.rl_9);
        RelativeLayout relativeLayout6 = findViewById(R.id.rl_6);
        RelativeLayout relativeLayout3 = findViewById(R.id.rl_3);

        goalOption3Layout.setOnClickListener(this);
        goalOption6Layout.setOnClickListener(this);
        goalOption9Layout.setOnClickListener(this);
        goalOption15Layout.setOnClickListener(this);
        goalOption12Layout.setOnClickListener(this);

        checkedImage3.setOnClickListener(this);
        checkedImage6.setOnClickListener(this);
        checkedImage9.setOnClickListener(this);
        checkedImage12.setOnClickListener(this);
        checkedImage15.setOnClickListener(this);

        uncheckedImage3.setOnClickListener(this);
        uncheckedImage6.setOnClickListener(this);
        uncheckedImage9.setOnClickListener(this);
        uncheckedImage12.setOnClickListener(this);
        uncheckedImage15.setOnClickListener(this);

        backButton.setOnClickListener(this);


        // All options are cleared first and then the stored one is checked. A stored value other
        // than the five options leaves every option unchecked.
        resetGoalIcons();
        switch (AppPreferences.getDailyGoalLessons()) {
            case 3:
                checkedImage3.setVisibility(View.VISIBLE);
                uncheckedImage3.setVisibility(View.GONE);
                break;
            case 6:
                checkedImage6.setVisibility(View.VISIBLE);
                uncheckedImage6.setVisibility(View.GONE);
                break;
            case 9:
                checkedImage9.setVisibility(View.VISIBLE);
                uncheckedImage9.setVisibility(View.GONE);
                break;
            case 12:
                checkedImage12.setVisibility(View.VISIBLE);
                uncheckedImage12.setVisibility(View.GONE);
                break;
            case 15:
                checkedImage15.setVisibility(View.VISIBLE);
                uncheckedImage15.setVisibility(View.GONE);
                break;
        }

        // The tutorial points at mainGoal, so it can only be built after mainGoal is found above.
        if (AppPreferences.getIsFirstTimeGoal()) {
            DismissHandler buttonsListener = new DismissHandler();

            DialogHelper dialogHelper = new DialogHelper(this, mainGoal);
            // These two values are passed to DialogHelper as they are; their meaning is defined
            // there.
            dialogHelper.gravity = 1;
            dialogHelper.dismissType = 2;
            dialogHelper.setTitle("Tap on button");
            dialogHelper.setContentText("To see your daily goal progress.");
            dialogHelper.setTitleTextSize(14);
            dialogHelper.setContentTextSize(12);
            dialogHelper.listener = buttonsListener;

            tutorialView = dialogHelper;
            dialogHelper.show();
        }

    }


    /**
     * Shows every unchecked icon and hides every checked one, so no option is marked until the
     * caller checks one.
     */
    public final void resetGoalIcons() {
        uncheckedImage15.setVisibility(View.VISIBLE);
        uncheckedImage12.setVisibility(View.VISIBLE);
        uncheckedImage9.setVisibility(View.VISIBLE);
        uncheckedImage6.setVisibility(View.VISIBLE);
        uncheckedImage3.setVisibility(View.VISIBLE);
        checkedImage15.setVisibility(View.GONE);
        checkedImage12.setVisibility(View.GONE);
        checkedImage9.setVisibility(View.GONE);
        checkedImage6.setVisibility(View.GONE);
        checkedImage3.setVisibility(View.GONE);
    }

    @Override
    public final void onBackPressed() {
        // While the tutorial is open, a back press goes to tutorialView.dismiss() and drops the
        // reference. Only a later press finishes the activity.
        if (tutorialView != null && tutorialView.isShowing()) {
            tutorialView.dismiss();
            tutorialView = null;
        } else {
            finish();
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The view ID chooses the action: the goal icon, one of the five goal options, or the back
        // button.
        switch (v.getId()) {

            case R.id.goal:
                // When the daily goal feature is switched off, the disabled dialog is shown in
                // place of the progress dialog.
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                } else {
                    showDailyGoalDialog("dailyGoal");
                }
                break;
            case R.id.un_chk3:
            case R.id.ll_3:
            case R.id.chk3:
                // Tapping the option that is already stored returns before any dialog is shown, so
                // the user is never asked to confirm a change to the same value.
                if (AppPreferences.getDailyGoalLessons() == 3) {
                    return;
                }
                showGoalUpdateDialog(3);

                break;
            case R.id.un_chk6:
            case R.id.ll_6:
            case R.id.chk6:
                if (AppPreferences.getDailyGoalLessons() == 6)
                    return;
                showGoalUpdateDialog(6);
                break;
            case R.id.un_chk9:
            case R.id.ll_9:
            case R.id.chk9:
                if (AppPreferences.getDailyGoalLessons() == 9)
                    return;
                showGoalUpdateDialog(9);
                break;
            case R.id.un_chk12:
            case R.id.ll_12:
            case R.id.chk12:
                if (AppPreferences.getDailyGoalLessons() == 12) return;
                showGoalUpdateDialog(12);
                break;
            case R.id.un_chk15:
            case R.id.ll_15:
            case R.id.chk15:
                if (AppPreferences.getDailyGoalLessons() == 15)
                    return;
                showGoalUpdateDialog(15);
                break;
            case R.id.btn_back:
                // Goes through onBackPressed, so an open tutorial is dismissed first, the same as
                // with the system back key.
                onBackPressed();
                break;
        }
    }


}
