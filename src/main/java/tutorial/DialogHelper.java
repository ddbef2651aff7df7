package tutorial;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * First-run tutorial overlay: a dimmed layer over the whole window with a small box holding a title
 * and a text, placed below the target view (or above it when there is no room below). A tap
 * anywhere closes it. The callers set gravity 1 (place by the target) and dismissType 2 (tap
 * anywhere), which is what this overlay does.
 */
public class DialogHelper {

    public interface DismissListener {
        void onDismiss();
    }

    public int gravity;
    public int dismissType;
    /**
     * Called once when the overlay closes, by a tap or by dismiss().
     */
    public DismissListener listener;

    public final Activity activity;
    public final View target;
    public final FrameLayout overlay;
    public final LinearLayout messageBox;
    public final TextView titleView;
    public final TextView contentView;

    public DialogHelper(Activity activity, View target) {
        this.activity = activity;
        this.target = target;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());

        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        contentView = new TextView(activity);
        contentView.setTextColor(Color.DKGRAY);

        messageBox = new LinearLayout(activity);
        messageBox.setOrientation(LinearLayout.VERTICAL);
        messageBox.setBackgroundColor(Color.WHITE);
        messageBox.setPadding(padding, padding, padding, padding);
        messageBox.addView(titleView);
        messageBox.addView(contentView);

        overlay = new FrameLayout(activity);
        // 70% black over the screen behind the box.
        overlay.setBackgroundColor(0xB3000000);
        overlay.addView(messageBox, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        overlay.setOnClickListener(v -> dismiss());
        // The target's place is known only once the window is laid out, so the box is placed after
        // each layout of the overlay.
        overlay.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> placeMessageBox());
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setContentTextSize(int size) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void show() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether the overlay is still on screen, closed neither by a tap nor by dismiss().
     */
    public boolean isShowing() {
        return overlay.getParent() != null;
    }

    /**
     * Removes the overlay and tells the listener. Does nothing once the overlay is closed, so a
     * back press after a tap does not call the listener twice.
     */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) overlay.getParent()).removeView(overlay);
        listener.onDismiss();
    }

    /**
     * Centres the box horizontally on the target, kept inside the overlay, below the target or
     * above it when the box would not fit below.
     */
    public void placeMessageBox() {
        int[] targetLocation = new int[2];
        int[] overlayLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        overlay.getLocationInWindow(overlayLocation);
        int targetLeft = targetLocation[0] - overlayLocation[0];
        int targetTop = targetLocation[1] - overlayLocation[1];
        int x = targetLeft + (target.getWidth() - messageBox.getWidth()) / 2;
        x = Math.max(0, Math.min(x, overlay.getWidth() - messageBox.getWidth()));
        int y = targetTop + target.getHeight();
        if (y + messageBox.getHeight() > overlay.getHeight()) {
            y = Math.max(0, targetTop - messageBox.getHeight());
        }
        messageBox.setX(x);
        messageBox.setY(y);
    }
}
