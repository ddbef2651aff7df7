/*
 * Activity that keeps app-wide lesson state in static fields, builds the lesson list from the
 * bundled data.json asset, shows the goal dialogs and plays audio clips. readDataJson supplies the
 * text that loadLessons parses into lessons and lessonNames. The playback methods share one static
 * MediaPlayer, and each calls releasePlayer before creating a new one, so a new clip stops the one
 * before it. onCreate sets the activity field that the dialog and playback methods pass as their
 * context, so those methods rely on onCreate having run. onCreate also sums the stored
 * per-category stars and exercise counters and writes the totals back to preferences.
 */
package app.dailygoal.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jalberex.learnkoreanlanguage.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class LessonActivity extends AppCompatActivity 
{
    /**
     * Filled once by the static initializer below and never reassigned, since it is final.
     */
    public static final char[] codeChars;

    /**
     * The single player shared by every playback method; releasePlayer sets it back to null, so
     * null means no clip is loaded.
     */
    public static MediaPlayer mediaPlayer ;
    /**
     * Parallel to lessons: after loadLessons, the entry at index i is the name of lessons.get(i).
     */
    public static ArrayList<String> lessonNames = new ArrayList<>();
    public static ArrayList<User> lessons = new ArrayList<>();

    /**
     * Each of these static ints starts at 0; onCreate recomputes lessonStars, translateStars and
     * romanizationStars from preferences every time it runs.
     */
    public static int lessonStars, translateStars, romanizationStars, selectedCategoryPosition, sessionCount = 0, sessionLimit = 0;
    public static ArrayList<String> cachedNames = new ArrayList<>();
    public static ArrayList<String> cachedMeanings = new ArrayList<>();
    public static ArrayList<String> cachedLabels = new ArrayList<>();

    /**
     * Set to this in onCreate; the dialog and playback methods pass it as their context, so it is
     * null until onCreate runs.
     */
    public LessonActivity activity;
    public static ImageView reminderToggle;
    public static TextView reminderTimeText;

    /**
     * Each playback method takes an index into one of these path lists; an index outside the list
     * throws, and only playFavoriteAudio catches that.
     */
    public static ArrayList<String> soundFiles = new ArrayList<>();
    public static ArrayList<String> voiceFiles = new ArrayList<>();
    public static ArrayList<String> favoriteSounds = new ArrayList<>();
    public static ArrayList<String> wordSoundFiles = new ArrayList<>();

    /**
     * Fills a 16-element char array index by index and only then publishes it through codeChars,
     * so codeChars never refers to a partly filled array.
     */
    static
    {
        char[] chars = new char[16];
        chars[0] = 'r';
        chars[1] = 'e';
        chars[2] = 'p';
        chars[3] = 'l';
        chars[4] = 'a';
        chars[5] = 'c';
        chars[6] = 'e';
        chars[7] = '_';
        chars[8] = 'w';
        chars[9] = 'i';
        chars[10] = 't';
        chars[11] = 'h';
        chars[12] = '_';
        chars[13] = 'k';
        chars[14] = 'e';
        chars[15] = 'y';
        codeChars = chars;
    }


    public static ArrayList<Integer> scores = new ArrayList<>();

    public static ArrayList<String> favoriteNames = new ArrayList<>();

    /**
     * Set in onCreate to the window height plus any extra rows the real display has beyond it; see
     * the worked example there.
     */
    public int screenHeightOffset;

    /**
     * File handles for the CandV and Sound subfolders of the app's private files directory;
     * building them does not create the folders on disk.
     */
    public File candVDirectory, soundDirectory;

    public static int lessonCount;


    /**
     * Reads the whole data.json asset into memory and decodes it; on an IOException it prints the
     * stack trace and returns null instead of throwing.
     */
    public static String readDataJson(Context context) 
    {
        String json;
        InputStream inputStream;
        try
        {
            inputStream = context.getAssets().open("data.json");
            // The buffer is sized from available() and filled by a single read call, so the
            // resulting string has exactly that many bytes.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            // Decodes the bytes as UTF-8, which keeps non-ASCII text in the asset intact.
            json = new String(buffer, "UTF-8");
        }
        
        catch (IOException e)
        {
            e.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Fills lessons and lessonNames from data.json, lesson i of the file at index i. The lists are
     * replaced rather than added to, so a second call does not duplicate lessons.
     */
    public static void loadLessons(Context context)
    {
        // Assigning new lists, instead of clearing the old ones, leaves any list reference taken
        // before this call holding the old contents.
        lessonNames = new ArrayList<>();
        lessons = new ArrayList<>();
        try
        {
            // A JSONException at any point ends the loop, but lessons and names added before it
            // stay, so a malformed element k leaves exactly elements 0 to k-1 loaded.
            JSONArray jsonArr = new JSONArray(readDataJson(context));
            for (int i = 0; i < jsonArr.length(); i++)
            {
                User lesson = new User();
                // Each element must be an object with a string "name" and an array "data"; a
                // missing key throws JSONException and stops loading at this element.
                lesson.name = jsonArr.getJSONObject(i).getString("name");
                ArrayList<String> data = new ArrayList<>();
                JSONArray dataArray = jsonArr.getJSONObject(i).getJSONArray("data");
                for (int j = 0; j < dataArray.length(); j++)
                {
                    // The values of data are copied in order, so lesson.data.get(j) matches
                    // position j in the file.
                    data.add(dataArray.getString(j));
                }
                lesson.data = data;
                lessons.add(lesson);
                lessonNames.add(lesson.name);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
     
    /**
     * Converts dp to pixels by scaling with densityDpi/160; at 480 dpi the factor is 3.0, so 16 dp
     * becomes 48 px.
     */
    public static float dpToPixels(Resources r, float f)
    {
        return (((float) r.getDisplayMetrics().densityDpi) / 160.0f) * f;
    }

    @SuppressLint("SetTextI18n")
    public final void showExerciseCompleteDialog(final int position, String message)
    {
        Dialog dialog = new Dialog(this);
        // The no-title feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A transparent background shows only the layout's own shapes and not the default dialog
        // frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.view_complete_excercise_dialog);
        ImageView continueButton = dialog.findViewById(R.id.btn_continue);
        ((TextView) dialog.findViewById(R.id.txt_msg)).setText(message);

        // The listener holds the dialog so it can act on it when clicked; position is passed
        // through unchanged.
        continueButton.setOnClickListener(new GoalCompleteClickListener(this, dialog, position));


        // The changed attributes only take effect once written back with setAttributes; a
        // dimAmount of 0.7 dims the activity behind the dialog by 70 percent.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

   @SuppressLint("SetTextI18n")
    public final void showDailyGoalDialog(String from)
    {
        Dialog dialog = new Dialog(this);
        // The same window setup as showExerciseCompleteDialog: no title bar, not cancelable,
        // transparent frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.view_daily_goal_dialog);
        ImageView editButton = dialog.findViewById(R.id.btn_edit);
        View okButton =  dialog.findViewById(R.id.btn_ok);
        TextView textView = dialog.findViewById(R.id.msg_text);

        if (from.equals("dailyGoal"))
        {
            // The edit button then takes no space and its listener can never fire.
            editButton.setVisibility(View.GONE);
        }
        // The day count comes from AppPreferences.getDailyGoal() and is inserted into the sentence
        // unchanged.
        textView.setText("You are hitting your daily goals from " + AppPreferences.getDailyGoal() + " days.");

        
        ((TextView) dialog.findViewById(R.id.goal_text)).setText("Daily goal : " + AppPreferences.getDailyGoalLessonsProgress() + "/" + AppPreferences.getDailyGoalLessons() + " lessons");
        // Max is the lesson goal and progress the lessons done, so with a goal of 5 and 3 done the
        // text reads "3/5 lessons" and the bar is 60 percent full.
        ProgressBar progressBar = dialog.findViewById(R.id.goalProgress);
        progressBar.setMax(AppPreferences.getDailyGoalLessons());
        progressBar.setProgress(AppPreferences.getDailyGoalLessonsProgress());
        // Attached even when the button is hidden; a GONE view receives no clicks, so then it
        // never runs.
        editButton.setOnClickListener(new DailyGoalNavClickListener(this, dialog));

        // The OK button is the other exit; its listener gets the dialog it belongs to.
        okButton.setOnClickListener(new DismissClickListener(dialog));

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
    }

     
    /**
     * Shows an alert only when the daily-goal flag is off and does nothing otherwise; it builds on
     * the activity field, so it needs onCreate to have run.
     */
    public final void showDailyGoalDisabledDialog()
    {
        if (!AppPreferences.getIsDailyGoalOnFlag())
        {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.MyDialogStyle);
            builder.setMessage("You have disabled daily goal, Please enable your daily goal from settings to see daily goal progress.");
            // A null listener means tapping Ok only closes the alert.
            builder.setNegativeButton("Ok", null);
            // getButton returns the button only once the dialog has been shown, which is why the
            // text color is set on the result of show().
            builder.show().getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
        }
    }

     
    /**
     * Stops and frees any current clip, then plays soundFiles[i] through a content URI; the
     * authority packageName + ".provider" must match a FileProvider declared for the app, or
     * getUriForFile throws.
     */
    public final void playSoundAudio(int i)
    {
        releasePlayer();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(soundFiles.get(i)));
        // create returns null for a file it cannot open, and then nothing plays; playback runs at
        // 0.75 speed, so a 4-second clip lasts about 5.3 seconds.
        mediaPlayer = MediaPlayer.create(activity, uri);
        // create gives null for a file it cannot open; then nothing plays. Playback runs at 0.75
        // of normal speed, so a 4-second clip lasts about 5.3 seconds.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            // The speed is applied after start, on the player that is already playing.
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));
        }
    }

     
    /**
     * Same flow as playSoundAudio but over favoriteSounds, with errors turned into a toast instead
     * of being thrown.
     */
    public final void playFavoriteAudio(int i)
    {
        releasePlayer();
        try {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(favoriteSounds.get(i)));
            mediaPlayer = MediaPlayer.create(activity, uri);
            // If create returned null, this call throws; the catch then shows the toast and
            // returns before any speed change.
            mediaPlayer.start();
        }
        
        catch (Exception e)
        {
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
            return;
        }

        // setPlaybackParams exists only from API 23 (M), so on older devices the clip plays at
        // normal speed.
        if (mediaPlayer != null  && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));
    }

     
    /**
     * Same flow as playSoundAudio, but indexes voiceFiles.
     */
    public final void playVoiceAudio(int i)
    {
        releasePlayer();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(voiceFiles.get(i)));
        mediaPlayer = MediaPlayer.create(activity, uri);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));
        }
    }

     
    /**
     * Same flow as playSoundAudio, but indexes wordSoundFiles.
     */
    public final void playWordSoundAudio(int i)
    {
        releasePlayer();
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(wordSoundFiles.get(i)));
        mediaPlayer = MediaPlayer.create(activity, uri);
        if (mediaPlayer != null) {
            mediaPlayer.start();
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(0.75f));
        }
    }

     
    /**
     * Plays the bundled right-answer sound unless the "setIsSoundEffectsOn" preference is stored
     * as false; a missing key counts as on.
     */
    public final void playRightAnswerSound()
    {
        if (AppPreferences.preferences.getBoolean("setIsSoundEffectsOn", true))
        {
            // Releasing first cuts off any word or voice clip still playing, since all methods
            // share one player.
            releasePlayer();
            mediaPlayer = MediaPlayer.create(activity, R.raw.right_ans);
            mediaPlayer.start();
        }
    }

     
    /**
     * Mirror of playRightAnswerSound using the wrong-answer sound and the same preference key and
     * default.
     */
    public final void playWrongAnswerSound()
    {
        if (AppPreferences.preferences.getBoolean("setIsSoundEffectsOn", true))
        {
            releasePlayer();
            mediaPlayer = MediaPlayer.create(activity, R.raw.wrong_ans);
            mediaPlayer.start();
        }
    }

    
    /**
     * Sets up the shared state in order: the VM policy, the activity reference, the two folder
     * handles, the screen height, then the star and exercise totals from preferences.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Installs a VM policy built with no checks enabled, replacing any VM policy set earlier
        // in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        activity = this; 
        getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit();
        candVDirectory = new File(activity.getFilesDir(), "CandV");
        soundDirectory = new File(activity.getFilesDir(), "Sound");

        // Screen height plus any extra height of the real display (e.g. navigation bar)
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Example: with a window height of 2160 px and a real display height of 2280 px, the extra
        // 120 px is added and screenHeightOffset becomes 2280; when the real height is not larger,
        // it stays 2160.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        Window window = getWindow();
        DisplayMetrics windowMetrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(windowMetrics);
        int usableHeight = windowMetrics.heightPixels;
        window.getWindowManager().getDefaultDisplay().getRealMetrics(windowMetrics);
        this.screenHeightOffset = screenHeight + (windowMetrics.heightPixels > usableHeight ? windowMetrics.heightPixels - usableHeight : 0);

        // AppPreferences is constructed with this activity before any of the AppPreferences reads
        // that follow.
        new AppPreferences(this);

        // Sums the stored star count of every lesson category; the consonant and vowel terms
        // appear only in this sum, not in the translate, romanization or writing sums.
        lessonStars = AppPreferences.getConsonantsStar()
                + AppPreferences.getVowelsStar()
                + AppPreferences.getNumbersStar()
                + AppPreferences.getGreetingsStar()
                + AppPreferences.getConjunctionsStar()
                + AppPreferences.getPronounsStar()
                + AppPreferences.getPrepositionsStar()
                + AppPreferences.getObjectsStar()
                + AppPreferences.getVerbsStar()
                + AppPreferences.getAdverbStar()
                + AppPreferences.getInterjectionsStar()
                + AppPreferences.getNounsStar()
                + AppPreferences.getAdjectivesStar()
                + AppPreferences.getBodyStar()
                + AppPreferences.getMonthsStar()
                + AppPreferences.getDaysStar()
                + AppPreferences.getDailyRoutinesStar()
                + AppPreferences.getColorsStar()
                + AppPreferences.getFlowersStar()
                + AppPreferences.getFoodStar()
                + AppPreferences.getFruitsStar()
                + AppPreferences.getFamilyStar()
                + AppPreferences.getClothesStar()
                + AppPreferences.getAnimalsStar()
                + AppPreferences.getCountryStar()
                + AppPreferences.getHealthStar()
                + AppPreferences.getSportsStar()
                + AppPreferences.getToolsStar()
                + AppPreferences.getTimeStar()
                + AppPreferences.getEmotionsStar()
                + AppPreferences.getMoneyStar()
                + AppPreferences.getWeatherStar()
                + AppPreferences.getOccupationStar()
                + AppPreferences.getHobbiesStar()
                + AppPreferences.getShapeStar()
                + AppPreferences.getMusicStar()
                + AppPreferences.getHouseStar()
                + AppPreferences.getQuestionStar()
                + AppPreferences.getRestaurantStar()
                + AppPreferences.getShoppingStar()
                + AppPreferences.getHometownStar()
                + AppPreferences.getPhoneStar()
                + AppPreferences.getTaxiStar()
                + AppPreferences.getDirectionStar()
                + AppPreferences.getInternetStar()
                + AppPreferences.getAirportStar()
                + AppPreferences.getTrafficStar()
                + AppPreferences.getHotelStar()
                + AppPreferences.getVacationStar()
                + AppPreferences.getClassroomStar()
                + AppPreferences.getTravelStar()
                + AppPreferences.getTrainStar()
                + AppPreferences.getBusinessStar();

        // Same categories from numbers on, for translation; the nouns term is read directly from
        // the "setNounsStarTranslate" key, defaulting to 0.
        translateStars = AppPreferences.getNumbersStarTranslate()
                + AppPreferences.getGreetingsStarTranslate()
                + AppPreferences.getConjunctionsStarTranslate()
                + AppPreferences.getPronounsStarTranslate()
                + AppPreferences.getPrepositionsStarTranslate()
                + AppPreferences.getObjectsStarTranslate()
                + AppPreferences.getVerbsStarTranslate()
                + AppPreferences.getAdverbStarTranslate()
                + AppPreferences.getInterjectionsStarTranslate()
                + Integer.valueOf(AppPreferences.preferences.getInt("setNounsStarTranslate", 0))
                + AppPreferences.getAdjectivesStarTranslate()
                + AppPreferences.getBodyStarTranslate()
                + AppPreferences.getMonthsStarTranslate()
                + AppPreferences.getDaysStarTranslate()
                + AppPreferences.getDailyRoutinesStarTranslate()
                + AppPreferences.getColorsStarTranslate()
                + AppPreferences.getFlowersStarTranslate()
                + AppPreferences.getFoodStarTranslate()
                + AppPreferences.getFruitsStarTranslate()
                + AppPreferences.getFamilyStarTranslate()
                + AppPreferences.getClothesStarTranslate()
                + AppPreferences.getAnimalsStarTranslate()
                + AppPreferences.getCountryStarTranslate()
                + AppPreferences.getHealthStarTranslate()
                + AppPreferences.getSportsStarTranslate()
                + AppPreferences.getToolsStarTranslate()
                + AppPreferences.getTimeStarTranslate()
                + AppPreferences.getEmotionsStarTranslate()
                + AppPreferences.getMoneyStarTranslate()
                + AppPreferences.getWeatherStarTranslate()
                + AppPreferences.getOccupationStarTranslate()
                + AppPreferences.getHobbiesStarTranslate()
                + AppPreferences.getShapeStarTranslate()
                + AppPreferences.getMusicStarTranslate()
                + AppPreferences.getHouseStarTranslate()
                + AppPreferences.getQuestionStarTranslate()
                + AppPreferences.getRestaurantStarTranslate()
                + AppPreferences.getShoppingStarTranslate()
                + AppPreferences.getHometownStarTranslate()
                + AppPreferences.getPhoneStarTranslate()
                + AppPreferences.getTaxiStarTranslate()
                + AppPreferences.getDirectionStarTranslate()
                + AppPreferences.getInternetStarTranslate()
                + AppPreferences.getAirportStarTranslate()
                + AppPreferences.getTrafficStarTranslate()
                + AppPreferences.getHotelStarTranslate()
                + AppPreferences.getVacationStarTranslate()
                + AppPreferences.getClassroomStarTranslate()
                + AppPreferences.getTravelStarTranslate()
                + AppPreferences.getTrainStarTranslate()
                + AppPreferences.getBusinessStarTranslate();

        // Romanization stars over the same categories as the translate sum.
        romanizationStars = AppPreferences.getNumbersStarRomanization()
                + AppPreferences.getGreetingsStarRomanization()
                + AppPreferences.getConjunctionsStarRomanization()
                + AppPreferences.getPronounsStarRomanization()
                + AppPreferences.getPrepositionsStarRomanization()
                + AppPreferences.getObjectsStarRomanization()
                + AppPreferences.getVerbsStarRomanization()
                + AppPreferences.getAdverbStarRomanization()
                + AppPreferences.getInterjectionsStarRomanization()
                + AppPreferences.getNounsStarRomanization()
                + AppPreferences.getAdjectivesStarRomanization()
                + AppPreferences.getBodyStarRomanization()
                + AppPreferences.getMonthsStarRomanization()
                + AppPreferences.getDaysStarRomanization()
                + AppPreferences.getDailyRoutinesStarRomanization()
                + AppPreferences.getColorsStarRomanization()
                + AppPreferences.getFlowersStarRomanization()
                + AppPreferences.getFoodStarRomanization()
                + AppPreferences.getFruitsStarRomanization()
                + AppPreferences.getFamilyStarRomanization()
                + AppPreferences.getClothesStarRomanization()
                + AppPreferences.getAnimalsStarRomanization()
                + AppPreferences.getCountryStarRomanization()
                + AppPreferences.getHealthStarRomanization()
                + AppPreferences.getSportsStarRomanization()
                + AppPreferences.getToolsStarRomanization()
                + AppPreferences.getTimeStarRomanization()
                + AppPreferences.getEmotionsStarRomanization()
                + AppPreferences.getMoneyStarRomanization()
                + AppPreferences.getWeatherStarRomanization()
                + AppPreferences.getOccupationStarRomanization()
                + AppPreferences.getHobbiesStarRomanization()
                + AppPreferences.getShapeStarRomanization()
                + AppPreferences.getMusicStarRomanization()
                + AppPreferences.getHouseStarRomanization()
                + AppPreferences.getQuestionStarRomanization()
                + AppPreferences.getRestaurantStarRomanization()
                + AppPreferences.getShoppingStarRomanization()
                + AppPreferences.getHometownStarRomanization()
                + AppPreferences.getPhoneStarRomanization()
                + AppPreferences.getTaxiStarRomanization()
                + AppPreferences.getDirectionStarRomanization()
                + AppPreferences.getInternetStarRomanization()
                + AppPreferences.getAirportStarRomanization()
                + AppPreferences.getTrafficStarRomanization()
                + AppPreferences.getHotelStarRomanization()
                + AppPreferences.getVacationStarRomanization()
                + AppPreferences.getClassroomStarRomanization()
                + AppPreferences.getTravelStarRomanization()
                + AppPreferences.getTrainStarRomanization()
                + AppPreferences.getBusinessStarRomanization();

        // Writing stars are kept only in this local and reach preferences solely through the total
        // below.
        int writingStars = AppPreferences.getNumbersStarWriting()
                + AppPreferences.getGreetingsStarWriting()
                + AppPreferences.getConjunctionsStarWriting()
                + AppPreferences.getPronounsStarWriting()
                + AppPreferences.getPrepositionsStarWriting()
                + AppPreferences.getObjectsStarWriting()
                + AppPreferences.getVerbsStarWriting()
                + AppPreferences.getAdverbStarWriting()
                + AppPreferences.getInterjectionsStarWriting()
                + AppPreferences.getNounsStarWriting()
                + AppPreferences.getAdjectivesStarWriting()
                + AppPreferences.getBodyStarWriting()
                + AppPreferences.getMonthsStarWriting()
                + AppPreferences.getDaysStarWriting()
                + AppPreferences.getDailyRoutinesStarWriting()
                + AppPreferences.getColorsStarWriting()
                + AppPreferences.getFlowersStarWriting()
                + AppPreferences.getFoodStarWriting()
                + AppPreferences.getFruitsStarWriting()
                + AppPreferences.getFamilyStarWriting()
                + AppPreferences.getClothesStarWriting()
                + AppPreferences.getAnimalsStarWriting()
                + AppPreferences.getCountryStarWriting()
                + AppPreferences.getHealthStarWriting()
                + AppPreferences.getSportsStarWriting()
                + AppPreferences.getToolsStarWriting()
                + AppPreferences.getTimeStarWriting()
                + AppPreferences.getEmotionsStarWriting()
                + AppPreferences.getMoneyStarWriting()
                + AppPreferences.getWeatherStarWriting()
                + AppPreferences.getOccupationStarWriting()
                + AppPreferences.getHobbiesStarWriting()
                + AppPreferences.getShapeStarWriting()
                + AppPreferences.getMusicStarWriting()
                + AppPreferences.getHouseStarWriting()
                + AppPreferences.getQuestionStarWriting()
                + AppPreferences.getRestaurantStarWriting()
                + AppPreferences.getShoppingStarWriting()
                + AppPreferences.getHometownStarWriting()
                + AppPreferences.getPhoneStarWriting()
                + AppPreferences.getTaxiStarWriting()
                + AppPreferences.getDirectionStarWriting()
                + AppPreferences.getInternetStarWriting()
                + AppPreferences.getAirportStarWriting()
                + AppPreferences.getTrafficStarWriting()
                + AppPreferences.getHotelStarWriting()
                + AppPreferences.getVacationStarWriting()
                + AppPreferences.getClassroomStarWriting()
                + AppPreferences.getTravelStarWriting()
                + AppPreferences.getTrainStarWriting()
                + AppPreferences.getBusinessStarWriting();

        // The total covers only the four sums.
        int totalStars = lessonStars + translateStars + writingStars + romanizationStars;

        // commit writes synchronously, so the stored total is current before onCreate goes on;
        // with 10 lesson, 4 translate, 2 writing and 3 romanization stars it stores 19.
        AppPreferences.editor.putInt("setTotalStar", totalStars);
        AppPreferences.editor.commit();

        // Adds the four mistake-free exercise counters, each 0 when missing, and stores the sum
        // under its own key with a second commit.
        int totalExerciseNoWithoutMistake = Integer.valueOf(AppPreferences.preferences.getInt("setListeningExerciseNoWithoutMistake", 0))
                + Integer.valueOf(AppPreferences.preferences.getInt("setTranslateExerciseNoWithoutMistake", 0))
                + Integer.valueOf(AppPreferences.preferences.getInt("setRomanizationExerciseNoWithoutMistake", 0))
                + Integer.valueOf(AppPreferences.preferences.getInt("setWritingExerciseNoWithoutMistake", 0));

        AppPreferences.editor.putInt("setTotalExerciseNoWithoutMistake", totalExerciseNoWithoutMistake);
        AppPreferences.editor.commit();

        int totalExerciseNo = Integer.valueOf(AppPreferences.preferences.getInt("setListeningExerciseNo", 0))
                + Integer.valueOf(AppPreferences.preferences.getInt("setTranslateExerciseNo", 0))
                + Integer.valueOf(AppPreferences.preferences.getInt("setRomanizationExerciseNo", 0))
                + Integer.valueOf(AppPreferences.preferences.getInt("setWritingExerciseNo", 0));

    }

    /**
     * Static so it can run without an instance; stop is called only while playing, release always,
     * and the field is nulled so a repeated call does nothing.
     */
    public static void releasePlayer()
    {
        if (mediaPlayer != null) 
        {
            if (mediaPlayer.isPlaying()) 
                mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
