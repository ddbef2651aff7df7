/*
 * Offers four practice modes built on the saved favourites, with the same banner ad, star count
 * and daily-goal button as the revision list. onCreate resets the inherited session counters and
 * refills cachedLabels, cachedNames and cachedMeanings from favoriteNames before any mode can be
 * picked. Tapping a mode launches that activity with position -1 and keeps this screen open. Back
 * replaces this screen with a new RevisionActivity.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import java.util.ArrayList;

public class RevisionPracticeActivity extends LessonActivity implements View.OnClickListener {

    public FrameLayout listeningButton, writingButton, translateButton, romanizationButton;
    public FrameLayout adContainer;
    public AdView adView;

    public Intent nextIntent;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The mode is set before super.onCreate so the activity is built with it.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_revision_practice);

        new AppPreferences(this);

        adContainer = findViewById(R.id.ad_view_container);

        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);


        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        // Adaptive banner width in dp, taken from the full display width.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getMetrics(metrics);
        // For example, 1080 px at density 3.0 gives a banner width of 360 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this,
                (int) (metrics.widthPixels / metrics.density));
        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad.
        adView.loadAd(adRequest);
        // The counters and caches start fresh on each create, so re-entering the screen does not
        // add to the previous entries.
        sessionCount = 0;
        sessionLimit = 0;
        cachedLabels = new ArrayList<>();
        cachedNames = new ArrayList<>();
        cachedMeanings = new ArrayList<>();

        ImageView imgGoal = findViewById(R.id.goal);
        imgGoal.setOnClickListener(this);

        TextView starText = findViewById(R.id.star_text);

        if (AppPreferences.getTotalStar() <= 9) {
            starText.setText(" " + AppPreferences.getTotalStar() + " ");
        } else {
            if (AppPreferences.getTotalStar() > 99) {
                starText.setText(AppPreferences.getTotalStar() + "");
            } else {
                starText.setText(AppPreferences.getTotalStar() + " ");
            }
        }


        lessonCount = 10;


        ImageView btnBack = findViewById(R.id.btn_back);

        listeningButton = findViewById(R.id.fl_listening);
        writingButton = findViewById(R.id.fl_writing);
        translateButton = findViewById(R.id.fl_translate);
        romanizationButton = findViewById(R.id.fl_romanization);

        btnBack.setOnClickListener(this);
        listeningButton.setOnClickListener(this);
        writingButton.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        romanizationButton.setOnClickListener(this);

        TextView headerText = findViewById(R.id.header_text);


        // favoriteNames must be non-null here or addAll throws. Iterating a copy leaves the inherited
        // list untouched.
        ArrayList<String> tempnames;
        tempnames = new ArrayList<>();
        tempnames.addAll(favoriteNames);


        String[] stringArray;
        // The three caches stay parallel: "a~b~c" adds "a" to cachedLabels, "b" to cachedNames and
        // "c" to cachedMeanings at the same index. An entry with fewer than three parts throws.
        for (int i = 0; i < tempnames.size(); i++) {
            stringArray = tempnames.get(i).split("~");
            cachedLabels.add(stringArray[0]);
            cachedNames.add(stringArray[1]);
            cachedMeanings.add(stringArray[2]);

        }

        lessonCount = 10;

    }

    @Override
    public final void onBackPressed() {
        // Starts a new RevisionActivity and finishes this one, as RevisionActivity finished itself
        // on the way here, so round trips leave no screens behind.
        startActivity(new Intent(this, RevisionActivity.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The goal and back cases return at once. Only the four mode cases reach the shared launch
        // below, and the default case returns, so nextIntent is never launched from an earlier
        // tap.
        switch (view.getId()) {
            case R.id.goal:
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                } else {
                    showDailyGoalDialog("revision_practice");
                }
                return;
            case R.id.btn_back:
                onBackPressed();
                return;
            case R.id.fl_listening:
                nextIntent = new Intent(this, ListeningActivity.class);
                break;
            case R.id.fl_writing:
                nextIntent = new Intent(this, WritingActivity.class);
                break;
            case R.id.fl_translate:
                nextIntent = new Intent(this, TranslateActivity.class);
                break;
            case R.id.fl_romanization:
                nextIntent = new Intent(this, RomaniztionActivity.class);
                break;
            default:
                return;

        }
        // Every mode receives position -1. This activity is not finished, so it stays below the
        // started mode in the back stack.
        nextIntent.putExtra("position", -1);
        startActivity(nextIntent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
