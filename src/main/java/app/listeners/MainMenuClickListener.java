/*
 * Click listener for two cases chosen by type. Type 0 treats target as MainActivity: it closes the
 * menu popup and opens PrivacyActivity with a slide transition. Any other type treats target as a
 * Dialog and dismisses it.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jalberex.learnkoreanlanguage.MainActivity;
import com.jalberex.learnkoreanlanguage.PrivacyActivity;
import com.jalberex.learnkoreanlanguage.R;

public final class MainMenuClickListener implements View.OnClickListener {

    public final int type;
    /**
     * The target must match the type, or the cast in onClick throws ClassCastException; type 0
     * with a Dialog, for example, fails.
     */
    public final Object target;

    public MainMenuClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                MainActivity mainActivity = (MainActivity) target;
                mainActivity.menuPopup.dismiss();
                mainActivity.startActivity(new Intent(mainActivity, PrivacyActivity.class));
                mainActivity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            default:
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                break;
        }
    }
}
