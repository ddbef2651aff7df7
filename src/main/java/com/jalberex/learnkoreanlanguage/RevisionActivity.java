/*
 * Shows the saved favourite phrases as an expandable list, with playback for one row or for the
 * whole list, plus a banner ad, a star count and the daily-goal button. onCreate rebuilds
 * favoriteNames and favoriteSounds from '@'-joined preference strings and hands favoriteNames
 * itself to CategoryAdapter. Playback state lives in currentIndex, playingIndex, selectedIndex and
 * isPlaying. PlayRunnable, playItem and the play/pause button write that state, and
 * onBindViewHolder reads it after each notifyDataSetChanged. stopPlayback runs before the screen
 * is left and before a single row starts, so no queued step or earlier player is left running.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import tutorial.DialogHelper;

import app.listeners.DismissHandler;
import app.listeners.FavouriteToggleClickListener;
import app.listeners.ItemActionListener;
import listeners.LikeCopyClickListener;
import listeners.PlayCompletionListener;
import listeners.PlayItemCompletionListener;
import listeners.ShareClickListener;
import app.listeners.SwitchableItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;

public class RevisionActivity extends LessonActivity implements View.OnClickListener {
    /**
     * Play-all restarts from this index: onClick resets currentIndex to it before posting the
     * first step.
     */
    public static final int START_INDEX = 0;

    public RecyclerView recyclerView;
    public ImageView btnBack;
    public ImageView btnPlayPause;
    public ImageView btnPractice;
    public LinearLayout revisionLayout;
    public TextView emptyText;


    public int currentIndex = START_INDEX;
    /**
     * -1 means no row is playing. onBindViewHolder compares it with each position to pick the
     * animated icon.
     */
    public int playingIndex = -1;
    /**
     * -1 means no row is expanded. The row whose position equals it shows its extra text and the
     * selected card colour.
     */
    public int selectedIndex = -1;
    /**
     * True from the play press until stopPlayback. The play/pause button reads it to decide which
     * way to toggle.
     */
    public Boolean isPlaying = false;
    /**
     * A new handler is created on each play press, and stopPlayback removes playRunnable from
     * whichever handler is current.
     */
    public Handler handler;
    public CategoryAdapter adapter;

    public ArrayList<String> items = new ArrayList<>();

    public DialogHelper tutorial;

    public FrameLayout adContainer;
    public AdView adView;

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

        setContentView(R.layout.activity_revision);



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

        // Constructed before the static AppPreferences reads that follow.
        new AppPreferences(this);

        ImageView imgGoal = findViewById(R.id.goal);
        imgGoal.setOnClickListener(this);

        TextView starText = findViewById(R.id.star_text);

        // Pads the count to a steady width: 5 shows as " 5 ", 42 as "42 " and 150 as "150".
        if (AppPreferences.getTotalStar() <= 9) {
            starText.setText(" " + AppPreferences.getTotalStar() + " ");
        } else {
            if (AppPreferences.getTotalStar() > 99) {
                starText.setText(AppPreferences.getTotalStar() + "");
            } else {
                starText.setText(AppPreferences.getTotalStar() + " ");
            }
        }

        btnBack = findViewById(R.id.btn_back);
        TextView headerText = findViewById(R.id.header_text);
        btnPlayPause = findViewById(R.id.btn_paly_pause);
        recyclerView = findViewById(R.id.rc_letter);
        btnPractice = findViewById(R.id.btn_practice);

        btnBack.setOnClickListener(this);
        btnPlayPause.setOnClickListener(this);
        btnPractice.setOnClickListener(this);

        revisionLayout = findViewById(R.id.ll_revision);

        emptyText = findViewById(R.id.txt_null);

        // When screenHeightOffset exceeds 1920, the play/pause button grows to 55 dp square, and
        // requestLayout applies the changed params.
        if (screenHeightOffset > 1920){
            btnPlayPause.getLayoutParams().height = (int) dpToPixels(getResources(), 55);
            btnPlayPause.getLayoutParams().width = (int) dpToPixels(getResources(), 55);
        }
        btnPlayPause.requestLayout();

        // The hint anchored on the goal icon appears only while the first-time goal flag is set.
        // onBackPressed dismisses it first if it is still open.
        if (AppPreferences.getIsFirstTimeGoal()) {
            DismissHandler dismissHandler = new DismissHandler();
            tutorial = new DialogHelper(this, imgGoal);
            tutorial.gravity = 1;
            tutorial.dismissType = 2;
            tutorial.setTitle("Tap on button");
            tutorial.setContentText("To see your daily goal progress.");
            tutorial.setTitleTextSize(14);
            tutorial.setContentTextSize(12);
            tutorial.listener = dismissHandler;
            tutorial.show();
        }

        // The stored string is split on '@' into a fresh list. A null preference leaves
        // favoriteNames null, which selects the empty screen further down.
        if (AppPreferences.getFavArray() != null) {
            if (favoriteNames != null) {
                favoriteNames = null;
                favoriteNames = new ArrayList<>();
            }

            String stringName = AppPreferences.getFavArray();
            if (stringName != null) {
                favoriteNames = new ArrayList<>();
                favoriteNames.addAll(Arrays.asList(stringName.split("@")));
            } else {
                favoriteNames = null;
            }
        } else {
            favoriteNames = null;
        }

        // favoriteSounds is parsed the same way and passed to the adapter as its audio paths.
        if (AppPreferences.getFavSound() != null) {
            if (favoriteSounds != null) {
                favoriteSounds = null;
                favoriteSounds = new ArrayList<>();
            }

            String stringName = AppPreferences.getFavSound();
            if (stringName != null) {
                favoriteSounds = new ArrayList<>();
                favoriteSounds.addAll(Arrays.asList(stringName.split("@")));
            } else {
                favoriteSounds = null;
            }
        } else {
            favoriteSounds = null;
        }

        if (favoriteNames != null) {
            if (favoriteNames.size() > 0) {

                // A first piece without '~' is not an entry and is dropped. For example, a stored
                // value that starts with '@' splits into a leading empty string.
                if (!favoriteNames.get(0).contains("~")) {
                    favoriteNames.remove(0);
                }

                // Practice stays hidden until there are at least 10 favourites.
                if (favoriteNames.size() < 10) {
                    btnPractice.setVisibility(View.GONE);
                }

                items = new ArrayList<>();
                // items is the same list object as favoriteNames, so the adapter sees any change made
                // to favoriteNames.
                items = favoriteNames;
                recyclerView.setHasFixedSize(false);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                adapter = new CategoryAdapter(items, this, favoriteSounds);
                recyclerView.setAdapter(adapter);
            } else {
                emptyText.setVisibility(View.VISIBLE);
                revisionLayout.setVisibility(View.GONE);
                btnPractice.setVisibility(View.GONE);
            }
            // Checked again after the removal above, because a list whose only piece lacked '~' is
            // empty by now, even though the adapter was already set.
            if (favoriteNames.size() == 0) {
                emptyText.setVisibility(View.VISIBLE);
                revisionLayout.setVisibility(View.GONE);
                btnPractice.setVisibility(View.GONE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
            revisionLayout.setVisibility(View.GONE);
            btnPractice.setVisibility(View.GONE);
        }
    }

    /**
     * handler is null until the first play press, hence the check. The icon is reset and the
     * player released whatever state play-all was in.
     */
    public final void stopPlayback() {
        isPlaying = false;
        if (handler != null) {
            handler.removeCallbacks(playRunnable);
        }
        btnPlayPause.setImageResource(R.mipmap.play_icon);
        releasePlayer();
    }

    // Handler runnable
    public Runnable playRunnable = new PlayRunnable();
    /**
     * One play-all step, posted 500 ms after the play press. It marks currentIndex as playing and
     * selected, scrolls to it and plays it.
     */
    public final class PlayRunnable implements Runnable {
        public RevisionActivity activity = RevisionActivity.this;
        public void run() {
            playingIndex = currentIndex;
            selectedIndex = playingIndex;
            recyclerView.scrollToPosition(playingIndex);
            playFavoriteAudio(currentIndex);
            // The completion listener is attached only when a player exists. It receives this
            // runnable, which is the same object as playRunnable.
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new PlayCompletionListener(this));
            // Rebinding every row moves the speaking animation and the expanded state to the new
            // index.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBackPressed() {
        // A back press while the hint is open closes only the hint.
        if (tutorial != null && tutorial.isShowing()) {
            tutorial.dismiss();
            tutorial = null;
        } else {
            // Otherwise playback stops before this screen is replaced by a new MainActivity.
            stopPlayback();
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        }
    }

    /**
     * Ends play-all with the screen, so no pending step runs and no player is left playing.
     */
    @Override
    public final void onDestroy() {
        stopPlayback();
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goal:
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    showDailyGoalDisabledDialog();
                } else {
                    showDailyGoalDialog("revision");
                }
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_paly_pause:
                // Pausing clears both indices, so the rebind shows no row as playing or expanded.
                if (isPlaying) {
                    playingIndex = -1;
                    selectedIndex = -1;
                    stopPlayback();
                    adapter.notifyDataSetChanged();
                } else {
                    // Play always restarts the list from START_INDEX after a 500 ms delay, while
                    // the icon switches to pause at once.
                    currentIndex = START_INDEX;
                    isPlaying = true;
                    handler = new Handler();
                    handler.postDelayed(playRunnable, 500);
                    btnPlayPause.setImageResource(R.mipmap.pause_icon);
                }
                break;
            case R.id.btn_practice:
                // Playback stops first, because this screen finishes as practice opens.
                stopPlayback();
                startActivity(new Intent(this, RevisionPracticeActivity.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;
        }
    }

    /**
     * Binds each '~'-separated favourite entry to a card. items is the activity's favoriteNames
     * list, and audioPaths is its favoriteSounds.
     */
    public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        public ArrayList items = new ArrayList();
        public ArrayList<String> audioPaths = new ArrayList<>();
        public Context context;
        public RevisionActivity outer = RevisionActivity.this;

        public CategoryAdapter(ArrayList<String> items, Context context, ArrayList<String> audioPaths) {
            this.items = items;
            this.context = context;
            this.audioPaths = audioPaths;
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);
            return new CategoryViewHolder(view);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            String stringName = (String) items.get(position);
            // Each entry needs at least three '~' parts, or the indexing below throws. For
            // example, "a~b~c" shows "b" as the Korean text, "c" as the English text and "a" as
            // the speak text.
            String[] stringArray = stringName.split("~");

            holder.koreanText.setText(stringArray[1]);
            holder.englishText.setText(stringArray[2]);
            holder.speakText.setText(stringArray[0]);

            // The listeners are rebuilt on every bind with the current position, so a recycled
            // view never keeps an earlier row's position.
            holder.itemView.setOnClickListener(new SwitchableItemClickListener(this, position, 1));
            holder.playButton.setOnClickListener(new FavouriteToggleClickListener(this, position, 1));
            holder.shareButton.setOnClickListener(new ShareClickListener(this, holder));
            holder.copyButton.setOnClickListener(new ItemActionListener(this, holder, 1));
            holder.likeButton.setOnClickListener(new FavoriteToggleListener(this, position));
            holder.likeCopyButton.setOnClickListener(new LikeCopyClickListener(holder));


            // Only the playing row gets the speaking animation, and every other row gets the plain
            // play icon.
            Glide.with(getApplicationContext()).load(playingIndex == position ? R.drawable.speak_animation : R.drawable.ic_play).into(holder.playButton);

            // Check if this item is selected
            if (selectedIndex == position) {
                // The selected row is expanded and tinted, and its compact like button is hidden.
                holder.otherTextLayout.setVisibility(View.VISIBLE);
                holder.rowLayout.setVisibility(View.VISIBLE);
                holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.daynight_cardColor_category_item_selected));
                holder.likeCopyButton.setVisibility(View.GONE);
            } else {
                holder.otherTextLayout.setVisibility(View.GONE);
                holder.rowLayout.setVisibility(View.GONE);
                holder.likeCopyButton.setVisibility(View.VISIBLE);
                holder.card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.daynight_cardColor_category_item));  // Default background
            }


            // The like icons show whether this entry is still in favoriteNames.
            if (favoriteNames != null) {
                if (favoriteNames.contains(items.get(position))) {
                    holder.likeButton.setImageResource(R.drawable.ic_like);
                    holder.likeCopyButton.setImageResource(R.drawable.ic_like);
                } else {
                    holder.likeButton.setImageResource(R.drawable.btn_like);
                    holder.likeCopyButton.setImageResource(R.drawable.btn_like);
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public final class CategoryViewHolder extends RecyclerView.ViewHolder {
            public TextView koreanText, englishText, speakText;
            public ImageView playButton, shareButton, copyButton, likeButton, likeCopyButton;
            public RelativeLayout rowLayout;
            public LinearLayout otherTextLayout;
            public CardView card;

            /**
             * Each view is looked up once per holder, so onBindViewHolder only sets values.
             */
            public CategoryViewHolder(View itemView) {
                super(itemView);

                koreanText = itemView.findViewById(R.id.txt_korean_category);
                englishText = itemView.findViewById(R.id.txt_english_category);
                speakText = itemView.findViewById(R.id.txt_speak_category);
                playButton = itemView.findViewById(R.id.btn_play_category);
                shareButton = itemView.findViewById(R.id.btn_share_category);
                copyButton = itemView.findViewById(R.id.btn_copy_category);
                LinearLayout moreButton = itemView.findViewById(R.id.ll_more_category);
                rowLayout = itemView.findViewById(R.id.rl_main_category);
                otherTextLayout = itemView.findViewById(R.id.ll_other_txt);
                card = itemView.findViewById(R.id.card1);
                CardView card2 = itemView.findViewById(R.id.card2);
                likeCopyButton = itemView.findViewById(R.id.like_copy);
                likeButton = itemView.findViewById(R.id.btn_like);
            }
        }

        /**
         * Plays one row. stopPlayback first ends play-all and releases any earlier player. The row
         * then becomes both playing and selected, and PlayItemCompletionListener handles the end
         * of the clip.
         */
        public final void playItem(int position) {
            stopPlayback();
            playingIndex = position;
            selectedIndex = playingIndex;
            playFavoriteAudio(position);
            if (mediaPlayer != null)
                mediaPlayer.setOnCompletionListener(new PlayItemCompletionListener(this, 1));
            notifyDataSetChanged();
        }
    }
}
