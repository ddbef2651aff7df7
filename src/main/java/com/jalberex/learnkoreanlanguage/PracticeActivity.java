/*
 * Shows the practice menu for one lesson, picked by the "position" extra, with a tile for each
 * exercise type and up to three stars per exercise read from AppPreferences. onCreate applies the
 * night mode, starts a native ad request, and resets the inherited session fields. It then splits
 * the lesson's "~"-separated entries into the three cached lists, caps lessonCount at ten, sizes a
 * spacer from the screen height, and fills the star rows. Tapping a tile opens that exercise with
 * the same position and finishes this screen. Back opens the list screen that matches the
 * position.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import java.util.ArrayList;

import app.listeners.ErrorLogger;
import app.listeners.NativeAdLoadedListener;

/**
 * Handles all clicks itself in onClick, so each view registered here with setOnClickListener(this)
 * needs a matching case there.
 */
public class PracticeActivity extends LessonActivity implements View.OnClickListener
{
    /**
     * Reused for every navigation; holds the last intent started from onClick or onBackPressed.
     */
    public Intent nextIntent;
    /**
     * Three stars per exercise row, filled by the set*Stars methods; spaceImage is a spacer whose
     * height onCreate picks from the screen height and the lesson position.
     */
    public ImageView listenStar1, listenStar2, listenStar3,
            writingStar1, writingStar2, writingStar3,
            translateStar1, translateStar2, translateStar3,
            romanizationStar1, romanizationStar2, romanizationStar3, spaceImage;
    /**
     * Exercise tiles; setListenWritingStars hides the writing, translate and romanization tiles
     * for positions 0 and 1 and shows them otherwise.
     */
    public FrameLayout listeningFrame, writingFrame, translateFrame, romanizationFrame;
    public LinearLayout nativeExitLayout;
    /**
     * Lesson index taken from the launching intent; it selects the entry in lessons, the star
     * preferences read, and the screen back navigation opens.
     */
    public int position;
    /**
     * Destroyed in onDestroy when it is not null.
     */
    public NativeAd nativeAd;

    @Override
    @SuppressLint("SetTextI18n")
    public final void onCreate(Bundle savedInstanceState)
    {
        // Chosen before super.onCreate so the activity is created with the matching day or night
        // resources.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout, so it must be set first.
        setContentView(R.layout.activity_practice);

        nativeExitLayout = findViewById(R.id.tv_nativeexit);

        // Load the native ad with muted video
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.pbe_native_id));
        // The listener receives this activity; the request completes asynchronously, after
        // onCreate has returned.
        adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(PracticeActivity.this));
        // Video content in the native ad starts muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        // Load failures are reported to ErrorLogger.
        adLoaderBuilder.withAdListener(new ErrorLogger());
        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());


        // The instance is not kept; it is constructed with this context before any static
        // AppPreferences call below.
        new AppPreferences(this);

        // These fields belong to the base class and are reset on each creation, so the lists
        // filled below hold only this lesson's entries.
        sessionCount = 0;
        sessionLimit = 0;
        cachedLabels = new ArrayList<>();
        cachedNames = new ArrayList<>();
        cachedMeanings = new ArrayList<>();

        // Opens either the daily goal dialog or the disabled notice through onClick.
        findViewById(R.id.goal).setOnClickListener(this);

        TextView star_count = findViewById(R.id.star_text);
        // Pads the count so short numbers get extra room: 7 becomes " 7 ", 42 becomes "42 ", and
        // 150 is shown bare as "150".
        if (AppPreferences.getTotalStar() <= 9) {
            star_count.setText(" " + AppPreferences.getTotalStar() + " ");
        } else if (AppPreferences.getTotalStar() > 99) {
            star_count.setText(AppPreferences.getTotalStar() + "");
        } else {
            star_count.setText(AppPreferences.getTotalStar() + " ");
        }

        // Routed through onBackPressed, so the button and the system back key navigate the same
        // way.
        findViewById(R.id.btn_back).setOnClickListener(this);
        listeningFrame = findViewById(R.id.fl_listening);
        listeningFrame.setOnClickListener(this);
        writingFrame = findViewById(R.id.fl_writing);
        writingFrame.setOnClickListener(this);
        translateFrame = findViewById(R.id.fl_translate);
        translateFrame.setOnClickListener(this);
        romanizationFrame = findViewById(R.id.fl_romanization);
        romanizationFrame.setOnClickListener(this);

        // Looked up before the star switch at the end of onCreate, which writes into them.
        listenStar1 = findViewById(R.id.listen_star1);
        listenStar2 = findViewById(R.id.listen_star2);
        listenStar3 = findViewById(R.id.listen_star3);

        translateStar1 = findViewById(R.id.translate_star1);
        translateStar2 = findViewById(R.id.translate_star2);
        translateStar3 = findViewById(R.id.translate_star3);

        writingStar1 = findViewById(R.id.writing_star1);
        writingStar2 = findViewById(R.id.writing_star2);
        writingStar3 = findViewById(R.id.writing_star3);

        romanizationStar1 = findViewById(R.id.romanization_star1);
        romanizationStar2 = findViewById(R.id.romanization_star2);
        romanizationStar3 = findViewById(R.id.romanization_star3);

        TextView headerText = findViewById(R.id.header_text);

        // Defaults to 0 when the extra is missing, which then takes the position 0 branches below.
        position = getIntent().getIntExtra("position", 0);

        //======================Get Page========================
        spaceImage = findViewById(R.id.spaceimage);
        // getMetrics reports the height available to the app, while getRealMetrics below reports
        // the full display including system bars.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;

        DisplayMetrics heightMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(heightMetrics);
        int height = heightMetrics.heightPixels;

        getWindowManager().getDefaultDisplay().getRealMetrics(heightMetrics);
        int realHeight = heightMetrics.heightPixels;

        // Adds back the gap so heightPixels tracks the real display height: a usable height of
        // 1794 and a real height of 1920 give a 126 pixel gap, so heightPixels becomes 1920.
        if (realHeight > height) {
            heightPixels += (realHeight - height);
        }

        // Positions other than 0 and 1 show all four tiles and get a short spacer of 15 or 20 dp.
        // Positions 0 and 1 show only the listening tile and get a much taller spacer.
        if (position != 0 && position != 1) {
            // Both bounds are strict, so a height of exactly 1920 or exactly 1280 falls to the
            // last branch: a 1920 pixel screen at position 0 gets 100 dp, not 275.
            if (heightPixels > 1920) {
                spaceImage.getLayoutParams().height = (int) dpToPx(20);
            } else if (heightPixels < 1920 && heightPixels > 1280) {
                spaceImage.getLayoutParams().height = (int) dpToPx(15);
            } else {
                spaceImage.getLayoutParams().height = (int) dpToPx(20);
            }
            // requestLayout makes the changed LayoutParams height take effect.
            spaceImage.requestLayout();
        } else {
            if (heightPixels > 1920) {
                spaceImage.getLayoutParams().height = (int) dpToPx(290);
            } else if (heightPixels < 1920 && heightPixels > 1280) {
                spaceImage.getLayoutParams().height = (int) dpToPx(275);
            } else {
                spaceImage.getLayoutParams().height = (int) dpToPx(100);
            }
            spaceImage.requestLayout();
        }
        //======================Show Data========================
        ArrayList<String> sub = new ArrayList<String>();
        // Copies the selected lesson's entries from the inherited lessons list so they can be
        // split below.
        sub.addAll(lessons.get(position).data);

        for (int i = 0; i < sub.size(); i++) {
            // Each entry needs at least three "~"-separated fields: "a~b~c" adds a to labels, b to
            // names and c to meanings, and extra fields are ignored. split drops trailing empty
            // fields, so "a~b~" yields two parts and item[2] throws
            // ArrayIndexOutOfBoundsException.
            String[] item = sub.get(i).split("~");
            cachedLabels.add(item[0]);
            cachedNames.add(item[1]);
            cachedMeanings.add(item[2]);
        }
        ImageView devider = findViewById(R.id.devider);
        // White when the default night mode equals 2, black for any other value.
        devider.setBackgroundColor(Color.parseColor(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? "#FFFFFF" : "#000000"));

        // Exercises use at most ten items: a lesson with 14 entries gives 10, one with 6 gives 6,
        // and an empty lesson gives 0.
        lessonCount = Math.min(cachedNames.size(), 10);
        // Every case first calls setListenWritingStars, which also sets tile visibility. Positions
        // 0 and 1 fill only the listening row; 2 to 52 fill all four rows. Any other position
        // matches no case, so no stars or tile visibility are set here.
        switch (position) {
            case 0:
                setListenWritingStars(AppPreferences.getConsonantsStar());
                break;
            case 1:
                setListenWritingStars(AppPreferences.getVowelsStar());
                break;
            case 2:
                setListenWritingStars(AppPreferences.getNumbersStar());
                setTranslateStars(AppPreferences.getNumbersStarTranslate());
                setRomanizationStars(AppPreferences.getNumbersStarRomanization());
                setWritingStars(AppPreferences.getNumbersStarWriting());
                break;
            case 3:
                setListenWritingStars(AppPreferences.getGreetingsStar());
                setTranslateStars(AppPreferences.getGreetingsStarTranslate());
                setRomanizationStars(AppPreferences.getGreetingsStarRomanization());
                setWritingStars(AppPreferences.getGreetingsStarWriting());
                break;
            case 4:
                setListenWritingStars(AppPreferences.getConjunctionsStar());
                setTranslateStars(AppPreferences.getConjunctionsStarTranslate());
                setRomanizationStars(AppPreferences.getConjunctionsStarRomanization());
                setWritingStars(AppPreferences.getConjunctionsStarWriting());
                break;
            case 5:
                setListenWritingStars(AppPreferences.getPronounsStar());
                setTranslateStars(AppPreferences.getPronounsStarTranslate());
                setRomanizationStars(AppPreferences.getPronounsStarRomanization());
                setWritingStars(AppPreferences.getPronounsStarWriting());
                break;
            case 6:
                setListenWritingStars(AppPreferences.getPrepositionsStar());
                setTranslateStars(AppPreferences.getPrepositionsStarTranslate());
                setRomanizationStars(AppPreferences.getPrepositionsStarRomanization());
                setWritingStars(AppPreferences.getPrepositionsStarWriting());
                break;
            case 7:
                setListenWritingStars(AppPreferences.getObjectsStar());
                setTranslateStars(AppPreferences.getObjectsStarTranslate());
                setRomanizationStars(AppPreferences.getObjectsStarRomanization());
                setWritingStars(AppPreferences.getObjectsStarWriting());
                break;
            case 8:
                setListenWritingStars(AppPreferences.getVerbsStar());
                setTranslateStars(AppPreferences.getVerbsStarTranslate());
                setRomanizationStars(AppPreferences.getVerbsStarRomanization());
                setWritingStars(AppPreferences.getVerbsStarWriting());
                break;
            case 9:
                setListenWritingStars(AppPreferences.getAdverbStar());
                setTranslateStars(AppPreferences.getAdverbStarTranslate());
                setRomanizationStars(AppPreferences.getAdverbStarRomanization());
                setWritingStars(AppPreferences.getAdverbStarWriting());
                break;
            case 10:
                setListenWritingStars(AppPreferences.getInterjectionsStar());
                setTranslateStars(AppPreferences.getInterjectionsStarTranslate());
                setRomanizationStars(AppPreferences.getInterjectionsStarRomanization());
                setWritingStars(AppPreferences.getInterjectionsStarWriting());
                break;
            case 11:
                setListenWritingStars(AppPreferences.getNounsStar());
                // This case reads its translate stars straight from the shared preferences under
                // the key "setNounsStarTranslate" with default 0, not through a getter like the
                // other cases.
                setTranslateStars(AppPreferences.preferences.getInt("setNounsStarTranslate", 0));
                setRomanizationStars(AppPreferences.getNounsStarRomanization());
                setWritingStars(AppPreferences.getNounsStarWriting());
                break;
            case 12:
                setListenWritingStars(AppPreferences.getAdjectivesStar());
                setTranslateStars(AppPreferences.getAdjectivesStarTranslate());
                setRomanizationStars(AppPreferences.getAdjectivesStarRomanization());
                setWritingStars(AppPreferences.getAdjectivesStarWriting());
                break;
            case 13:
                setListenWritingStars(AppPreferences.getBodyStar());
                setTranslateStars(AppPreferences.getBodyStarTranslate());
                setRomanizationStars(AppPreferences.getBodyStarRomanization());
                setWritingStars(AppPreferences.getBodyStarWriting());
                break;
            case 14:
                setListenWritingStars(AppPreferences.getMonthsStar());
                setTranslateStars(AppPreferences.getMonthsStarTranslate());
                setRomanizationStars(AppPreferences.getMonthsStarRomanization());
                setWritingStars(AppPreferences.getMonthsStarWriting());
                break;
            case 15:
                setListenWritingStars(AppPreferences.getDaysStar());
                setTranslateStars(AppPreferences.getDaysStarTranslate());
                setRomanizationStars(AppPreferences.getDaysStarRomanization());
                setWritingStars(AppPreferences.getDaysStarWriting());
                break;
            case 16:
                setListenWritingStars(AppPreferences.getDailyRoutinesStar());
                setTranslateStars(AppPreferences.getDailyRoutinesStarTranslate());
                setRomanizationStars(AppPreferences.getDailyRoutinesStarRomanization());
                setWritingStars(AppPreferences.getDailyRoutinesStarWriting());
                break;
            case 17:
                setListenWritingStars(AppPreferences.getColorsStar());
                setTranslateStars(AppPreferences.getColorsStarTranslate());
                setRomanizationStars(AppPreferences.getColorsStarRomanization());
                setWritingStars(AppPreferences.getColorsStarWriting());
                break;
            case 18:
                setListenWritingStars(AppPreferences.getFlowersStar());
                setTranslateStars(AppPreferences.getFlowersStarTranslate());
                setRomanizationStars(AppPreferences.getFlowersStarRomanization());
                setWritingStars(AppPreferences.getFlowersStarWriting());
                break;
            case 19:
                setListenWritingStars(AppPreferences.getFoodStar());
                setTranslateStars(AppPreferences.getFoodStarTranslate());
                setRomanizationStars(AppPreferences.getFoodStarRomanization());
                setWritingStars(AppPreferences.getFoodStarWriting());
                break;
            case 20:
                setListenWritingStars(AppPreferences.getFruitsStar());
                setTranslateStars(AppPreferences.getFruitsStarTranslate());
                setRomanizationStars(AppPreferences.getFruitsStarRomanization());
                setWritingStars(AppPreferences.getFruitsStarWriting());
                break;
            case 21:
                setListenWritingStars(AppPreferences.getFamilyStar());
                setTranslateStars(AppPreferences.getFamilyStarTranslate());
                setRomanizationStars(AppPreferences.getFamilyStarRomanization());
                setWritingStars(AppPreferences.getFamilyStarWriting());
                break;
            case 22:
                setListenWritingStars(AppPreferences.getClothesStar());
                setTranslateStars(AppPreferences.getClothesStarTranslate());
                setRomanizationStars(AppPreferences.getClothesStarRomanization());
                setWritingStars(AppPreferences.getClothesStarWriting());
                break;
            case 23:
                setListenWritingStars(AppPreferences.getAnimalsStar());
                setTranslateStars(AppPreferences.getAnimalsStarTranslate());
                setRomanizationStars(AppPreferences.getAnimalsStarRomanization());
                setWritingStars(AppPreferences.getAnimalsStarWriting());
                break;
            case 24:
                setListenWritingStars(AppPreferences.getCountryStar());
                setTranslateStars(AppPreferences.getCountryStarTranslate());
                setRomanizationStars(AppPreferences.getCountryStarRomanization());
                setWritingStars(AppPreferences.getCountryStarWriting());
                break;
            case 25:
                setListenWritingStars(AppPreferences.getHealthStar());
                setTranslateStars(AppPreferences.getHealthStarTranslate());
                setRomanizationStars(AppPreferences.getHealthStarRomanization());
                setWritingStars(AppPreferences.getHealthStarWriting());
                break;
            case 26:
                setListenWritingStars(AppPreferences.getSportsStar());
                setTranslateStars(AppPreferences.getSportsStarTranslate());
                setRomanizationStars(AppPreferences.getSportsStarRomanization());
                setWritingStars(AppPreferences.getSportsStarWriting());
                break;
            case 27:
                setListenWritingStars(AppPreferences.getToolsStar());
                setTranslateStars(AppPreferences.getToolsStarTranslate());
                setRomanizationStars(AppPreferences.getToolsStarRomanization());
                setWritingStars(AppPreferences.getToolsStarWriting());
                break;
            case 28:
                setListenWritingStars(AppPreferences.getTimeStar());
                setTranslateStars(AppPreferences.getTimeStarTranslate());
                setRomanizationStars(AppPreferences.getTimeStarRomanization());
                setWritingStars(AppPreferences.getTimeStarWriting());
                break;
            case 29:
                setListenWritingStars(AppPreferences.getEmotionsStar());
                setTranslateStars(AppPreferences.getEmotionsStarTranslate());
                setRomanizationStars(AppPreferences.getEmotionsStarRomanization());
                setWritingStars(AppPreferences.getEmotionsStarWriting());
                break;
            case 30:
                setListenWritingStars(AppPreferences.getMoneyStar());
                setTranslateStars(AppPreferences.getMoneyStarTranslate());
                setRomanizationStars(AppPreferences.getMoneyStarRomanization());
                setWritingStars(AppPreferences.getMoneyStarWriting());
                break;
            case 31:
                setListenWritingStars(AppPreferences.getWeatherStar());
                setTranslateStars(AppPreferences.getWeatherStarTranslate());
                setRomanizationStars(AppPreferences.getWeatherStarRomanization());
                setWritingStars(AppPreferences.getWeatherStarWriting());
                break;
            case 32:
                setListenWritingStars(AppPreferences.getOccupationStar());
                setTranslateStars(AppPreferences.getOccupationStarTranslate());
                setRomanizationStars(AppPreferences.getOccupationStarRomanization());
                setWritingStars(AppPreferences.getOccupationStarWriting());
                break;
            case 33:
                setListenWritingStars(AppPreferences.getHobbiesStar());
                setTranslateStars(AppPreferences.getHobbiesStarTranslate());
                setRomanizationStars(AppPreferences.getHobbiesStarRomanization());
                setWritingStars(AppPreferences.getHobbiesStarWriting());
                break;
            case 34:
                setListenWritingStars(AppPreferences.getShapeStar());
                setTranslateStars(AppPreferences.getShapeStarTranslate());
                setRomanizationStars(AppPreferences.getShapeStarRomanization());
                setWritingStars(AppPreferences.getShapeStarWriting());
                break;
            case 35:
                setListenWritingStars(AppPreferences.getMusicStar());
                setTranslateStars(AppPreferences.getMusicStarTranslate());
                setRomanizationStars(AppPreferences.getMusicStarRomanization());
                setWritingStars(AppPreferences.getMusicStarWriting());
                break;
            case 36:
                setListenWritingStars(AppPreferences.getHouseStar());
                setTranslateStars(AppPreferences.getHouseStarTranslate());
                setRomanizationStars(AppPreferences.getHouseStarRomanization());
                setWritingStars(AppPreferences.getHouseStarWriting());
                break;
            case 37:
                setListenWritingStars(AppPreferences.getQuestionStar());
                setTranslateStars(AppPreferences.getQuestionStarTranslate());
                setRomanizationStars(AppPreferences.getQuestionStarRomanization());
                setWritingStars(AppPreferences.getQuestionStarWriting());
                break;
            case 38:
                setListenWritingStars(AppPreferences.getRestaurantStar());
                setTranslateStars(AppPreferences.getRestaurantStarTranslate());
                setRomanizationStars(AppPreferences.getRestaurantStarRomanization());
                setWritingStars(AppPreferences.getRestaurantStarWriting());
                break;
            case 39:
                setListenWritingStars(AppPreferences.getShoppingStar());
                setTranslateStars(AppPreferences.getShoppingStarTranslate());
                setRomanizationStars(AppPreferences.getShoppingStarRomanization());
                setWritingStars(AppPreferences.getShoppingStarWriting());
                break;
            case 40:
                setListenWritingStars(AppPreferences.getHometownStar());
                setTranslateStars(AppPreferences.getHometownStarTranslate());
                setRomanizationStars(AppPreferences.getHometownStarRomanization());
                setWritingStars(AppPreferences.getHometownStarWriting());
                break;
            case 41:
                setListenWritingStars(AppPreferences.getPhoneStar());
                setTranslateStars(AppPreferences.getPhoneStarTranslate());
                setRomanizationStars(AppPreferences.getPhoneStarRomanization());
                setWritingStars(AppPreferences.getPhoneStarWriting());
                break;
            case 42:
                setListenWritingStars(AppPreferences.getTaxiStar());
                setTranslateStars(AppPreferences.getTaxiStarTranslate());
                setRomanizationStars(AppPreferences.getTaxiStarRomanization());
                setWritingStars(AppPreferences.getTaxiStarWriting());
                break;
            case 43:
                setListenWritingStars(AppPreferences.getDirectionStar());
                setTranslateStars(AppPreferences.getDirectionStarTranslate());
                setRomanizationStars(AppPreferences.getDirectionStarRomanization());
                setWritingStars(AppPreferences.getDirectionStarWriting());
                break;
            case 44:
                setListenWritingStars(AppPreferences.getInternetStar());
                setTranslateStars(AppPreferences.getInternetStarTranslate());
                setRomanizationStars(AppPreferences.getInternetStarRomanization());
                setWritingStars(AppPreferences.getInternetStarWriting());
                break;
            case 45:
                setListenWritingStars(AppPreferences.getAirportStar());
                setTranslateStars(AppPreferences.getAirportStarTranslate());
                setRomanizationStars(AppPreferences.getAirportStarRomanization());
                setWritingStars(AppPreferences.getAirportStarWriting());
                break;
            case 46:
                setListenWritingStars(AppPreferences.getTrafficStar());
                setTranslateStars(AppPreferences.getTrafficStarTranslate());
                setRomanizationStars(AppPreferences.getTrafficStarRomanization());
                setWritingStars(AppPreferences.getTrafficStarWriting());
                break;
            case 47:
                setListenWritingStars(AppPreferences.getHotelStar());
                setTranslateStars(AppPreferences.getHotelStarTranslate());
                setRomanizationStars(AppPreferences.getHotelStarRomanization());
                setWritingStars(AppPreferences.getHotelStarWriting());
                break;
            case 48:
                setListenWritingStars(AppPreferences.getVacationStar());
                setTranslateStars(AppPreferences.getVacationStarTranslate());
                setRomanizationStars(AppPreferences.getVacationStarRomanization());
                setWritingStars(AppPreferences.getVacationStarWriting());
                break;
            case 49:
                setListenWritingStars(AppPreferences.getClassroomStar());
                setTranslateStars(AppPreferences.getClassroomStarTranslate());
                setRomanizationStars(AppPreferences.getClassroomStarRomanization());
                setWritingStars(AppPreferences.getClassroomStarWriting());
                break;
            case 50:
                setListenWritingStars(AppPreferences.getTravelStar());
                setTranslateStars(AppPreferences.getTravelStarTranslate());
                setRomanizationStars(AppPreferences.getTravelStarRomanization());
                setWritingStars(AppPreferences.getTravelStarWriting());
                break;
            case 51:
                setListenWritingStars(AppPreferences.getTrainStar());
                setTranslateStars(AppPreferences.getTrainStarTranslate());
                setRomanizationStars(AppPreferences.getTrainStarRomanization());
                setWritingStars(AppPreferences.getTrainStarWriting());
                break;
            case 52:
                setListenWritingStars(AppPreferences.getBusinessStar());
                setTranslateStars(AppPreferences.getBusinessStarTranslate());
                setRomanizationStars(AppPreferences.getBusinessStarRomanization());
                setWritingStars(AppPreferences.getBusinessStarWriting());
                break;
        }

    }

    /**
     * Besides the listening stars, this sets tile visibility, so it runs for every position to
     * hide or show the other three tiles. A value of 0 sets all three stars to the normal image. A
     * value of 1, 2 or 3 switches that many leading stars to active and leaves the rest as they
     * were. Any other value changes no star.
     */
    public final void setListenWritingStars(int star) {
        if (position <= 1) {
            writingFrame.setVisibility(View.GONE);
            romanizationFrame.setVisibility(View.GONE);
            translateFrame.setVisibility(View.GONE);
        } else {
            writingFrame.setVisibility(View.VISIBLE);
            romanizationFrame.setVisibility(View.VISIBLE);
            translateFrame.setVisibility(View.VISIBLE);
        }
        switch (star) {
            case 0:
                listenStar1.setImageResource(R.mipmap.star_normal);
                listenStar2.setImageResource(R.mipmap.star_normal);
                listenStar3.setImageResource(R.mipmap.star_normal);
                break;
            case 1:
                listenStar1.setImageResource(R.mipmap.star_active);
                break;
            case 2:
                listenStar1.setImageResource(R.mipmap.star_active);
                listenStar2.setImageResource(R.mipmap.star_active);
                break;
            case 3:
                listenStar1.setImageResource(R.mipmap.star_active);
                listenStar2.setImageResource(R.mipmap.star_active);
                listenStar3.setImageResource(R.mipmap.star_active);
                break;
        }

    }

    /**
     * Same mapping for the translate row: 0 resets all three stars, 1 to 3 activate that many
     * leading stars and leave the rest untouched, and any other value does nothing.
     */
    public final void setTranslateStars(int star) {
        switch (star) {
            case 0:
                translateStar1.setImageResource(R.mipmap.star_normal);
                translateStar2.setImageResource(R.mipmap.star_normal);
                translateStar3.setImageResource(R.mipmap.star_normal);
                break;
            case 1:
                translateStar1.setImageResource(R.mipmap.star_active);
                break;
            case 2:
                translateStar1.setImageResource(R.mipmap.star_active);
                translateStar2.setImageResource(R.mipmap.star_active);
                break;
            case 3:
                translateStar1.setImageResource(R.mipmap.star_active);
                translateStar2.setImageResource(R.mipmap.star_active);
                translateStar3.setImageResource(R.mipmap.star_active);
                break;
        }

    }

    /**
     * Same rule for the romanization row: for example, 2 activates the first two stars and leaves
     * the third as it was.
     */
    public final void setRomanizationStars(int star) {
        switch (star) {
            case 0:
                romanizationStar1.setImageResource(R.mipmap.star_normal);
                romanizationStar2.setImageResource(R.mipmap.star_normal);
                romanizationStar3.setImageResource(R.mipmap.star_normal);
                break;
            case 1:
                romanizationStar1.setImageResource(R.mipmap.star_active);
                break;
            case 2:
                romanizationStar1.setImageResource(R.mipmap.star_active);
                romanizationStar2.setImageResource(R.mipmap.star_active);
                break;
            case 3:
                romanizationStar1.setImageResource(R.mipmap.star_active);
                romanizationStar2.setImageResource(R.mipmap.star_active);
                romanizationStar3.setImageResource(R.mipmap.star_active);
                break;
        }

    }

    /**
     * Same rule for the writing row; it changes no visibility, so whether the writing tile shows
     * depends on setListenWritingStars.
     */
    public final void setWritingStars(int star) {
        switch (star) {
            case 0:
                writingStar1.setImageResource(R.mipmap.star_normal);
                writingStar2.setImageResource(R.mipmap.star_normal);
                writingStar3.setImageResource(R.mipmap.star_normal);
                break;
            case 1:
                writingStar1.setImageResource(R.mipmap.star_active);
                break;
            case 2:
                writingStar1.setImageResource(R.mipmap.star_active);
                writingStar2.setImageResource(R.mipmap.star_active);
                break;
            case 3:
                writingStar1.setImageResource(R.mipmap.star_active);
                writingStar2.setImageResource(R.mipmap.star_active);
                writingStar3.setImageResource(R.mipmap.star_active);
                break;
        }

    }

    /**
     * Opens the parent list explicitly with the same position and finishes, instead of popping the
     * back stack. Positions 0 and 1 go to ConsonantsandVowelsActivity and all others go to
     * CategoryItemClickedActivity.
     */
    @Override
    public final void onBackPressed() {
        if (position <= 1) {
            nextIntent = new Intent(PracticeActivity.this, ConsonantsandVowelsActivity.class);
        } else {
            nextIntent = new Intent(PracticeActivity.this, CategoryItemClickedActivity.class);
        }
        nextIntent.putExtra("position", position);
        startActivity(nextIntent);
        // Called right after startActivity so the slide animations replace the default transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @Override
    public final void onDestroy() {
        // Reads the field once and destroys the held native ad, if any, before the base class runs
        // its own teardown.
        NativeAd nativeAd = this.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Dispatches on the clicked view's id. Each exercise tile starts its activity with the current
     * position and then finishes this screen, so this instance is no longer on the back stack.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                onBackPressed();
                break;

            case R.id.goal:
                // When the daily goal flag is off, only the disabled notice is shown; otherwise
                // the inherited goal dialog opens with "practice" as its argument.
                if (!AppPreferences.getIsDailyGoalOnFlag())
                    showDailyGoalDisabledDialog();
                else
                    showDailyGoalDialog("practice");
                break;
            case R.id.fl_listening:
                nextIntent = new Intent(PracticeActivity.this, ListeningActivity.class);
                nextIntent.putExtra("position", position);
                startActivity(nextIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;
            case R.id.fl_writing:
                nextIntent = new Intent(PracticeActivity.this, WritingActivity.class);
                nextIntent.putExtra("position", position);
                startActivity(nextIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;
            case R.id.fl_translate:
                nextIntent = new Intent(PracticeActivity.this, TranslateActivity.class);
                nextIntent.putExtra("position", position);
                startActivity(nextIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;
            case R.id.fl_romanization:
                nextIntent = new Intent(PracticeActivity.this, RomaniztionActivity.class);
                nextIntent.putExtra("position", position);
                startActivity(nextIntent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                finish();
                break;
        }
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline: 20 dp at 480 dpi is 20 × 3 = 60 px, and at
     * 160 dpi it stays 20 px. Callers cast the result to int, which drops any fraction.
     */
    public final float dpToPx(float dp)
    {
        Resources r = getResources();
        return dp * ((float) r.getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }


}
