/*
 * Settings screen for theme, reminder, sound effects and daily goal, with a native ad and an
 * interstitial requested in onCreate. onCreate sets the night mode from InitApplication, loads
 * ads, binds views and sizes the spacer and rows by screen height. It then draws every toggle from
 * stored preferences through updateToggleImages, which onResume calls again. A single onClick
 * serves every view: row clicks are forwarded to their toggles, and each toggle writes its
 * preference and changes its image. Choosing a reminder time goes through timeSetListener, which
 * saves a 12-hour label and schedules an exact alarm.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;
import com.jalberex.learnkoreanlanguage.Utils.ReminderReceiver;

import app.listeners.MainMenuClickListener;
import app.listeners.NativeAdLoadedListener;
import app.listeners.OpenDailyGoalClickListener;
import app.listeners.SecondDomainErrorLogger;
import app.listeners.SettingAdLoader;
import app.listeners.SettingsExitRunnable;
import app.listeners.ToggleOffClickListener;
import app.listeners.ToggleOnClickListener;
import app.listeners.DismissHandler;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

import java.util.Calendar;

import tutorial.DialogHelper;

/**
 * The activity is the click listener for its own rows, toggles, back button and goal button.
 */
public class SettingActivity extends LessonActivity implements View.OnClickListener{

    public static final int DEFAULT_INDEX = 0;
    // region ::: Members :::

    public ImageView darkThemeToggle;
    public ImageView soundEffectsToggle;
    public ImageView dailyGoalToggle;
    public LinearLayout darkThemeRow;
    public LinearLayout reminderRow;
    public LinearLayout soundEffectsRow;
    public LinearLayout dailyGoalRow;
    public ImageView goalButton;
    /**
     * A new picker is built each time the reminder is switched on.
     */
    public TimePickerDialog reminderTimePicker;
    public NativeAd nativeAd;
    public InterstitialAd interstitialAd;
    public ImageView spaceImage;
    public LinearLayout nativeExitLayout;
    /**
     * Created only on the first visit that shows the goal tutorial. onBackPressed dismisses it and
     * sets it back to null.
     */
    public DialogHelper tutorialShowcase;
    // endregion ::::::::::::

    // region ::: Overrides :::

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState){
        // The mode is set before super.onCreate, so the activity is created with the theme that
        // InitApplication holds.
        InitApplication initApplication = InitApplication.getInstance();
        if(initApplication.isNightMode){
            // night theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            // day theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        nativeExitLayout = findViewById(R.id.tv_nativeexit);
        // The native ad is delivered to NativeAdLoadedListener, and load errors go to
        // SecondDomainErrorLogger. Video in the ad starts muted.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.pbe_native_id));
        builder.forNativeAd(new NativeAdLoadedListener(this));
        // native ad options
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        builder.withAdListener(new SecondDomainErrorLogger());
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // AppPreferences
        new AppPreferences(SettingActivity.this);
        AppPreferences.setIsSettingOpen(true);
        // Load InterstitialAd
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result of the interstitial request is passed to SettingAdLoader with this activity.
        InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), adRequest, new SettingAdLoader(this));
        goalButton = findViewById(R.id.goal);
        goalButton.setOnClickListener(this);
        // Star Text
        TextView startext = findViewById(R.id.star_text);
        // Pads the star count with spaces by size: 7 gives " 7 ", 42 gives "42 " and 120 gives
        // "120".
        if (AppPreferences.getTotalStar() < 10){
            startext.setText(" "+ AppPreferences.getTotalStar() +" ");
        }else if (AppPreferences.getTotalStar() > 99) {
            startext.setText(AppPreferences.getTotalStar() + "");
        }
        else {
            startext.setText(AppPreferences.getTotalStar() +" ");
        }
        spaceImage = findViewById(R.id.spaceimage);
        // getMetrics is read twice, so screenHeight and usableHeight start equal. getRealMetrics
        // returns the full display height, including system decoration.
        DisplayMetrics screenMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
        int screenHeight = screenMetrics.heightPixels;
        DisplayMetrics usableMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(usableMetrics);
        int usableHeight = usableMetrics.heightPixels;
        DisplayMetrics realMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        // If the real display is taller than the usable area, the difference is added back, so
        // screenHeight ends up as the full height. For example, 1794 usable and 1920 real gives
        // 1920.
        if (realHeight > usableHeight) {
            screenHeight += realHeight - usableHeight;
        }
        // The spacer is 0 dp above 1920 or between 1281 and 1919. It is 10 dp at exactly 1920 or
        // at 1280 and below. For example, 2340 gives 0 dp and 1920 gives 10 dp.
        if(screenHeight > 1920){
            spaceImage.getLayoutParams().height = (int) dpToPx(0);
        }else if (screenHeight < 1920 && screenHeight > 1280){
            spaceImage.getLayoutParams().height = (int) dpToPx(0);
        }else {
            spaceImage.getLayoutParams().height = (int) dpToPx(10);
        }
        // The height was changed in the existing layout params, so a new layout pass is needed
        // before it shows.
        spaceImage.requestLayout();
        ImageView backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        darkThemeToggle = findViewById(R.id.toggle_light_dark);
        darkThemeToggle.setOnClickListener(this);
        reminderToggle = findViewById(R.id.toggle_reminder);
        reminderToggle.setOnClickListener(this);
        soundEffectsToggle = findViewById(R.id.toggle_sound_effects);
        soundEffectsToggle.setOnClickListener(this);
        dailyGoalToggle = findViewById(R.id.toggle_daily_goal);
        dailyGoalToggle.setOnClickListener(this);
        // Row clicks are forwarded in onClick to the matching toggle, so tapping a row or its
        // toggle has the same effect. The daily goal row is the exception and is handled in the
        // toggle's own case.
        darkThemeRow = findViewById(R.id.ll_dark_theme);
        darkThemeRow.setOnClickListener(this);
        reminderRow = findViewById(R.id.ll_reminder);
        reminderRow.setOnClickListener(this);
        soundEffectsRow = findViewById(R.id.ll_sound_effects);
        soundEffectsRow.setOnClickListener(this);
        dailyGoalRow = findViewById(R.id.ll_daily_goal);
        dailyGoalRow.setOnClickListener(this);
        reminderTimeText = findViewById(R.id.txt_time);
        ImageView divider = findViewById(R.id.devider);
        // The divider is white when getDefaultNightMode() is MODE_NIGHT_YES, the value passed for
        // night mode above, and black otherwise.
        String color = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? "#FFFFFF" : "#000000";
        divider.setBackgroundColor(Color.parseColor(color));
        // Each settings row becomes 80 dp tall when the height is above 1920 or exactly 1600.
        // Other heights keep the layout's own row height.
        if( screenHeight > 1920 ||  screenHeight == 1600){
            darkThemeRow.getLayoutParams().height = (int) dpToPixels(getResources(), 80);
            reminderRow.getLayoutParams().height = (int) dpToPixels(getResources(), 80);
            soundEffectsRow.getLayoutParams().height = (int) dpToPixels(getResources(), 80);
            dailyGoalRow.getLayoutParams().height = (int) dpToPixels(getResources(), 80);
        }
        // Only runs after every toggle view and reminderTimeText are assigned, because it writes to
        // all of them.
        updateToggleImages();
        // The goal-button tutorial shows only while getIsFirstTimeGoal() is true. DismissHandler
        // is set as its listener.
        if (AppPreferences.getIsFirstTimeGoal()){
            DismissHandler options = new DismissHandler();
            tutorialShowcase = new DialogHelper(this, goalButton);
            tutorialShowcase.gravity = 1;
            tutorialShowcase.dismissType = 2;
            tutorialShowcase.setTitle("Tap on button");
            tutorialShowcase.setContentText("To see your daily goal progress.");
            tutorialShowcase.setTitleTextSize(14);
            tutorialShowcase.setContentTextSize(12);
            tutorialShowcase.listener = options;
            tutorialShowcase.show();
        }
    }

    /**
     * Scales by densityDpi / 160. For example, 10 dp at 480 dpi gives 30 px. The float cast keeps
     * the ratio from truncating to an integer.
     */
    public final float dpToPx(float dp) {
        return (dp * ((float) this.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the toggles from preferences every time the screen returns to the front.
        updateToggleImages();
    }

    @Override
    public final void onBackPressed() {
        // If the goal tutorial is showing, Back only closes it. Otherwise a non-cancelable
        // progress dialog appears, and SettingsExitRunnable receives it after 1000 ms on this
        // thread's Handler.
        if (tutorialShowcase != null && tutorialShowcase.isShowing()){
            tutorialShowcase.dismiss();
            tutorialShowcase = null;
        }else{
            ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Showing ads...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Handler().postDelayed(new SettingsExitRunnable(this, progressDialog), 1000);
        }
    }

    @Override
    public final void onDestroy() {
        // nativeAd is set only by NativeAdLoadedListener, so it can still be null here.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    // endregion :::::::::::::::

    // region ::: Methods :::

    public final void updateToggleImages() {
        // The same MODE_NIGHT_YES test sets the dark theme toggle here and the divider in onCreate.
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            darkThemeToggle.setImageResource(R.drawable.toggle_on);
        } else {
            darkThemeToggle.setImageResource(R.drawable.toggle_off);
        }

        // Defaults are false for the reminder and true for sound effects, the same defaults
        // onClick reads. The reminder label comes from "setReminder", which timeSetListener
        // writes.
        if (AppPreferences.preferences.getBoolean("setIsReminderOn", false)) {
            reminderToggle.setImageResource(R.drawable.toggle_on);
            reminderTimeText.setText(AppPreferences.preferences.getString("setReminder", null));
            reminderTimeText.setVisibility(View.VISIBLE);
        } else {
            reminderToggle.setImageResource(R.drawable.toggle_off);
            reminderTimeText.setVisibility(View.GONE);
        }

        if (AppPreferences.preferences.getBoolean("setIsSoundEffectsOn", true)) {
            soundEffectsToggle.setImageResource(R.drawable.toggle_on);
        } else {
            soundEffectsToggle.setImageResource(R.drawable.toggle_off);
        }

        if (AppPreferences.getIsDailyGoalOnFlag()) {
            dailyGoalToggle.setImageResource(R.drawable.toggle_on);
        } else {
            dailyGoalToggle.setImageResource(R.drawable.toggle_off);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Every registered view comes here and is dispatched by its id.
        switch (view.getId()) {
            case R.id.ll_dark_theme:
                // callOnClick runs this same onClick with the toggle's id, so each row reuses its
                // toggle's case.
                darkThemeToggle.callOnClick();
                break;
            case R.id.ll_reminder:
                reminderToggle.callOnClick();
                break;
            case R.id.ll_sound_effects:
                soundEffectsToggle.callOnClick();
                break;
            case R.id.ll_daily_goal:
            // The row and the toggle share this case, so the row does not need to be forwarded.
            case R.id.toggle_daily_goal:
                AlertDialog.Builder dailyGoalDialogBuilder;
                DialogInterface.OnClickListener dailyGoalDialogNegativeOnClickListener = null;
                // Disabling asks for confirmation and leaves "No" without a listener. Enabling
                // turns the goal on even when "No" is chosen, with the default goal of 3 lessons.
                if (AppPreferences.getIsDailyGoalOnFlag()) {
                    dailyGoalDialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);
                    dailyGoalDialogBuilder.setMessage("Are you sure you want to disable your daily goal? it will remove your previous all goals data.");
                    dailyGoalDialogBuilder.setPositiveButton("Yes", new ToggleOffClickListener(this));
                } else {
                    dailyGoalDialogBuilder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);
                    dailyGoalDialogBuilder.setMessage("Default daily goal is set for 3 days. do you want to edit your daily goal?");
                    dailyGoalDialogBuilder.setPositiveButton("Yes", new ToggleOnClickListener(this));
                    dailyGoalDialogNegativeOnClickListener = (dialogInterface, i) -> {
                        dailyGoalToggle.setImageResource(R.drawable.toggle_on);
                        AppPreferences.setIsDailyGoalOn(true);
                        AppPreferences.editor.putInt("setDailyGoalLessons", 3);
                        AppPreferences.editor.commit();
                    };
                }
                dailyGoalDialogBuilder.setNegativeButton("No", dailyGoalDialogNegativeOnClickListener);
                AlertDialog dailyGoalDialog = dailyGoalDialogBuilder.show();
                // The buttons are recoloured after show() has produced the dialog.
                Button negativeDailyGoalButton = dailyGoalDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeDailyGoalButton.setTextColor(getResources().getColor(R.color.daynight_textColor));
                Button positiveDailyGoalButton = dailyGoalDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                positiveDailyGoalButton.setTextColor(getResources().getColor(R.color.daynight_textColor));
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.toggle_light_dark:
                // Flips InitApplication.isNightMode and stores "NIGHT_MODE". It then restarts this
                // screen with the same intent and no animations. The new instance applies the mode
                // in onCreate, and this branch does not call setDefaultNightMode.
                if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                    InitApplication application = InitApplication.getInstance();
                    application.isNightMode = false;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
                    editor.putBoolean("NIGHT_MODE", false);
                    editor.apply();
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                    // This image is set on the instance that is already finishing.
                    darkThemeToggle.setImageResource(R.drawable.toggle_off);
                } else {
                    InitApplication application = InitApplication.getInstance();
                    application.isNightMode = true;
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(application).edit();
                    editor.putBoolean("NIGHT_MODE", true);
                    editor.apply();
                    finish();
                    overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    overridePendingTransition(0, 0);
                    darkThemeToggle.setImageResource(R.drawable.toggle_on);
                }
                break;
            case R.id.toggle_reminder:
                // Turning the reminder off clears the flag and hides the label. Turning it on only
                // opens the picker; the flag and toggle image change in timeSetListener once a
                // time is chosen.
                if (AppPreferences.preferences.getBoolean("setIsReminderOn", false)) {
                    AppPreferences.setIsReminderOn(false);
                    reminderToggle.setImageResource(R.drawable.toggle_off);
                    reminderTimeText.setVisibility(View.GONE);
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // The picker starts at the current hour and minute in 12-hour mode (the false
                    // argument).
                    reminderTimePicker = new TimePickerDialog(SettingActivity.this, timeSetListener, calendar.get(Calendar.HOUR_OF_DAY),
                            calendar.get(Calendar.MINUTE), false);
                    reminderTimePicker.setTitle("Set Reminder Time");
                    // The picker is shown only if the activity is not finishing, and its buttons
                    // are recoloured after show().
                    if (!isFinishing()) {
                        reminderTimePicker.show();
                        Button cancelButton = reminderTimePicker.getButton(DialogInterface.BUTTON_NEGATIVE);
                        cancelButton.setTextColor(getResources().getColor(R.color.timepicker));
                        Button applyButton = reminderTimePicker.getButton(DialogInterface.BUTTON_POSITIVE);
                        applyButton.setTextColor(getResources().getColor(R.color.timepicker));
                    }
                }
                break;
            case R.id.toggle_sound_effects:
                // Flips "setIsSoundEffectsOn" and commits synchronously, then swaps the image to
                // match.
                if (AppPreferences.preferences.getBoolean("setIsSoundEffectsOn", true)) {
                    AppPreferences.editor.putBoolean("setIsSoundEffectsOn", false);
                    AppPreferences.editor.commit();
                    soundEffectsToggle.setImageResource(R.drawable.toggle_off);
                } else {
                    AppPreferences.editor.putBoolean("setIsSoundEffectsOn", true);
                    AppPreferences.editor.commit();
                    soundEffectsToggle.setImageResource(R.drawable.toggle_on);
                }
                break;
            case R.id.goal:
                // When the goal is on, a dim (0.7), non-cancelable progress dialog opens, so it
                // closes only through its edit or OK buttons. When the goal is off,
                // showDailyGoalDisabledDialog runs instead.
                if (AppPreferences.getIsDailyGoalOnFlag()) {
                    Dialog dailyGoalAchievedDialog = new Dialog(this);
                    dailyGoalAchievedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dailyGoalAchievedDialog.setCancelable(false);
                    dailyGoalAchievedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dailyGoalAchievedDialog.setContentView(R.layout.view_daily_goal_dialog);
                    ImageView editButton = dailyGoalAchievedDialog.findViewById(R.id.btn_edit);
                    ImageView okButton = dailyGoalAchievedDialog.findViewById(R.id.btn_ok);
                    TextView msgText = dailyGoalAchievedDialog.findViewById(R.id.msg_text);
                    // getDailyGoal() is shown as a count of days. The goal line and progress bar
                    // use lessons done out of getDailyGoalLessons().
                    String msg = "You are hitting your daily goals from " + AppPreferences.getDailyGoal() + " days.";
                    msgText.setText(msg);
                    TextView goalText = dailyGoalAchievedDialog.findViewById(R.id.goal_text);
                    String goalTextString = "Daily goal : " + AppPreferences.getDailyGoalLessonsProgress() + "/" +
                            AppPreferences.getDailyGoalLessons() + " lessons";
                    goalText.setText(goalTextString);
                    ProgressBar goalProgress = dailyGoalAchievedDialog.findViewById(R.id.goalProgress);
                    // The maximum is set before the progress so the bar scales against the goal.
                    // For example, 2 of 3 lessons fills two thirds.
                    goalProgress.setMax(AppPreferences.getDailyGoalLessons());
                    goalProgress.setProgress(AppPreferences.getDailyGoalLessonsProgress());
                    editButton.setOnClickListener(new OpenDailyGoalClickListener(this, dailyGoalAchievedDialog));
                    // OK is handled by MainMenuClickListener, which is given 1 and this dialog.
                    okButton.setOnClickListener(new MainMenuClickListener(1, dailyGoalAchievedDialog));
                    WindowManager.LayoutParams layoutParams = dailyGoalAchievedDialog.getWindow().getAttributes();
                    layoutParams.dimAmount = 0.7f;
                    dailyGoalAchievedDialog.getWindow().setAttributes(layoutParams);
                    dailyGoalAchievedDialog.show();
                } else {
                    showDailyGoalDisabledDialog();
                }
                break;
        }
    }
    // endregion ::::::::::::

    // region ::: Listeners :::

    @SuppressLint("SetTextI18n")
    public TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
        // Receives the hour (0-23) and the minute. It stores a 12-hour label and
        // schedules a one-shot exact alarm.
        @SuppressLint("SetTextI18n")
        @Override
        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            // Builds the next occurrence of the chosen time with seconds and milliseconds zeroed.
            // For example, at 14:30:20 choosing 14:30 gives a time that is not after now, so the
            // alarm moves to 14:30 tomorrow.
            Calendar calNow = Calendar.getInstance();
            Calendar calSet = (Calendar) calNow.clone();
            calSet.set(Calendar.HOUR_OF_DAY, hourOfDay);
            calSet.set(Calendar.MINUTE, minute);
            calSet.set(Calendar.SECOND, 0);
            calSet.set(Calendar.MILLISECOND, 0);
            if (calSet.compareTo(calNow) <= 0) {
                calSet.add(Calendar.DATE, 1);
            }
            String minuteText;
            // Pads the minute to two digits: 5 becomes "05".
            if (minute <= 9) {
                minuteText = "0" + minute;
            } else {
                minuteText = "" + minute;
            }
            // Converts to 12-hour form. 18:40 becomes "06:40 PM", 12:15 becomes "12:15 PM", 0:05
            // becomes "00:05 AM" and 10:00 becomes "10:00 AM".
            if (hourOfDay > 12) {
                hourOfDay = hourOfDay - 12;
                if (hourOfDay <= 9) {
                    reminderTimeText.setText("0" + hourOfDay + ":" + minuteText + " PM");
                } else {
                    reminderTimeText.setText(hourOfDay + ":" + minuteText + " PM");
                }
            } else if (hourOfDay == 12) {
                reminderTimeText.setText(hourOfDay + ":" + minuteText + " PM");
            } else {
                if (hourOfDay <= 9) {
                    reminderTimeText.setText("0" + hourOfDay + ":" + minuteText + " AM");
                } else {
                    reminderTimeText.setText(hourOfDay + ":" + minuteText + " AM");
                }
            }
            reminderTimeText.setVisibility(View.VISIBLE);
            // The saved label is read back from the view, so "setReminder" holds exactly what
            // updateToggleImages will show later.
            String timevalue = "" + reminderTimeText.getText();
            AppPreferences.editor.putString("setReminder", timevalue);
            AppPreferences.editor.commit();
            AppPreferences.setIsReminderOn(true);
            reminderToggle.setImageResource(R.drawable.toggle_on);
            // schedule the reminder broadcast at the chosen time
            Context context = SettingActivity.this;
            Intent intent = new Intent(context, ReminderReceiver.class);
            intent.putExtra("reminder", "reminder");
            // Request code 0 with the same intent yields the same PendingIntent each time. API 31
            // and later require an explicit mutability flag, so FLAG_IMMUTABLE is added there.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                            ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                            : PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Cancelling first removes any earlier reminder. setExact then schedules one broadcast
            // at calSet, which does not repeat.
            alarmManager.cancel(broadcast);
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calSet.getTimeInMillis(), broadcast);
        }
    };
    // endregion :::::::::
}
