/*
 * Resets the first-time goal flag when a tutorial dialog is dismissed, and provides static helpers
 * for joining strings and naming mode numbers.
 */
package app.listeners;

import app.dailygoal.dialogs.AppPreferences;
import tutorial.DialogHelper;

public final class DismissHandler implements DialogHelper.DismissListener {

    public static String concatMixed(String s, int i, String s2, int i2) {
        return (s + i + s2 + i2);
    }

    public static String concat(String s, String s2) {
        return (s + s2);
    }

    public static String modeName(int mode) {
        // Only 1 and 2 have names, so any other mode, such as 0, returns the text "null".
        return (mode == 1 ? "EXPONENTIAL" : mode == 2 ? "LINEAR" : "null");
    }

    @Override
    public void onDismiss() {
        AppPreferences.resetIsFirstTimeGoal();
    }
}
