package actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.jalberex.learnkoreanlanguage.MainActivity;

/**
 * Menu "Rate": closes the menu popup and opens the app's store page. Type 1 with a MainActivity
 * target is the only use.
 */
public final class RateClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public RateClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        MainActivity act = (MainActivity) target;
        act.menuPopup.dismiss();
        act.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(new StringBuilder().append("http://play.google.com/store/apps/details?id=").append(act.getPackageName()).toString())));
    }
}
