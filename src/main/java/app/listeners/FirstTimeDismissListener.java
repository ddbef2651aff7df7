/*
 * Commits setIsFirstTime as false when a DialogHelper dialog is dismissed.
 */
package app.listeners;

import app.dailygoal.dialogs.AppPreferences;
import tutorial.DialogHelper;

public final class FirstTimeDismissListener implements DialogHelper.DismissListener {
    @Override
    public final void onDismiss() {
        AppPreferences.editor.putBoolean("setIsFirstTime", false);
        AppPreferences.editor.commit();
    }
}
