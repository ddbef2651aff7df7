/*
 * Gives a category row a pressed look on older Android releases by swapping its image with Glide.
 * Touch down loads the pressed image for the row's position, and cancel or up restores the normal
 * image. Both images come from static lists in CategoryActivity indexed by position. The listener
 * always returns false, so it never consumes the event.
 */
package app.listeners;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalberex.learnkoreanlanguage.CategoryActivity;

public final class CategoryTouchListener implements View.OnTouchListener {
    public final CategoryActivity.CategoryAdapter adapter;
    public final int position;
    public final CategoryActivity.CategoryAdapter.ItemViewHolder itemHolder;

    public CategoryTouchListener(CategoryActivity.CategoryAdapter adapter, int position,
                          CategoryActivity.CategoryAdapter.ItemViewHolder itemHolder) {
        this.adapter = adapter;
        this.position = position;
        this.itemHolder = itemHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only API 27 (O_MR1) and below swap images. On newer releases this listener changes
        // nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
        // On press, the pressedImages entry for this row is loaded into categoryImage.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Glide is tied to the application context rather than the activity, so the request
            // follows the app's lifetime.
            RequestManager requestManager = Glide.with(adapter.activity.getApplicationContext());
            Object image = CategoryActivity.pressedImages.get(position);
            requestManager.load(image).into(itemHolder.categoryImage);
        }
        // Cancel arrives when the gesture is taken away, for example by a scroll. Without
        // restoring here, the row would stay in its pressed image.
        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            RequestManager requestManager = Glide.with(adapter.activity.getApplicationContext());
            Object image = CategoryActivity.normalImages.get(position);
            requestManager.load(image).into(itemHolder.categoryImage);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RequestManager requestManager = Glide.with(adapter.activity.getApplicationContext());
            Object image = CategoryActivity.normalImages.get(position);
            requestManager.load(image).into(itemHolder.categoryImage);
        }
        }
        // Returning true would consume the touch and keep the view's own click handling from
        // running.
        return false;
    }
}
