/*
 * Receives each loaded native ad and picks where to store it by checking the activity's runtime
 * type against three subclasses, each with its own nativeAd field.
 */
package app.listeners;

import com.google.android.gms.ads.nativead.NativeAd;

import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.PracticeActivity;
import com.jalberex.learnkoreanlanguage.SettingActivity;

import app.dailygoal.dialogs.LessonActivity;

/**
 * Keeps the latest native ad in the activity that asked for it (MainActivity, SettingActivity or
 * PracticeActivity), destroying the one it replaces. The activity destroys the last one in
 * onDestroy.
 */
public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
    /**
     * Declared as the shared base type so one listener class serves all three screens.
     */
    public final LessonActivity activity;

    public NativeAdLoadedListener(LessonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        // For a LessonActivity of any other type no branch matches and the call returns without
        // touching the ad.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity.nativeAd != null) {
                // The old ad is destroyed before the field is overwritten, since after the
                // assignment this code holds no reference to it.
                mainActivity.nativeAd.destroy();
            }
            mainActivity.nativeAd = nativeAd;
        } else if (activity instanceof SettingActivity) {
            SettingActivity settingActivity = (SettingActivity) activity;
            if (settingActivity.nativeAd != null) {
                settingActivity.nativeAd.destroy();
            }
            settingActivity.nativeAd = nativeAd;
        } else if (activity instanceof PracticeActivity) {
            PracticeActivity practiceActivity = (PracticeActivity) activity;
            if (practiceActivity.nativeAd != null) {
                practiceActivity.nativeAd.destroy();
            }
            practiceActivity.nativeAd = nativeAd;
        }
    }
}
