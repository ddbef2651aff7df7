package app.listeners;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Second half of an achievement label: appends the bar's max and shows the label, e.g. "12/15".
 */
public final class TextLabelAppender {
    public static void apply(ProgressBar progressBar, StringBuilder label, TextView textView) {
        label.append(progressBar.getMax());
        textView.setText(label);
    }
}
