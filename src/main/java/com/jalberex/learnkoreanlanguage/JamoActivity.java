/*
 * Shows a one-column scrolling list of jamo images under a banner ad, with a star count and a
 * daily goal icon in the header. Two parallel static lists of drawable IDs supply each row, a
 * thumbnail and a text image at the same index, and the inner adapter loads both with Glide.
 * onBackPressed does not simply pop the screen: it opens ConsonantsandVowelsActivity and then
 * finishes this one.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;

import app.dailygoal.dialogs.LessonActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class JamoActivity extends LessonActivity implements View.OnClickListener {

    /**
     * Parallel to textImageIds. Row i shows thumbnailIds[i] beside textImageIds[i], so both lists
     * must stay in the same order and length.
     */
    public static ArrayList<Integer> thumbnailIds = new ArrayList<>(Arrays.asList(
            R.drawable.jamo01_thumb,
            R.drawable.jamo02_thumb,
            R.drawable.jamo03_thumb,
            R.drawable.jamo04_thumb,
            R.drawable.jamo05_thumb,
            R.drawable.jamo06_thumb,
            R.drawable.jamo07_thumb,
            R.drawable.jamo08_thumb,
            R.drawable.jamo09_thumb));

    /**
     * getItemCount counts only thumbnailIds, so this list must have at least as many entries, or
     * binding a row will throw IndexOutOfBoundsException.
     */
    public static ArrayList<Integer> textImageIds = new ArrayList<>(Arrays.asList(
            R.drawable.jamo01_text,
            R.drawable.jamo02_text,
            R.drawable.jamo03_text,
            R.drawable.jamo04_text,
            R.drawable.jamo05_text,
            R.drawable.jamo06_text,
            R.drawable.jamo07_text,
            R.drawable.jamo08_text,
            R.drawable.jamo09_text));

    public AdView adView;
    public FrameLayout adContainer;

    public RecyclerView jamoRecyclerView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The mode is chosen before super.onCreate, so the layout inflated below follows it: night
        // when isNightMode is set, day otherwise.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jamo);

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        AdRequest adRequest = adRequestBuilder.build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The width is converted from pixels to dp before the adaptive banner size is asked for;
        // for example 1440 px at density 3.5 gives 411 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (((float) outMetrics.widthPixels) / outMetrics.density));
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        ImageView mainGoal = findViewById(R.id.goal);
        mainGoal.setOnClickListener(this);
        TextView starTextView = findViewById(R.id.star_text);
        // Three-character padding: 7 shows as " 7 ", 25 as "25 " and 120 as "120".
        starTextView.setText((AppPreferences.getTotalStar() <= 9 ? " " + AppPreferences.getTotalStar() + " " : (AppPreferences.getTotalStar() > 99 ? AppPreferences.getTotalStar() + "" : AppPreferences.getTotalStar() + " ")));

        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        jamoRecyclerView = findViewById(R.id.rc_jamo);
        // A span count of 1 makes the grid a single column, one jamo per row.
        jamoRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        JamoGridAdapter jamoGridAdapter = new JamoGridAdapter();
        jamoRecyclerView.setAdapter(jamoGridAdapter);

    }

    @Override
    public final void onBackPressed() {

        // Back always opens ConsonantsandVowelsActivity and then finishes this screen, so this
        // activity does not stay on the back stack.
        startActivity(new Intent(JamoActivity.this, ConsonantsandVowelsActivity.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goal:
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                } else {
                    // The "jamo" tag goes to the inherited dialog method, in the same way the goal
                    // screen passes its own tag.
                    showDailyGoalDialog("jamo");
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }


    /**
     * There are nine rows, one for each entry in the static lists.
     */
    public final class JamoGridAdapter extends RecyclerView.Adapter {

        @Override
        public final int getItemCount() {
            return JamoActivity.thumbnailIds.size();
        }

        @Override
        @SuppressLint({"CheckResult"})
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            JamoActivity.JamoGridAdapter.JamoViewHolder holder = (JamoActivity.JamoGridAdapter.JamoViewHolder) viewHolder;
            Integer thumbnailId = JamoActivity.thumbnailIds.get(position);
            Glide.with(JamoActivity.this.getApplicationContext()).load(thumbnailId).into(holder.thumbImage);
            Integer textImageId = JamoActivity.textImageIds.get(position);
            Glide.with(JamoActivity.this.getApplicationContext()).load(textImageId).into(holder.textImage);

        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to the parent itself;
            // parent is passed only so the layout parameters are resolved.
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jamo, parent, false);
            return new JamoActivity.JamoGridAdapter.JamoViewHolder(root);
        }


        /**
         * Looks up the two image views once per inflated row, so each later bind reuses them
         * without searching the layout again.
         */
        public final class JamoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbImage, textImage;


            public JamoViewHolder(View itemView) {
                super(itemView);
                thumbImage = itemView.findViewById(R.id.img_thumb);
                textImage = itemView.findViewById(R.id.img_text);

            }


        }
    }
}
