package com.jalberex.learnkoreanlanguage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;

import app.dailygoal.dialogs.LessonActivity;

/** The way into the exercises (lesson list, word list, practice hub) and the four answer cards. */
public abstract class ExerciseSupport extends TestSupport {

    protected static final int[] CARDS = {R.id.ll_option_A, R.id.ll_option_B, R.id.ll_option_C, R.id.ll_option_D};
    protected static final int[] LINES = {R.id.txt_optA_1, R.id.txt_optB_1, R.id.txt_optC_1, R.id.txt_optD_1};

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("SAVED_DATA", 0);
    }

    /** The lesson's practice hub, reached from its word list. */
    protected static PracticeActivity practice(int position) {
        CategoryItemClickedActivity words = openLesson(position, CategoryItemClickedActivity.class);
        words.findViewById(R.id.btn_practice).performClick();
        return follow(words, PracticeActivity.class);
    }

    /** Taps a practice tile and opens the exercise it starts. */
    protected static <T extends Activity> T tile(Activity hub, int tile, Class<T> exercise) {
        hub.findViewById(tile).performClick();
        return follow(hub, exercise);
    }

    /** The index in the cached lists of the question on screen. */
    protected static int asked() {
        return LessonActivity.scores.get(LessonActivity.sessionLimit);
    }

    protected static int progress(Activity a) {
        return ((ProgressBar) a.findViewById(R.id.answerProgress)).getProgress();
    }

    /** Answers each question right, pressing Next, until Finish is pressed; returns the words asked. */
    protected static List<Integer> answerAll(Activity a, List<String> answers) {
        List<Integer> asked = new ArrayList<>();
        while (true) {
            idle(600);
            asked.add(asked());
            card(a, answers.get(asked()), true).performClick();
            boolean last = finish(a, R.id.btn_next);
            a.findViewById(R.id.btn_next).performClick();
            if (last) return asked;
        }
    }

    /** The card whose first line is (or, for wrong, is not) the given text. */
    protected static View card(Activity a, String line1, boolean right) {
        for (int i = 0; i < 4; i++)
            if (((TextView) a.findViewById(LINES[i])).getText().toString().equals(line1) == right)
                return a.findViewById(CARDS[i]);
        throw new AssertionError("no card for " + line1);
    }

    /** Whether the Next button shows Finish. */
    protected static boolean finish(Activity a, int next) {
        return shadowOf(((ImageView) a.findViewById(next)).getDrawable()).getCreatedFromResId() == R.drawable.btn_finish;
    }

    /** The marks shown on the cards. */
    protected static String marks(Activity a) {
        int wrong = 0, right = 0;
        for (int id : new int[]{R.id.btn_wrong_A, R.id.btn_wrong_B, R.id.btn_wrong_C, R.id.btn_wrong_D}) if (shown(a, id)) wrong++;
        for (int id : new int[]{R.id.btn_right_A, R.id.btn_right_B, R.id.btn_right_C, R.id.btn_right_D}) if (shown(a, id)) right++;
        return wrong + " wrong, " + right + " right";
    }

    protected static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Whether the player holds this clip file. */
    protected static boolean playing(String path) {
        return shadowOf(LessonActivity.mediaPlayer).getDataSource().equals(DataSource.toDataSource(path));
    }

    /** The raw sound effect the player holds (0 for none). */
    protected static int effect() {
        return LessonActivity.mediaPlayer == null ? 0 : shadowOf(LessonActivity.mediaPlayer).getSourceResId();
    }

    /** The favourites of an earlier use: the ten Numbers words liked from the last to the first. */
    protected static RevisionPracticeActivity revisionPractice() throws JSONException {
        JSONArray numbers = new JSONArray(LessonActivity.readDataJson(RuntimeEnvironment.getApplication()))
                .getJSONObject(2).getJSONArray("data");
        StringBuilder words = new StringBuilder(), sounds = new StringBuilder();
        for (int i = 9; i >= 0; i--) {
            words.append(numbers.getString(i)).append('@');
            sounds.append(clip(i)).append('@');
        }
        prefs().edit().putString("setFavArray", words.toString()).putString("setFavSound", sounds.toString()).commit();
        RevisionActivity revision = start(RevisionActivity.class);
        return tile(revision, R.id.btn_practice, RevisionPracticeActivity.class);
    }

    /** The sound file of the i-th Numbers word, as Sound.zip extracts it. */
    protected static String clip(int i) {
        return RuntimeEnvironment.getApplication().getFilesDir() + String.format("/Sound/Numbers/%02d.wav", i + 1);
    }

    /** Presses close and answers the quit dialog, which must ask the app's question. */
    protected static void quit(Activity a, int button) {
        a.findViewById(R.id.btn_close).performClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to go back without completing this quiz?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle(10);
    }

    /** Waits for the completion dialog, checks its message and presses continue. */
    protected static void complete(String message) {
        idle(60);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.txt_msg)).getText().toString());
        dialog.findViewById(R.id.btn_continue).performClick();
    }
}
