package app.listeners;

import android.widget.ProgressBar;

/**
 * First half of an achievement label: the bar's progress and the separator, e.g. "12/".
 */
public final class ProgressLabelFormatter {
    public static void append(ProgressBar progressBar, StringBuilder label, String separator) {
        label.append(progressBar.getProgress());
        label.append(separator);
    }
}
