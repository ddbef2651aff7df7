/*
 * Shows the privacy policy from a bundled HTML asset in a WebView, picking the dark or light page
 * to match the app's night mode flag. Back, from either the button or the system key, opens
 * MainActivity and finishes this screen.
 */
package com.jalberex.learnkoreanlanguage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.jalberex.learnkoreanlanguage.Utils.InitApplication;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class PrivacyActivity extends AppCompatActivity {
    public WebView mWebView;

    @SuppressLint("ResourceAsColor")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the screen is created with the matching theme.
        if (InitApplication.getInstance().isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        ImageView backBtn = findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                onBackPressed();
            }
        });

        mWebView = findViewById(R.id.webPrivacy);
        //init webview
        mWebView.getSettings().setJavaScriptEnabled(true);

        // Reads the same flag as the theme choice above, so the page and the theme agree.
        if (InitApplication.getInstance().isNightMode) {
            mWebView.loadUrl("file:///android_asset/privacy_dark.html");
        } else {
            mWebView.loadUrl("file:///android_asset/privacy_light.html");
        }


        // change color with theme
        mWebView.getSettings();
        // Uses a day/night color resource so the area behind the page matches the current theme.
        mWebView.setBackgroundColor(getResources().getColor(R.color.daynight_backColor));
    }

    /**
     * Starts MainActivity explicitly rather than returning through the back stack, then finishes
     * this screen.
     */
    @Override
    public final void onBackPressed() {
        startActivity(new Intent(PrivacyActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }


}
