/*
 * Runs a search screen that lists the vocabulary entries of every lesson from index 2 on, filters
 * them as the user types, and plays each entry's audio. onCreate builds four parallel lists
 * (romanizations, koreanWords, words, audioPaths) from "~"-separated entries, reads favorites,
 * loads a banner ad and shows every entry. Each text change filters those lists in step and
 * installs a new SearchResultAdapter, so a row's position indexes both its entry and its audio
 * path. playAudio marks one position as selected and playing and rebinds every row, and the back
 * action clears a non-empty query before it leaves for CategoryActivity.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.bumptech.glide.Glide;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import app.listeners.CopyClickListener;
import app.listeners.ForwardClickListener;
import app.listeners.SearchCompletionListener;
import app.listeners.SearchEditorActionListener;
import app.listeners.SearchItemClickListener;
import app.listeners.ShareClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Acts as its own click listener, but onClick handles only the back button; the search field, list
 * and error text are bound to views in onCreate, so they stay null until then.
 */
public class SearchActivity extends LessonActivity implements View.OnClickListener{
    public FrameLayout adContainer;
    /**
     * Holds every entry string in "romanization~korean~word" form, in lesson order; onCreate
     * replaces it with a new list before filling it.
     */
    public ArrayList<String> allEntries = new ArrayList<>();
    public SearchResultAdapter adapter;
    public EditText searchEditText;
    public ImageView backButton;
    public RecyclerView letterList;
    public TextView errorText;
    public AdView adView;
    

    /**
     * Hold the three fields and audio path of each entry at the same index as allEntries; the text
     * watcher reads them by index when it filters.
     */
    public ArrayList<String> words = new ArrayList<>();
    public ArrayList<String> koreanWords = new ArrayList<>();
    public ArrayList<String> romanizations = new ArrayList<>();
    public ArrayList<String> audioPaths = new ArrayList<>();

    /**
     * Positions in whatever list the current adapter shows, with -1 meaning none; they are reset
     * on each text change because filtering moves positions.
     */
    public int selectedIndex = -1;
    public int playingIndex = -1;
    public static final int INITIAL_INDEX = 0;

    /**
     * When the query is empty it opens CategoryActivity with a slide animation and finishes;
     * otherwise it only clears the query and shows the full list again, so a first back press
     * leaves the screen only when there is no query.
     */
    @Override
    public void onBackPressed() {
        LessonActivity.releasePlayer();
        if (searchEditText.getText().toString().equals("")){
            Intent intent = new Intent(SearchActivity.this, CategoryActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        } else {
            // Clearing the text fires searchTextWatcher, whose empty query is contained in every
            // word, so the error text is hidden; the lines below then put a fresh adapter over the
            // unfiltered list and audio paths.
            searchEditText.getText().clear();
            letterList.setHasFixedSize(false);
            letterList.setLayoutManager(new LinearLayoutManager(this));
            adapter = new SearchResultAdapter(allEntries, this, audioPaths);
            letterList.setAdapter(adapter);
        }
    }

    /**
     * Reads the app's night-mode flag, builds the ad and the entry lists, then shows all entries;
     * the parallel lists must be empty on entry, since audioPaths and the other three are appended
     * to and never cleared here.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The default night mode is set before super.onCreate so the activity is created with the
        // chosen day or night theme.
        if(InitApplication.getInstance().isNightMode){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // An AppPreferences is built with this activity before loadFavorites calls its static
        // getters; the instance itself is not kept.
        new AppPreferences(this);

        //Ads============================================

        adContainer = findViewById(R.id.ad_view_container);

        // The ad view is added to its container before its size is set and the request is loaded.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.pbe_banner_id));
        adContainer.addView(adView);
        AdRequest.Builder builder  = new AdRequest.Builder();
        AdRequest adRequest = builder.build();

        //Ad placement
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density  = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The adaptive banner takes its width in density-independent pixels, so the screen width
        // in pixels is divided by density; for example 1080 px at density 3.0 gives a width of
        // 360.
        int adWidth = (int) (adWidthPixels / density);
        AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(size);
        adView.loadAd(adRequest);
        //End Placement

        //Ads============================================

        searchEditText = findViewById(R.id.edit_txt);
        // The watcher is attached before the lists are built, but it only runs once the text
        // changes.
        searchEditText.addTextChangedListener(searchTextWatcher);

        backButton = findViewById(R.id.btn_back);
        letterList = findViewById(R.id.rc_letter);
        backButton.setOnClickListener(this);

        errorText = findViewById(R.id.txt_error);

        loadLessons(getApplicationContext());

        // The field is replaced after loadLessons, so it holds only entries gathered by the loop
        // below.
        allEntries = new ArrayList<>();

        // Lessons before index 2 are skipped. Each remaining lesson adds its data entries and, for
        // each entry, the file at the same place in its sound folder, sorted by path as the word
        // list sorts them, so position i in audioPaths is the audio for position i in allEntries.
        // An entry with no file (a missing folder lists as null) gets the folder's path, which
        // plays nothing.
        for (int i = 2; i < lessons.size(); i++) {
            allEntries.addAll(lessons.get(i).data);
            File audioDir = new File(soundDirectory, lessons.get(i).name);
            File[] audioFiles = audioDir.listFiles();
            if (audioFiles == null) {
                audioFiles = new File[0];
            }
            Arrays.sort(audioFiles);
            for (int j = 0; j < lessons.get(i).data.size(); j++) {
                audioPaths.add((j < audioFiles.length ? audioFiles[j] : audioDir).getAbsolutePath());
            }
        }

        // The three field lists are filled in one pass in allEntries order, so index i in each
        // refers to the same entry as audioPaths index i; every entry must split into at least
        // three parts or the indexing throws.
        for (int i = 0; i < allEntries.size(); i++) {
            // Each entry has the form "romanization~korean~word". For example, "a~b~c" adds "a" to
            // romanizations, "b" to koreanWords and "c" to words.
            String[] spltEntry = allEntries.get(i).split("~");
            romanizations.add(spltEntry[0]);
            koreanWords.add(spltEntry[1]);
            words.add(spltEntry[2]);
        }

        // Favorites are read before the first adapter binds, since onBindViewHolder checks
        // favoriteNames to pick the like icons.
        loadFavorites();

        //Search Edittext =============
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        //End Search Edittext =============

        letterList.setHasFixedSize(false);
        letterList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(allEntries, this, audioPaths);
        letterList.setAdapter(adapter);

    }

    /**
     * Filters on every text change and either installs a new adapter over the matches or, when
     * nothing matches, hides the list and shows the error text.
     */
    public final TextWatcher searchTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(android.text.Editable s) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            selectedIndex = -1;
            playingIndex = -1;
            // The query is trimmed of outer spaces, so a query of only spaces is empty and matches
            // every word.
            String searchTxt = searchEditText.getText().toString().trim();

            ArrayList<String> newWords = new ArrayList<>();
            ArrayList<String> newRomanizations = new ArrayList<>();
            ArrayList<String> newKoreanWords = new ArrayList<>();
            ArrayList<String> newAudioPahts = new ArrayList<>();

            for (int i = 0; i < words.size(); i++) {
                // A word matches if it contains the query as typed or its lowercase form contains
                // it; for example "hel" matches "Hello" through "hello", and "Hel" matches it
                // directly.
                if (words.get(i).toLowerCase().contains(searchTxt) || words.get(i).contains(searchTxt)) {
                    newWords.add(words.get(i));
                    newKoreanWords.add(koreanWords.get(i));
                    newRomanizations.add(romanizations.get(i));
                    newAudioPahts.add(audioPaths.get(i));
                }
            }

            ArrayList<String> searchListEntries = new ArrayList<>();
            for (int i = 0; i < newWords.size(); i++) {
                // Matches are joined back into the "romanization~korean~word" form because
                // onBindViewHolder splits on "~". newAudioPahts is filled in the same order so
                // that positions line up.
                searchListEntries.add(newRomanizations.get(i) + "~" + newKoreanWords.get(i) + "~" + newWords.get(i));
            }

            if (searchListEntries.size() > 0){
                errorText.setVisibility(View.GONE);
                letterList.setVisibility(View.VISIBLE);
                letterList.setHasFixedSize(false);
                letterList.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
                adapter = new SearchResultAdapter(searchListEntries, SearchActivity.this, newAudioPahts);
                letterList.setAdapter(adapter);
            } else {
                // The old adapter is left attached while the list is hidden, so its positions no
                // longer match the cleared selectedIndex and playingIndex until the next match.
                errorText.setVisibility(View.VISIBLE);
                letterList.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Rebuilds favoriteNames and favoriteSounds from stored strings split on "@"; for example
     * "a~b~c@d~e~f" gives two names, and a null stored value leaves the matching list empty.
     */
    public final void loadFavorites() {
        favoriteNames = null;
        favoriteNames = new ArrayList<>();

        if (AppPreferences.getFavArray() != null) {
            String fav = AppPreferences.getFavArray();
            if (fav != null) {
                // Arrays.asList gives a fixed-size view, so its items are copied into the list
                // with addAll, which can still grow.
                List<String> items = Arrays.asList(fav.split("@"));
                favoriteNames.addAll(items);
            }
        }

        favoriteSounds = null;
        favoriteSounds = new ArrayList<>();
        if (AppPreferences.getFavSound() != null) {
            String favSound = AppPreferences.getFavSound();
            if (favSound != null) {
                List<String> items = Arrays.asList(favSound.split("@"));
                favoriteSounds.addAll(items);
            }
        }
    }

    /**
     * Only the back button's id is handled; clicks from any other view fall through and do
     * nothing.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Shows one card per entry; items and audioPaths must be the same length and in the same
     * order, because one position indexes both.
     */
    public final class SearchResultAdapter extends RecyclerView.Adapter {
        public ArrayList<String> audioPaths = new ArrayList<>();
        /**
         * A raw list whose elements are turned into strings with toString before they are split on
         * "~".
         */
        public ArrayList items = new ArrayList();
        public Context context;
        /**
         * Reaches the enclosing activity, which is used as the context for MediaPlayer.create in
         * playAudio.
         */
        public SearchActivity activity = SearchActivity.this;

        public SearchResultAdapter(ArrayList<String> items, Context context, ArrayList<String> audioPaths) {
            this.items = items;
            this.context = context;
            this.audioPaths = audioPaths;
        }

        /**
         * Each row is inflated from the category list item layout without attaching it to the
         * parent, since the RecyclerView attaches rows itself.
         */
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
            return new SearchResultViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_category,
                            parent,
                            false));
        }

        /**
         * Fills a row from its entry, attaches the click listeners for that position, and chooses
         * the like icon, play icon and expanded state from the favorites and the two index fields.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SearchResultViewHolder search = (SearchResultViewHolder) holder;

            // Split parts go to three views: part 0 to the romanized text, part 1 to the Korean
            // text and part 2 to the English text.
            String[] temp = items.get(position).toString().split("~");
            search.koreanText.setText(temp[1]);
            search.englishText.setText(temp[2]);
            search.speakText.setText(temp[0]);
            // The row and its play button get the same listener type with this row's position, so
            // tapping either one acts on the same entry.
            search.itemView.setOnClickListener(new SearchItemClickListener(this, position));
            search.playButton.setOnClickListener(new SearchItemClickListener(this, position));
            search.shareButton.setOnClickListener(new ShareClickListener(this, search));
            search.copyButton.setOnClickListener(new CopyClickListener(this, search));
            search.likeButton.setOnClickListener(new SearchFavoriteToggleListener(this, position));
            search.likeCopyButton.setOnClickListener(new ForwardClickListener(search));

            // A row counts as a favorite when favoriteNames holds its whole entry string; both
            // like buttons then get the same icon.
            if (favoriteNames != null) {
                if (favoriteNames.contains(items.get(position))) {
                    search.likeButton.setImageResource(R.drawable.ic_like);
                    search.likeCopyButton.setImageResource(R.drawable.ic_like);
                } else {
                    search.likeButton.setImageResource(R.drawable.ic_unlike);
                    search.likeCopyButton.setImageResource(R.drawable.ic_unlike);
                }
            }

            // Glide loads the speaking animation into the play button only for the selected row,
            // and the plain play icon for every other row.
            Glide.with(getApplicationContext())
                    .load(selectedIndex == position ?
                            R.drawable.speak_animation : R.drawable.ic_play)
                    .into(search.playButton);

            // Only the playing row shows its extra text and main layouts and the selected card
            // color and hides the second like button; each other row is collapsed back, since
            // recycled holders keep their old state.
            if (playingIndex == position) {
                search.otherTextLayout.setVisibility(View.VISIBLE);
                search.mainLayout.setVisibility(View.VISIBLE);
                search.cardView.setCardBackgroundColor(ContextCompat.getColor(SearchActivity.this,
                        R.color.daynight_cardColor_category_item_selected));
                search.likeCopyButton.setVisibility(View.GONE);
            } else {
                search.otherTextLayout.setVisibility(View.GONE);
                search.mainLayout.setVisibility(View.GONE);
                search.likeCopyButton.setVisibility(View.VISIBLE);
                search.cardView.setCardBackgroundColor(ContextCompat.getColor(SearchActivity.this,
                        R.color.daynight_cardColor_category_item));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Looks up a row's views once when the holder is made, so binding only sets their content.
         */
        public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
            public TextView koreanText, englishText, speakText;
            public ImageView playButton, shareButton, likeButton, copyButton, likeCopyButton;
            public RelativeLayout mainLayout;
            public LinearLayout otherTextLayout;
            public CardView cardView;

            public SearchResultViewHolder(@NonNull View itemView) {
                super(itemView);
                koreanText = itemView.findViewById(R.id.txt_korean_category);
                englishText = itemView.findViewById(R.id.txt_english_category);
                speakText = itemView.findViewById(R.id.txt_speak_category);
                playButton = itemView.findViewById(R.id.btn_play_category);
                shareButton = itemView.findViewById(R.id.btn_share_category);
                copyButton = itemView.findViewById(R.id.btn_copy_category);
                LinearLayout moreLayout = itemView.findViewById(R.id.ll_more_category);
                mainLayout = itemView.findViewById(R.id.rl_main_category);
                otherTextLayout = itemView.findViewById(R.id.ll_other_txt);
                cardView = itemView.findViewById(R.id.card1);
                CardView card2 = itemView.findViewById(R.id.card2);
                likeButton = itemView.findViewById(R.id.btn_like);
                likeCopyButton = itemView.findViewById(R.id.like_copy);
            }
        }

        /**
         * Starts this position's audio and marks it as selected and playing, then rebinds every
         * row so the animation and expanded layout move to it.
         */
        public final void playAudio(int position) {
            LessonActivity.releasePlayer();
            // Both indexes are set before the rebind below, which reads them to style each row.
            selectedIndex = position;
            playingIndex = position;
            LessonActivity.releasePlayer();

            mediaPlayer = MediaPlayer.create(activity, Uri.parse(audioPaths.get(position)));
            // create gives null for a file it cannot open; then nothing plays.
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // The speed is set after start to three quarters of normal, so the word plays
                // slowly.
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));
                mediaPlayer.setOnCompletionListener(new SearchCompletionListener(this));
            }
            // Rebinds all rows rather than one, because the row that was playing before must also
            // be collapsed.
            notifyDataSetChanged();
        }
    }
}
