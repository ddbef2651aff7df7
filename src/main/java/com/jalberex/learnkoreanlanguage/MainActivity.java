/*
 * Runs the home screen. It wires six image buttons to one click handler that opens lessons,
 * revision, achievements, the daily goal or settings, or shows a popup menu. onCreate picks day or
 * night mode, loads a native ad and an interstitial ad, and sizes the main views by the display's
 * full height. On Android 13 and later it also asks for the notification permission. That request
 * goes through PermissionDispatcher's static request counter and callback map, and
 * onRequestPermissionsResult forwards each result back to that map. Back presses show a rate
 * dialog first and leave the app on a later press, and both depend on shared "apprater"
 * preferences and the static exitRequested flag.
 */
package com.jalberex.learnkoreanlanguage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import app.listeners.ShareAppClickListener;
import app.listeners.MainMenuClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.RateAppClickListener;
import app.listeners.NativeAdLoadedListener;
import app.listeners.DomainErrorLogger;
import app.listeners.MainAdLoader;
import app.listeners.SoundZipCallback;
import app.listeners.ConsonantsZipCallback;
import app.listeners.NoOpDialogClickListener;
import app.listeners.OpenAppSettingsClickListener;
import app.listeners.NavigateAfterAdRunnable;

import actions.RateClickListener;

import app.dailygoal.dialogs.LessonActivity;
import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.AssetExtractTask;
import app.dailygoal.dialogs.PermissionDispatcher;

import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends LessonActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance; it is set to true just before finishAffinity, and
     * nothing in this class sets it back to false.
     */
    public static boolean exitRequested;
    /**
     * Set on the first back press and never cleared here, so any back press after the first one
     * closes the app.
     */
    public boolean backPressedOnce = false;
    public LinearLayout nativeExitLayout;
    public NativeAd nativeAd;
    public ImageView learnButton;
    public ImageView revisionButton;
    public ImageView achievementsButton;
    public ImageView dailyGoalButton;
    public ImageView menuButton;
    public ImageView settingsButton;
    public ImageView mainScreenImage;
    public ImageView mainScreenTextImage;
    public TextView spaceView;
    public PopupWindow menuPopup;
    /**
     * Filled from the "apprater" preferences on the first back press and used only to decide
     * whether the rate dialog appears.
     */
    public int showNeverCount, showRateCount;
    public InterstitialAd interstitialAd;

    @Override
    public final void onBackPressed() {
        // A second back press closes every activity in this task, not just this screen.
        if (backPressedOnce) {
            exitRequested = true;
            MainActivity.this.finishAffinity();
        } else {
            backPressedOnce = true;
            SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
            showNeverCount = prefs.getInt("show_never", 0);
            showRateCount = prefs.getInt("show_rate", 0);
            // If the user chose never to show the rater, the first back press already exits.
            // Otherwise the dialog may appear and the exit waits for another press.
            if (!prefs.getBoolean("neverShow", false)) {
                // The dialog shows when either count is still low. With show_never 0 and show_rate
                // 5 it shows. With show_never 1 and show_rate 2 it does not, and this press only
                // sets backPressedOnce.
                if (showNeverCount < 1 || showRateCount < 2) {
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so only the later and rate buttons can close it.
                    dialog.setCancelable(false);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setContentView(R.layout.view_rate_dialog);

                    ImageView btnLater = dialog.findViewById(R.id.btn_later);
                    ImageView btnRate = dialog.findViewById(R.id.btn_ratenow);

                    btnLater.setOnClickListener(new DismissDialogClickListener(dialog));
                    btnRate.setOnClickListener(new RateAppClickListener(MainActivity.this, dialog));
                    WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                    // Darkens the screen behind the dialog to 70 percent.
                    wmlp.dimAmount = 0.7f;
                    dialog.getWindow().setAttributes(wmlp);
                    dialog.show();
                }
            } else {
                exitRequested = true;
                MainActivity.this.finishAffinity();
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        Intent intent = null;
        // Cases that start their own flow leave intent null: learn, revision and menu, plus the
        // disabled daily goal case, which returns early. Only the achievements, daily goal and
        // settings cases reach the shared navigation at the end.
        switch (view.getId()) {
            case R.id.btn_learn_language:
                // If not set up
                if (!AppPreferences.preferences.getBoolean("setCategoryData", false)) {
                    AssetExtractTask assetExtractTask = new AssetExtractTask(activity, "Sound.zip", new SoundZipCallback(this));
                    assetExtractTask.execute();
                }
                // If set up
                else {
                    // Both preference flags must be true before the category screen opens. This
                    // screen finishes then, so back from there does not return here.
                    if (AppPreferences.preferences.getBoolean("setConsonantsAndVowelsData", false)) {
                        startActivity(new Intent(this, CategoryActivity.class));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        finish();
                    } else {
                        // Category data is present, but the consonant and vowel data is not, so
                        // CandV.zip is extracted first.
                        AssetExtractTask assetExtractTask = new AssetExtractTask(activity, "CandV.zip", new ConsonantsZipCallback(this));
                        assetExtractTask.execute();
                    }
                }
                break;
            case R.id.btn_revision:
                // The progress dialog cannot be cancelled. It is handed to NavigateAfterAdRunnable
                // together with the value 1.
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage("Showing ads...");
                progress.setCancelable(false);
                progress.show();

                Handler handler = new Handler();
                // The no-argument Handler posts to the thread that runs onClick, the main thread,
                // so the runnable runs there after 1000 ms.
                handler.postDelayed(new NavigateAfterAdRunnable(this, progress, 1), 1000);
                break;
            case R.id.btn_achievements:
                intent = new Intent(activity, AchievementsActivity.class);
                // Passes a position of -1 to the achievements screen.
                intent.putExtra("position", -1);
                break;
            case R.id.btn_daily_goal:
                if (!AppPreferences.getIsDailyGoalOnFlag()) {
                    if (!AppPreferences.getIsDailyGoalOnFlag()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.MyDialogStyle);
                        builder.setMessage("You have disabled daily goal, Please enable your daily goal from settings to set daily goal.")
                                .setNegativeButton("Ok", null);
                        AlertDialog alert = builder.show();
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.daynight_textColor));
                    }
                    // Returns so that the navigation at the end of onClick is skipped.
                    return;
                }

                intent = new Intent(activity, DailyGoalActivity.class);
                // Tells the daily goal screen it was opened from "main".
                intent.putExtra("activity", "main");
                break;
            case R.id.btn_settings:
                intent = new Intent(this, SettingActivity.class);
                break;
            case R.id.btn_menu:
                // A new popup is built on each click of the menu button.
                menuPopup = new PopupWindow(this);
                // Sets a background so that, with focusable and outside-touchable also set, a
                // touch outside the popup closes it.
                menuPopup.setBackgroundDrawable(new BitmapDrawable());

                LayoutInflater inflater = getLayoutInflater();
                View popupLayout = inflater.inflate(R.layout.view_menu, null);
                menuPopup.setContentView(popupLayout);

                LinearLayout shareButton = popupLayout.findViewById(R.id.btn_share);
                LinearLayout rateButton = popupLayout.findViewById(R.id.btn_rate);
                LinearLayout privacyButton = popupLayout.findViewById(R.id.btn_privacy);

                shareButton.setOnClickListener(new ShareAppClickListener(this));
                // The rate entry gets its own listener with mode 1, while privacy uses the menu
                // listener with index 0.
                rateButton.setOnClickListener(new RateClickListener(1, this));
                privacyButton.setOnClickListener(new MainMenuClickListener(0, this));

                menuPopup.setFocusable(true);
                menuPopup.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                menuPopup.setOutsideTouchable(true);
                // Anchors the popup under the menu button, moved down by 20 pixels.
                menuPopup.showAsDropDown(view, 0, 20);
                break;
            default:
                break;
        }
        // This screen is not finished here, so back from those screens returns to it.
        if (intent != null) {
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The night mode is set before super.onCreate so the chosen theme is in place when the
        // activity is created.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // In day mode on API 23 and later, the status bar icons are drawn dark so they
                // show on a light bar.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));

        setContentView(R.layout.activity_main);

        nativeExitLayout = findViewById(R.id.tv_nativeexit);
        // The ad unit id comes from string resources. NativeAdLoadedListener receives this
        // activity to handle the loaded ad, and video ads start muted.
        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, getString(R.string.pbe_native_id));
        adLoaderBuilder.forNativeAd(new NativeAdLoadedListener(this));
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
        // DomainErrorLogger is the ad listener for the native ad load.
        adLoaderBuilder.withAdListener(new DomainErrorLogger());
        AdLoader adLoader = adLoaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());


        AdRequest request = new AdRequest.Builder().build();
        // The interstitial ad loads alongside the native ad, and MainAdLoader receives this
        // activity for the load result.
        InterstitialAd.load(this, getString(R.string.pbe_interstitial_id), request, new MainAdLoader(this));

        // AppPreferences is constructed with this activity before its static editor is used on the
        // next lines.
        new AppPreferences(this);
        AppPreferences.editor.putBoolean("setIsFromConsonants", false);
        // commit writes synchronously, so the cleared setIsFromConsonants flag is stored before
        // the method goes on.
        AppPreferences.editor.commit();
        AppPreferences.setIsSettingOpen(false);
        // Resets the inherited category selection each time the home screen is created.
        selectedCategoryPosition = 0;

        learnButton = findViewById(R.id.btn_learn_language);
        revisionButton = findViewById(R.id.btn_revision);
        achievementsButton = findViewById(R.id.btn_achievements);
        dailyGoalButton = findViewById(R.id.btn_daily_goal);
        menuButton = findViewById(R.id.btn_menu);
        settingsButton = findViewById(R.id.btn_settings);
        mainScreenImage = findViewById(R.id.main_screen_img);
        mainScreenTextImage = findViewById(R.id.main_screen_txt);
        RelativeLayout layout = findViewById(R.id.main_screen_rl);
        spaceView = findViewById(R.id.space);

        learnButton.setOnClickListener(this);
        revisionButton.setOnClickListener(this);
        achievementsButton.setOnClickListener(this);
        dailyGoalButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        ImageView divider = findViewById(R.id.devider);
        // The divider is white in night mode and black in day mode, read from the mode set at the
        // top of onCreate.
        divider.setBackgroundColor(Color.parseColor(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? "#FFFFFF" : "#000000"));


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // getMetrics gives the display height without the navigation bar.
        int screenHeight = dm.heightPixels;

        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        // This is the same value as screenHeight, because both come from getMetrics.
        int usableHeight = dm1.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(dm1);
        int realHeight = dm1.heightPixels;
        // Add the navigation bar height, if any, to the display height
        int fullHeight = screenHeight + (realHeight > usableHeight ? realHeight - usableHeight : 0);

        LinearLayout buttonLayout = findViewById(R.id.layout1);
        // Three size tiers use strict comparisons. Above 1920 is large, 1281 to 1919 is medium,
        // and anything else is small, including exactly 1920 and exactly 1280. For example, a full
        // height of 1920 falls to the last branch and gets 55 dp buttons.
        if (fullHeight > 1920) {
            learnButton.getLayoutParams().height = (int) dpToPixels(getResources(), 65);
            revisionButton.getLayoutParams().height = (int) dpToPixels(getResources(), 65);
            achievementsButton.getLayoutParams().height = (int) dpToPixels(getResources(), 65);
            dailyGoalButton.getLayoutParams().height = (int) dpToPixels(getResources(), 65);
            learnButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            revisionButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            achievementsButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            dailyGoalButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            mainScreenImage.getLayoutParams().height = (int) dpToPixels(getResources(), 340);
            mainScreenImage.getLayoutParams().width = (int) dpToPixels(getResources(), 232);
            mainScreenTextImage.getLayoutParams().height = (int) dpToPixels(getResources(), 75);
        } else if (fullHeight < 1920 && fullHeight > 1280) {
            learnButton.getLayoutParams().height = (int) dpToPixels(getResources(), 65);
            revisionButton.getLayoutParams().height = (int) dpToPixels(getResources(), 65);
            achievementsButton.getLayoutParams().height = (int) dpToPixels(getResources(), 65);
            dailyGoalButton.getLayoutParams().height = (int) dpToPixels(getResources(), 56);
            learnButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            revisionButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            achievementsButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            dailyGoalButton.getLayoutParams().width = (int) dpToPixels(getResources(), 174);
            mainScreenImage.getLayoutParams().height = (int) dpToPixels(getResources(), 340);
            mainScreenImage.getLayoutParams().width = (int) dpToPixels(getResources(), 232);
            mainScreenTextImage.getLayoutParams().height = (int) dpToPixels(getResources(), 75);
        } else {
            learnButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55);
            revisionButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55);
            achievementsButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55);
            dailyGoalButton.getLayoutParams().height = (int) dpToPixels(getResources(), 55);
            learnButton.getLayoutParams().width = (int) dpToPixels(getResources(), 170);
            revisionButton.getLayoutParams().width = (int) dpToPixels(getResources(), 170);
            achievementsButton.getLayoutParams().width = (int) dpToPixels(getResources(), 170);
            dailyGoalButton.getLayoutParams().width = (int) dpToPixels(getResources(), 170);
            mainScreenImage.getLayoutParams().height = (int) dpToPixels(getResources(), 315);
            mainScreenImage.getLayoutParams().width = (int) dpToPixels(getResources(), 220);
            mainScreenTextImage.getLayoutParams().height = (int) dpToPixels(getResources(), 80);
        }

        // These sizes apply in every tier.
        mainScreenTextImage.getLayoutParams().width = (int) dpToPixels(getResources(), 260);
        settingsButton.getLayoutParams().height = (int) dpToPixels(getResources(), 60);
        settingsButton.getLayoutParams().width = (int) dpToPixels(getResources(), 60);

        spaceView.getLayoutParams().height = (int) dpToPixels(getResources(), 115);

        // Changing the LayoutParams fields in place does not lay the views out again, so each
        // resized view asks for a new layout.
        learnButton.requestLayout();
        revisionButton.requestLayout();
        achievementsButton.requestLayout();
        dailyGoalButton.requestLayout();
        mainScreenImage.requestLayout();
        mainScreenTextImage.requestLayout();
        spaceView.requestLayout();

        // Ask for the notification permission on Android 13 and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissionArray = {Manifest.permission.POST_NOTIFICATIONS};
            PermissionDispatcher.PermissionCallback callback = new PermissionDispatcher.PermissionCallback() {
                @Override
                public final void onPermissionResult(boolean allGranted, ArrayList deniedPermissions) {
                    // The callback only acts when the notification permission was denied. When
                    // everything is granted it does nothing.
                    if (!allGranted && deniedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                        // When the system still allows a rationale, a toast is enough. Otherwise a
                        // non-cancelable dialog offers to open the app settings or to wait.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS)) {
                            Toast.makeText(MainActivity.this, "Please allow the permission", Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                            builder.setMessage("Please allow the permission or you can't use this application")
                                    .setPositiveButton("Open settings", new OpenAppSettingsClickListener(MainActivity.this))
                                    .setNegativeButton("Later", new NoOpDialogClickListener());
                            AlertDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            dialog.show();
                        }
                    }
                }
            };
            // Takes the next request code from the static counter and stores the callback under
            // it. onRequestPermissionsResult passes that code back so the dispatcher can find this
            // callback.
            int requestCode = PermissionDispatcher.nextRequestCode + 1;
            PermissionDispatcher.nextRequestCode = requestCode;
            PermissionDispatcher.callbacks.put(requestCode, callback);

            boolean allGranted = true;
            // Stops at the first permission that is not granted.
            for (int i = 0; i < permissionArray.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissionArray[i]) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            // If the permission is already granted, the callback still runs through the same
            // dispatcher, with grant results all set to granted, and no system prompt appears.
            if (allGranted) {
                int[] grantResults = new int[permissionArray.length];
                Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
                PermissionDispatcher.dispatchPermissionResult(requestCode, permissionArray, grantResults);
            } else {
                ActivityCompat.requestPermissions(this, permissionArray, requestCode);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // nativeAd is not assigned in this class, so it is released only if it was set elsewhere.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result goes to the dispatcher, which looks up the callback by request
        // code, including the code registered in onCreate.
        PermissionDispatcher.dispatchPermissionResult(requestCode, permissions, grantResults);
    }

}
