/*
 * Serves two adapters through one class, chosen by kind. For kind 0, a tap toggles the row's word
 * in the shared favourites held by LessonActivity, keeping the name list and sound path list in
 * step. It then saves both lists to preferences as strings joined with '@' and redraws the list.
 * Any other kind plays the row through the revision adapter.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalberex.learnkoreanlanguage.CategoryItemClickedActivity;
import com.jalberex.learnkoreanlanguage.RevisionActivity;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

public final class FavouriteToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;

    public FavouriteToggleClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // The local adapter shadows the field. Kind 0 needs a CategoryItemClickedActivity
                // adapter, or this cast throws ClassCastException.
                final CategoryItemClickedActivity.CategoryAdapter adapter = (CategoryItemClickedActivity.CategoryAdapter) this.adapter;
                if (LessonActivity.favoriteNames == null || LessonActivity.favoriteSounds == null) {
                    // Loads the saved lists when either one is null. The steps below then use both
                    // lists without checking again.
                    adapter.outer.loadSavedLists();
                }
                // Membership is tested on names only. The name and the audio path at the same row
                // position are then removed or added together.
                if (LessonActivity.favoriteNames.contains(adapter.items.get(position))) {
                    LessonActivity.favoriteSounds.remove(adapter.audioPaths.get(position));
                    LessonActivity.favoriteNames.remove(adapter.items.get(position));
                } else {
                    LessonActivity.favoriteSounds.add(adapter.audioPaths.get(position));
                    LessonActivity.favoriteNames.add(adapter.items.get(position));
                }
                if (LessonActivity.favoriteNames != null) {
                    StringBuilder sb = new StringBuilder();
                    // Entries of length 0 or 1 are skipped. Each kept entry is followed by '@', so
                    // names "hello" and "thanks" give "hello@thanks@".
                    for (int i = 0; i <= LessonActivity.favoriteNames.size() - 1; i++) {
                        if (LessonActivity.favoriteNames.get(i).length() > 1) {
                            sb.append(LessonActivity.favoriteNames.get(i));
                            sb.append("@");
                        }
                    }
                    String str = String.valueOf(sb);
                    AppPreferences.editor.putString("setFavArray", str);
                    AppPreferences.editor.commit();
                }
                if (LessonActivity.favoriteSounds != null) {
                    StringBuilder sb = new StringBuilder();
                    // Sound paths are filtered and joined the same way, under their own key.
                    for (int i = 0; i <= LessonActivity.favoriteSounds.size() - 1; i++) {
                        if (LessonActivity.favoriteSounds.get(i).length() > 1) {
                            sb.append(LessonActivity.favoriteSounds.get(i));
                            sb.append("@");
                        }
                    }
                    String str = String.valueOf(sb);
                    AppPreferences.editor.putString("setFavSound", str);
                    AppPreferences.editor.commit();
                }
                // Redraws the list so each row shows its new favourite state.
                adapter.notifyDataSetChanged();
                return;
            // Any kind other than 0 is cast to RevisionActivity's adapter and plays the row, as in
            // SwitchableItemClickListener.
            default:
                ((RevisionActivity.CategoryAdapter) this.adapter).playItem(this.position);
        }
    }
}
