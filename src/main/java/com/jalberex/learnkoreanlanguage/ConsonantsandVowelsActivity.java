/*
 * Shows either the Korean consonant list or the vowel list, with per-row audio and a sequential
 * auto-play mode. onCreate chooses the section from a stored boolean, loads that lesson's
 * "~"-separated rows and the sorted audio paths for both sections, and fills a RecyclerView
 * through LetterAdapter. A row tap plays one clip through LetterAdapter.playItemAt, while the
 * play/pause button posts AutoPlayRunnable after 500 ms; both pick the clip by row index and
 * attach a completion listener to the mediaPlayer left by the play call. stopPlayback clears the
 * auto-play flag, cancels any queued step and releases the player, and runs before every screen
 * change and in onPause.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.bumptech.glide.Glide;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.listeners.AutoPlayCompletionListener;
import app.listeners.PlayClickListener;
import app.listeners.LetterShareClickListener;
import app.listeners.LetterCopyClickListener;
import app.listeners.ConsonantsCompletionListener;

import app.dailygoal.dialogs.LessonActivity;

import app.dailygoal.dialogs.AppPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ConsonantsandVowelsActivity extends LessonActivity implements View.OnClickListener {


    public TextView headerText;
    public ImageView backButton;
    public ImageView jamoButton;
    public ImageView practiceButton;
    public ImageView playPauseButton;
    public Space leftSpacer;
    public Space rightSpacer;
    public FrameLayout adContainer;
    public RecyclerView letterList;
    public ArrayList<String> items = new ArrayList<>();
    public LetterAdapter letterAdapter;
    /**
     * 0 selects consonants and 1 vowels; it also indexes lessons, chooses between playSoundAudio
     * and playVoiceAudio, and is passed to PracticeActivity as "position".
     */
    public int sectionType;
    /**
     * Row index of the next auto-play step; the play button resets it to 0 before starting.
     */
    public int currentPosition = 0;
    /**
     * Row drawn with the speaking animation; -1 means no row is marked, which is how pause and
     * onPause clear the highlight.
     */
    public int playingPosition = -1;
    public Boolean isPlaying = false;
    /**
     * Created on the first play press only, so it is null until then and stopPlayback checks it
     * before removing callbacks.
     */
    public Handler playbackHandler;
    public AutoPlayRunnable autoPlayRunnable = new AutoPlayRunnable();

    /**
     * One auto-play step: it marks the current row as playing, scrolls to it, plays its clip for
     * the active section and rebinds every row so the play icons follow the marked row.
     */
    public final class AutoPlayRunnable implements Runnable {
        public final ConsonantsandVowelsActivity activity = ConsonantsandVowelsActivity.this;

        @Override
        public final void run() {
            playingPosition = currentPosition;
            letterList.scrollToPosition(currentPosition);

            if (sectionType == 0) {
                playSoundAudio(currentPosition);
            } else {
                playVoiceAudio(currentPosition);
            }
            // Set after the play call, so it attaches to whatever player that call left in
            // mediaPlayer; that is null when the clip could not be opened.
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new AutoPlayCompletionListener(this));
            letterAdapter.notifyDataSetChanged();
        }
    }

    public AdView adView;

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the chosen night mode is in effect when AppCompat
        // builds this activity.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consonantsand_vowels);
        new AppPreferences(this);

        // Banner ad
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The adaptive banner wants its width in dp, so the screen width in pixels is divided by
        // density, e.g. 1080 px at density 3.0 gives 360 dp.
        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);

        ImageView goal = findViewById(R.id.goal);
        goal.setOnClickListener(this);

        TextView starText = findViewById(R.id.star_text);

        // Pads the count toward three characters: 7 becomes " 7 ", 42 becomes "42 " and 150 stays
        // "150".
        if (AppPreferences.getTotalStar() <= 9) {
            starText.setText(" " + AppPreferences.getTotalStar() + " ");
        } else if (AppPreferences.getTotalStar() > 99) {
            starText.setText(AppPreferences.getTotalStar() + "");
        } else {
            starText.setText(AppPreferences.getTotalStar() + " ");
        }

        backButton = findViewById(R.id.btn_back);
        headerText = findViewById(R.id.header_text);
        jamoButton = findViewById(R.id.btn_jamo);
        playPauseButton = findViewById(R.id.btn_paly_pause);
        letterList = findViewById(R.id.rc_letter);
        practiceButton = findViewById(R.id.btn_practice);
        leftSpacer = findViewById(R.id.space1);
        rightSpacer = findViewById(R.id.space2);

        backButton.setOnClickListener(this);
        jamoButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        practiceButton.setOnClickListener(this);

        // Screens taller than 1920, or exactly 1600, get 55 dp buttons and 15 dp spacers; other
        // heights keep the layout's sizes.
        if (screenHeightOffset > 1920) {

            jamoButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55f);
            practiceButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55f);
            playPauseButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55f);

            leftSpacer.getLayoutParams().width = (int) dpToPixels(getResources(), 15f);
            rightSpacer.getLayoutParams().width = (int) dpToPixels(getResources(), 15f);

            playPauseButton.getLayoutParams().width = (int) dpToPixels(getResources(), 55f);

        }

        if (screenHeightOffset == 1600) {

            jamoButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55f);
            practiceButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55f);
            playPauseButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55f);

            leftSpacer.getLayoutParams().width = (int) dpToPixels(getResources(), 15f);
            rightSpacer.getLayoutParams().width = (int) dpToPixels(getResources(), 15f);

            playPauseButton.getLayoutParams().width = (int) dpToPixels(getResources(), 55f);

        }

        jamoButton.requestLayout();
        playPauseButton.requestLayout();

        // The stored flag picks the section; when it is absent or false the screen falls back to
        // vowels.
        if (AppPreferences.preferences.getBoolean("setIsFromConsonants", false)) {
            sectionType = 0;
            headerText.setText("Consonants");

        } else {
            sectionType = 1;
            headerText.setText("Vowels");
        }

        try {

            // Each row string is expected to hold at least three "~"-separated fields, which
            // onBindViewHolder reads by index.
            items = lessons.get(sectionType).data;
            soundFiles = new ArrayList<>();
            // Both folders are listed whatever the section, so soundFiles and voiceFiles are both
            // filled; a missing folder makes listFiles return null and the .length access throws
            // into the catch below.
            File consonantFolder = new File(candVDirectory, "Consonants");
            File[] consonantFiles = consonantFolder.listFiles();
            for (int i = 0; i <= consonantFiles.length - 1; i++)
                soundFiles.add(consonantFiles[i].getAbsolutePath());
            // Sorting on full path strings fixes the order, so row i plays the i-th path in plain
            // string order.
            Collections.sort(soundFiles);

            voiceFiles = new ArrayList<>();
            File vowelFolder = new File(candVDirectory, "Vowels/song");
            File[] vowelFiles = vowelFolder.listFiles();
            for (int i = 0; i <= vowelFiles.length - 1; i++)
                voiceFiles.add(vowelFiles[i].getAbsolutePath());
            Collections.sort(voiceFiles);

        } catch (Exception e) {
            // Any failure while loading rows or listing files shows a toast and leaves through
            // onBackPressed, back to CategoryActivity.
            Log.e("Tag", "Exception e " + e.getMessage());
            Toast.makeText(activity, "Something went wrong, try again", Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        letterList.setHasFixedSize(false);
        letterList.setLayoutManager(new LinearLayoutManager(this));
        letterAdapter = sectionType == 0 ? new LetterAdapter(items, this) : new LetterAdapter(items, this);
        letterList.setAdapter(letterAdapter);
    }

    public final class LetterAdapter extends RecyclerView.Adapter {

        public ArrayList items;
        public Context context;
        public final ConsonantsandVowelsActivity activity = ConsonantsandVowelsActivity.this;

        public LetterAdapter(ArrayList items, Context ctx) {
            new ArrayList<>();
            this.items = items;
            this.context = ctx;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_con_vow, parent, false);
            return new LetterViewHolder(v);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            LetterViewHolder holder = (LetterViewHolder) viewHolder;

            // Field 0 goes to speakText, field 1 to koreanText and field 2 to writeText; a row
            // with fewer than three fields throws ArrayIndexOutOfBoundsException here.
            final String[] split = ((String) items.get(position)).split("~");
            holder.koreanText.setText(split[1]);
            holder.writeText.setText(split[2]);
            holder.speakText.setText(split[0]);

            holder.itemView.setOnClickListener(new PlayClickListener(this, position));
            holder.playButton.setOnClickListener(new PlayClickListener(this, position));
            holder.shareButton.setOnClickListener(new LetterShareClickListener(this, holder));
            holder.copyButton.setOnClickListener(new LetterCopyClickListener(this, holder));

            // Only the row equal to playingPosition gets the animated drawable, so each
            // notifyDataSetChanged moves the animation to the newly playing row.
            if (playingPosition == position) {
                Glide.with(getApplicationContext()).load(R.drawable.speak_animation).into(holder.playButton);
            } else {
                Glide.with(getApplicationContext()).load(R.drawable.ic_play).into(holder.playButton);
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Plays the single clip for the tapped row, scrolling to it first and marking it as
         * playing so the rebind shows the animation there.
         */
        public final void playItemAt(int index) {
            letterList.scrollToPosition(index);
            // Stopping first ends auto-play too, since stopPlayback clears isPlaying and removes
            // the pending AutoPlayRunnable, so a tap replaces a running sequence with one clip.
            stopPlayback();
            playingPosition = index;

            if (sectionType == 0) {
                playSoundAudio(index);
            } else {
                playVoiceAudio(index);
            }

            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new ConsonantsCompletionListener(this));
            notifyDataSetChanged();
        }

        public final class LetterViewHolder extends RecyclerView.ViewHolder {

            public TextView koreanText;
            public TextView writeText;
            public TextView speakText;
            public ImageView playButton;
            public ImageView shareButton;
            public ImageView copyButton;

            public LetterViewHolder(View itemView) {
                super(itemView);

                koreanText = itemView.findViewById(R.id.txt_korean);
                writeText = itemView.findViewById(R.id.txt_write);
                speakText = itemView.findViewById(R.id.txt_speak);
                playButton = itemView.findViewById(R.id.btn_play);
                shareButton = itemView.findViewById(R.id.btn_share);
                copyButton = itemView.findViewById(R.id.btn_copy);
                LinearLayout actionLayout = itemView.findViewById(R.id.ll_more);
                RelativeLayout mainLayout = itemView.findViewById(R.id.rl_main);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Returns to CategoryActivity explicitly and finishes this screen instead of popping the
        // back stack, stopping audio first.
        stopPlayback();
        startActivity(new Intent(this, CategoryActivity.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    /**
     * Shared teardown for pause, navigation and onPause; it resets the button to the play icon but
     * leaves playingPosition for callers to clear.
     */
    public final void stopPlayback() {
        isPlaying = false;
        // A pending auto-play step is removed so it cannot start a clip after playback was
        // stopped.
        if (playbackHandler != null) {
            playbackHandler.removeCallbacks(autoPlayRunnable);
        }
        playPauseButton.setImageResource(R.mipmap.play_icon);
        releasePlayer();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goal:

                // With the daily goal turned off, the disabled dialog is shown and the goal dialog
                // is skipped.
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                    return;
                }

                showDailyGoalDialog("consonants_vowels");

                break;
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.btn_jamo:
                Intent jamoIntent = new Intent(this, JamoActivity.class);
                stopPlayback();
                startActivity(jamoIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;

            case R.id.btn_paly_pause:
                // Toggles auto-play: while playing, the highlight is cleared and playback stops;
                // otherwise a new sequence starts from the first row.
                if (isPlaying) {
                    playingPosition = -1;
                    stopPlayback();
                    letterAdapter.notifyDataSetChanged();
                } else {
                    currentPosition = 0;
                    isPlaying = true;
                    // A fresh Handler on the main thread delays the first step by 500 ms;
                    // stopPlayback removes that same runnable from it.
                    playbackHandler = new Handler();
                    playbackHandler.postDelayed(autoPlayRunnable, 500);
                    playPauseButton.setImageResource(R.mipmap.pause_icon);
                }
                break;

            case R.id.btn_practice:
                stopPlayback();
                Intent practiceIntent = new Intent(this, PracticeActivity.class);
                practiceIntent.putExtra("position", sectionType);
                startActivity(practiceIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;
        }
    }

    @Override
    public final void onPause() {
        // Clearing the highlight and stopping here means returning to the screen shows no row
        // playing and the play icon on the button.
        playingPosition = -1;
        letterAdapter.notifyDataSetChanged();
        playPauseButton.setImageResource(R.mipmap.play_icon);
        stopPlayback();
        super.onPause();
    }
}
