package com.jalberex.learnkoreanlanguage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Collection;
import java.util.HashMap;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import app.dailygoal.dialogs.LessonActivity;

/**
 * What the tests share: Robolectric's media player is told every clip lasts 400 ms, the zip
 * extraction runs at once instead of on a worker thread, and screens are started and followed the
 * way the app starts them.
 */
@Config(shadows = TestSupport.SpeedPlayer.class)
public abstract class TestSupport {

    /** Robolectric's player has no playback parameters (native): the app sets the clip speed. */
    @Implements(MediaPlayer.class)
    public static class SpeedPlayer extends ShadowMediaPlayer {
        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return new PlaybackParams();
        }
    }

    /**
     * FileProvider keeps each authority's roots in a static map, but each test has new data
     * folders; no player of an earlier test is left in the app's static field; and AppCompat
     * forgets the activities of earlier tests, or a night-mode change would recreate them too.
     */
    @Before
    public void setUpHost() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        LessonActivity.mediaPlayer = null;
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
    }

    /** Clips whose path ends so cannot be opened: the player factory gives null for them. */
    protected static void unplayable(String... ends) {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (String end : ends)
                if (ReflectionHelpers.<String>getField(source, "dataSource").endsWith(end)) return null;
            return new ShadowMediaPlayer.MediaInfo(400, 0);
        });
    }

    /** Runs the main thread's queue for the given time. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts a screen with the given intent extras, as the app's own intents do. */
    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** The next screen that the activity started, opened with that intent. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertNotNull("no screen was started", next);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    /** Row pos of a screen's list, scrolled into view and laid out. */
    protected static View row(Activity screen, int listId, int pos) {
        RecyclerView list = screen.findViewById(listId);
        list.scrollToPosition(pos);
        idle(20);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps row pos of the lesson list; after first-use extraction and the 1 s ad step the screen opens. */
    protected static <T extends Activity> T openLesson(CategoryActivity lessons, int pos, Class<T> screen) {
        row(lessons, R.id.rc_category, pos).performClick();
        idle(1100);
        return follow(lessons, screen);
    }

    protected static <T extends Activity> T openLesson(int pos, Class<T> screen) {
        return openLesson(start(CategoryActivity.class), pos, screen);
    }
}
