/*
 * Shows the lesson list and routes the header buttons. onCreate picks night mode, starts a banner
 * and an interstitial ad load, shows the padded star total, registers itself for three header
 * clicks, then rebuilds the lesson data and the static per-row image lists before attaching
 * CategoryAdapter. Each bound row gets click and touch listeners carrying its position and holder.
 * Search depends on the setCategoryData preference: while it is false an asset extraction runs
 * first, otherwise a progress dialog shows and navigation follows after a one-second delay.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.AssetExtractTask;
import app.dailygoal.dialogs.LessonActivity;
import app.listeners.CategoryAdLoadCallback;
import app.listeners.CategoryClickListener;
import app.listeners.CategoryTouchListener;
import app.listeners.NavigateAfterAdRunnable;
import app.listeners.SearchZipCallback;

import java.util.ArrayList;

/**
 * The lesson list. Row i is lesson i of data.json, and the listeners use that position as the
 * lesson index everywhere.
 */
public class CategoryActivity extends LessonActivity implements View.OnClickListener {

    /**
     * Sized to lessons.size() in onCreate but indexed by position up to lessonNames.size() in
     * onBindViewHolder, so the two must have the same length.
     */
    public static ArrayList<Integer> normalImages = new ArrayList<>();
    /**
     * Filled in step with normalImages, in the same length and order.
     */
    public static ArrayList<Integer> pressedImages = new ArrayList<>();
    /**
     * Null until an ad is assigned; showInterstitialAd shows it at most once and then clears it.
     */
    public InterstitialAd interstitialAd;
    public FrameLayout adContainer;
    public AdView adView;
    public RecyclerView recyclerView;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Night mode is chosen before super.onCreate, so the layout below follows the flag.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        adContainer = findViewById(R.id.ad_view_container);
        // The banner is built in code and added to the container before its size is set and it
        // loads.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // Adaptive width is taken in dp: pixel width divided by density, e.g. 1080 px at 3.0 gives
        // 360; the cast truncates any fraction.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        adView.loadAd(new AdRequest.Builder().build());
        // Passes this activity to CategoryAdLoadCallback, which handles the load result.
        InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), new AdRequest.Builder().build(), new CategoryAdLoadCallback(this));

        TextView tv = findViewById(R.id.star_text);
        // Same padding as the sibling screens: " 7 ", "42 ", "150".
        if (AppPreferences.getTotalStar() <= 9) {
            tv.setText(" " + AppPreferences.getTotalStar() + " ");
        } else if (AppPreferences.getTotalStar() > 99) {
            tv.setText(AppPreferences.getTotalStar() + "");
        } else {
            tv.setText(AppPreferences.getTotalStar() + " ");
        }
        // The activity itself handles all three clicks, picked by view id in onClick.
        findViewById(R.id.goal).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);

        // The lesson screens behind this one read these static lists, so they are rebuilt here
        // from data.json.
        loadLessons(getApplicationContext());
        // New lists each time, so a repeated onCreate does not append a second set of ids.
        normalImages = new ArrayList<>();
        pressedImages = new ArrayList<>();
        for (int i = 0; i < lessons.size(); i++) {
            normalImages.add(R.drawable.category_normal);
            pressedImages.add(R.drawable.category_pressed);
        }

        recyclerView = findViewById(R.id.rc_category);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new CategoryAdapter());
    }

    /**
     * Shows the interstitial if one is loaded; it is shown once, so the field is cleared.
     */
    public void showInterstitialAd() {
        // Clearing right after show() means a second call does nothing until another ad is
        // assigned.
        if (interstitialAd != null) {
            interstitialAd.show(this);
            interstitialAd = null;
        }
    }

    /**
     * MainActivity finished itself when it opened this screen, so Back starts it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        // Runs between startActivity and finish so this screen change uses the slide animation.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.goal:
                // While the daily goal flag is off, the disabled dialog appears instead; otherwise
                // "category" is passed to the goal dialog unchanged.
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                } else {
                    showDailyGoalDialog("category");
                }
                break;
            case R.id.btn_search:
                // Search plays the lesson sounds, so Sound.zip is extracted first on first use.
                if (!AppPreferences.preferences.getBoolean("setCategoryData", false)) {
                    // On success SearchZipCallback sets the flag, opens search and finishes this
                    // screen; on failure it shows a toast and nothing else changes.
                    new AssetExtractTask(activity, "Sound.zip", new SearchZipCallback(this)).execute();
                } else {
                    ProgressDialog progress = new ProgressDialog(this);
                    progress.setMessage("Showing ads...");
                    // Not cancelable, so the user waits out the 1000 ms until
                    // NavigateAfterAdRunnable runs with this activity, the dialog and 0.
                    progress.setCancelable(false);
                    progress.show();
                    new Handler().postDelayed(new NavigateAfterAdRunnable(this, progress, 0), 1000);
                }
                break;
            default:
                break;
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ItemViewHolder> {
        /**
         * Outer activity handed to the row listeners through the adapter they receive.
         */
        public CategoryActivity activity = CategoryActivity.this;

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false; RecyclerView adds the row view itself.
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            holder.categoryName.setText(lessonNames.get(position));
            Glide.with(getApplicationContext()).load(normalImages.get(position)).into(holder.categoryImage);
            // Listeners are replaced on each bind, so a recycled row always reports the position
            // it now shows.
            holder.itemView.setOnClickListener(new CategoryClickListener(this, position, holder));
            holder.itemView.setOnTouchListener(new CategoryTouchListener(this, position, holder));
        }

        @Override
        public int getItemCount() {
            // Row count follows lessonNames, while the image lists follow lessons.
            return lessonNames.size();
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryImage;
            public TextView categoryName;

            public ItemViewHolder(View itemView) {
                super(itemView);
                categoryImage = itemView.findViewById(R.id.img_category);
                categoryName = itemView.findViewById(R.id.txt_category);
            }
        }
    }
}
