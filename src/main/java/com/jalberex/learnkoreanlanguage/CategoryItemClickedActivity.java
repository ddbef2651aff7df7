/*
 * Shows one lesson's phrases as a list, plays their sound files one at a time or all in order, and
 * links to practice, favourites and the daily goal. onCreate applies the theme, loads a banner ad,
 * picks the lesson by the intent's index, fills itemList from that lesson, gathers its sound file
 * paths, loads favourites and builds the adapter. CategoryAdapter binds each row from its item
 * string and highlights the row at highlightPosition. Playback state is shared by the activity,
 * the runnable and the adapter through playIndex, playingPosition, highlightPosition, isPlaying
 * and handler. stopPlayback cancels any pending play-all step and releases the player; navigation,
 * onPause and playItem call it before changing state.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.bumptech.glide.Glide;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import listeners.PlayItemCompletionListener;
import app.listeners.CompletionAdvanceListener;
import app.listeners.ItemActionListener;
import app.listeners.ItemClickListener;
import app.listeners.WordCopyClickListener;
import app.listeners.FavouriteToggleClickListener;
import app.listeners.WordLikeCopyClickListener;
import app.listeners.SwitchableItemClickListener;

import androidx.appcompat.app.AppCompatDelegate;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class CategoryItemClickedActivity extends LessonActivity implements View.OnClickListener {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public CategoryAdapter adapter;
    public ArrayList<String> itemList = new ArrayList<>();

    public ImageView  btnBack, btnPlayPause,  btnPractice;
    public TextView  headerText;
    public FrameLayout adContainer;
    public AdView adView;
    public Handler handler;
    /**
     * Index of the item the play-all runnable plays next; the play button resets it to 0 before
     * each run.
     */
    public int playIndex = 0;
    /**
     * Adapter position whose play icon is drawn animated; -1 means no row, and every shown
     * assignment to highlightPosition copies this value.
     */
    public int playingPosition = -1;
    public int highlightPosition = -1;
    public static final int defaultPosition=0;
    /**
     * Lesson index read from the intent (2 when the extra is absent); it is passed on to
     * PracticeActivity.
     */
    public int position;
    /**
     * Chooses what the play/pause button does: false starts play-all from the first item, true
     * stops it.
     */
    public Boolean isPlaying = false;
    // Plays the current item; the completion listener moves on to the next one
    public Runnable playRunnable = new PlayRunnable();
    public class PlayRunnable implements Runnable {
        /**
         * Handle on the enclosing activity for code that is given this runnable.
         */
        public CategoryItemClickedActivity activity = CategoryItemClickedActivity.this;
        @Override
        public void run() {
            // Moves both markers to the current index, so the next rebind animates and expands
            // that row.
            playingPosition = playIndex;
            highlightPosition = playingPosition;
            recyclerView.scrollToPosition(playingPosition);
            playWordSoundAudio(playIndex);
            // When no player was created, no completion listener is attached at this step.
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new CompletionAdvanceListener(this));
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The night mode is chosen before super.onCreate, so it is already in effect when the
        // activity's views are built.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_item_clicked);
        new AppPreferences(this);
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Banner width in dp, taken from the display width
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        // Converts the pixel width to dp for the adaptive banner, e.g. 1080 px at density 2.75
        // gives (int) 392.7 = 392 dp.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));

        adView.setAdSize(adSize);

        adView.loadAd(adRequest);

        ImageView goalBtn = findViewById(R.id.goal);
        goalBtn.setOnClickListener(this);

        TextView tv = findViewById(R.id.star_text);
        // Pads the star count by its digits: 5 becomes " 5 ", 42 becomes "42 ", and 150 is shown
        // bare as "150".
        if (AppPreferences.getTotalStar() <= 9) {
            tv.setText(" " + AppPreferences.getTotalStar() + " ");
        } else if (AppPreferences.getTotalStar() > 99) {
            tv.setText(AppPreferences.getTotalStar() + "");
        } else {
            tv.setText(AppPreferences.getTotalStar() + " ");
        }
        btnBack = findViewById(R.id.btn_back);
        headerText = findViewById(R.id.header_text);
        btnPlayPause = findViewById(R.id.btn_paly_pause);
        recyclerView = findViewById(R.id.rc_letter);
        btnPractice = findViewById(R.id.btn_practice);

        btnBack.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnPractice.setOnClickListener(this);

        // Only heights above 1920 or exactly 1600 get a 55 dp square play button; every other
        // height keeps the layout's size.
        if(screenHeightOffset > 1920){
            btnPlayPause.getLayoutParams().height =(int)(dpToPixels(getResources(),55));
            btnPlayPause.getLayoutParams().width =(int)(dpToPixels(getResources(),55));
        }
        if(screenHeightOffset == 1600){
            btnPlayPause.getLayoutParams().height =(int)(dpToPixels(getResources(),55));
            btnPlayPause.getLayoutParams().width =(int)(dpToPixels(getResources(),55));
        }
        btnPlayPause.requestLayout();

        Intent intent = getIntent();
        position = intent.getIntExtra("position",2);

        // onBackPressed finishes the activity; the return stops onCreate, so it runs only once.
        if(lessons.size()==0){
            Toast.makeText(activity,"Something went wrong, try again",Toast.LENGTH_SHORT).show();
            onBackPressed();
            return;
        }
        // Any failure here shows the toast and goes back, e.g. listFiles returns null when the
        // lesson folder is missing, so the loop throws. Execution still goes on to build the
        // adapter with whatever itemList holds.
        try {
            itemList = lessons.get(position).data;
            headerText.setText(lessons.get(position).name);
            wordSoundFiles = new ArrayList<>();
            // Sound files are read from a subfolder of soundDirectory named after the lesson.
            File listFile[] = new File(soundDirectory,lessons.get(position).name).listFiles();
            for (File file : listFile){
                wordSoundFiles.add(file.getAbsolutePath());
            }
            // Sorting by path fixes the order, and playback takes the path at an item's index;
            // item i is matched to path i only when the file names sort in the same order as the
            // items.
            Collections.sort(wordSoundFiles);
            loadSavedLists();

        } catch (Exception e) {
            String TAG = "Tag";
            Log.e(TAG, "Exception e " + e.getMessage());
            Toast.makeText(activity,"Something went wrong, try again",Toast.LENGTH_SHORT).show();
            onBackPressed();
        }

        this.layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setHasFixedSize(false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The adapter keeps references to the same item and path lists the activity holds.
        adapter = new CategoryAdapter(itemList, this,wordSoundFiles);
        recyclerView.setAdapter(adapter);
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

        public ArrayList<String> items;
        public ArrayList<String> audioPaths;
        public Context context;
        public CategoryItemClickedActivity outer = CategoryItemClickedActivity.this;

        /**
         * Stores the lists it is given, without copying them.
         */
        public CategoryAdapter(ArrayList<String> items, Context context,ArrayList<String> audioPaths) {
            this.items = items;
            this.context = context;
            this.audioPaths = audioPaths;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false));
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            // Each item is "speak~korean~english", e.g. "a~b~c" shows "a" as speak text, "b" as
            // Korean and "c" as English; an item with fewer than three parts throws here.
            String[] stringList = (items.get(position)).split("~");
            holder.koreanText.setText(stringList[1]);
            holder.englishText.setText(stringList[2]);
            holder.speakText.setText(stringList[0]);
            // Each listener is built with the position captured at bind time, so it acts on the
            // row as bound.
            holder.itemView.setOnClickListener(new ItemClickListener(this, position));
            holder.playButton.setOnClickListener(new SwitchableItemClickListener(this, position, 0));
            holder.likeButton.setOnClickListener(new FavouriteToggleClickListener(this, position, 0));
            holder.likeCopyButton.setOnClickListener(new WordLikeCopyClickListener(holder));
            holder.shareButton.setOnClickListener(new ItemActionListener(this, holder, 0));
            holder.copyButton.setOnClickListener(new WordCopyClickListener(this, holder));
            // When favoriteNames is null the like icons are left as the recycled view had them; a
            // match needs the whole item string.
            if (LessonActivity.favoriteNames != null) {
                if (LessonActivity.favoriteNames.contains(items.get(position))) {
                    holder.likeButton.setImageResource(R.drawable.ic_like);
                    holder.likeCopyButton.setImageResource(R.drawable.ic_like);
                } else {
                    holder.likeButton.setImageResource(R.drawable.btn_like);
                    holder.likeCopyButton.setImageResource(R.drawable.btn_like);
                }
            }
            // The playing row gets the animated speaker and every other row the plain play icon,
            // so a full rebind moves the animation.
            Glide
                    .with(getApplicationContext())
                    .load(playingPosition == position?R.drawable.speak_animation:R.drawable.ic_play)
                    .into(holder.playButton);
            // Both branches set the detail layouts, the like-copy button and the card colour, so
            // only the highlighted row stays expanded after views are reused.
            if (highlightPosition == position) {
                holder.otherTextLayout.setVisibility(View.VISIBLE);
                holder.mainLayout.setVisibility(View.VISIBLE);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(CategoryItemClickedActivity.this, R.color.daynight_cardColor_category_item_selected));
                holder.likeCopyButton.setVisibility(View.GONE);
            } else {
                holder.otherTextLayout.setVisibility(View.GONE);
                holder.mainLayout.setVisibility(View.GONE);
                holder.likeCopyButton.setVisibility(View.VISIBLE);
                holder.cardView.setCardBackgroundColor(ContextCompat.getColor(CategoryItemClickedActivity.this, R.color.daynight_cardColor_category_item));
            }
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            public TextView englishText;
            public ImageView likeButton;
            public ImageView shareButton;
            public ImageView copyButton;
            public ImageView playButton;
            public ImageView likeCopyButton;
            public TextView koreanText;
            public TextView speakText;
            public RelativeLayout mainLayout;
            public LinearLayout otherTextLayout;
            public CardView cardView;

            /**
             * Looks up each row view once, so binding only sets values on these cached references.
             */
            public CategoryViewHolder(View itemView) {
                super(itemView);
                koreanText = itemView.findViewById(R.id.txt_korean_category);
                englishText = itemView.findViewById(R.id.txt_english_category);
                speakText = itemView.findViewById(R.id.txt_speak_category);
                playButton = itemView.findViewById(R.id.btn_play_category);
                shareButton = itemView.findViewById(R.id.btn_share_category);
                copyButton = itemView.findViewById(R.id.btn_copy_category);
                LinearLayout likeShareLayout = itemView.findViewById(R.id.ll_more_category);
                mainLayout = itemView.findViewById(R.id.rl_main_category);
                otherTextLayout = itemView.findViewById(R.id.ll_other_txt);
                cardView = itemView.findViewById(R.id.card1);
                CardView cardView2 = itemView.findViewById(R.id.card2);
                likeCopyButton = itemView.findViewById(R.id.like_copy);
                likeButton = itemView.findViewById(R.id.btn_like);

            }
        }

        /**
         * Stops any play-all first, since stopPlayback clears isPlaying, removes the pending
         * runnable and releases the player, then plays just this item and redraws every row to
         * move the highlight.
         */
        public void playItem(int position) {
            recyclerView.scrollToPosition(position);
            stopPlayback();
            playingPosition = position;
            highlightPosition = playingPosition;
            playWordSoundAudio(position);
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new PlayItemCompletionListener(this,0));
            notifyDataSetChanged();
        }
    }

    /**
     * Safe to call before any play-all run, because handler is null until the play button creates
     * it. playingPosition and highlightPosition are left as they are; callers reset them when the
     * highlight must go.
     */
    public void stopPlayback() {
        isPlaying = false;
        if (handler != null) {
            handler.removeCallbacks(playRunnable);
        }
        // Puts the button back to its play icon so it matches isPlaying being false.
        btnPlayPause.setImageResource(R.mipmap.play_icon);
        releasePlayer();
    }

    /**
     * Rebuilds the shared favourite lists from "@"-separated preference strings, e.g.
     * "a~b~c@d~e~f" gives two entries. A null preference leaves the list empty rather than null,
     * so the adapter's null check passes.
     */
    public void loadSavedLists(){
        LessonActivity.favoriteNames = null;
        LessonActivity.favoriteNames = new ArrayList<>();
        if (AppPreferences.getFavArray() != null) {
            String fav = AppPreferences.getFavArray();
            if (fav != null) {
                LessonActivity.favoriteNames.addAll(Arrays.asList(fav.split("@")));
            }
        }
        LessonActivity.favoriteSounds = null;
        LessonActivity.favoriteSounds = new ArrayList<>();
        if (AppPreferences.getFavSound() != null) {
            String favSound = AppPreferences.getFavSound();
            if (favSound != null) {
                LessonActivity.favoriteSounds.addAll(Arrays.asList(favSound.split("@")));
            }
        }

    }
    /**
     * Always opens CategoryActivity and finishes this screen, instead of returning to whatever
     * activity came before; playback is stopped first.
     */
    @Override
    public void onBackPressed() {
        stopPlayback();
        startActivity(new Intent(this, CategoryActivity.class));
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
                // With the daily goal switched off, the disabled notice is shown instead of the
                // goal dialog.
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                }else{
                    showDailyGoalDialog("category_clicked");
                }
                break;

            case R.id.btn_paly_pause:
                // Starts play-all from item 0 after a 500 ms delay on a new Handler; the icon
                // changes at once, before the first sound plays.
                if (!isPlaying) {
                    playIndex = 0;
                    isPlaying = true;
                    handler = new Handler();
                    handler.postDelayed(playRunnable, 500);
                    btnPlayPause.setImageResource(R.mipmap.pause_icon);
                } else {
                    // Clears both markers before stopping, so the redraw collapses the highlighted
                    // row and shows plain play icons.
                    playingPosition = -1;
                    highlightPosition = playingPosition;
                    stopPlayback();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_practice:
                // Playback is stopped before the lesson index is handed to the practice screen,
                // and this activity is finished.
                stopPlayback();
                Intent intent = new Intent(this, PracticeActivity.class);
                intent.putExtra("position",position);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        playingPosition = -1;
        highlightPosition = playingPosition;
        adapter.notifyDataSetChanged();
        btnPlayPause.setImageResource(R.mipmap.play_icon);
        stopPlayback();
        super.onPause();
    }

}
