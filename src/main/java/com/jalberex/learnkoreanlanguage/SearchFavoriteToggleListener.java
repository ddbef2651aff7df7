/*
 * Toggles one search result in or out of the favorites held in LessonActivity's static lists,
 * saves both lists to preferences and refreshes the adapter. Names and audio paths are parallel
 * lists: the same position picks the item and its sound, and both are added or removed together.
 * Each list is saved as a single string with "@" after every entry.
 */
package com.jalberex.learnkoreanlanguage;

import android.view.View;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

public final class SearchFavoriteToggleListener implements View.OnClickListener {
    public final SearchActivity.SearchResultAdapter owner;
    public final int position;
    public SearchFavoriteToggleListener(SearchActivity.SearchResultAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Either list being null triggers loadFavorites on the owner's activity; the contains
        // check below then uses favoriteNames directly.
        if (LessonActivity.favoriteNames == null || LessonActivity.favoriteSounds == null) {
            this.owner.activity.loadFavorites();
        }
        if (LessonActivity.favoriteNames.contains(owner.items.get(position))) {
            // Removal is by value, so the first equal entry in each list is dropped, with the
            // sound removed before the name.
            LessonActivity.favoriteSounds.remove(owner.audioPaths.get(position));
            LessonActivity.favoriteNames.remove(owner.items.get(position));
        } else {
            LessonActivity.favoriteSounds.add(owner.audioPaths.get(position));
            LessonActivity.favoriteNames.add((String) owner.items.get(position));
        }
        if (LessonActivity.favoriteNames != null) {
            StringBuilder favBuilder = new StringBuilder();
            int i = 0;
            // Entries of one character or less are left out of the saved string; for ["hi", "x",
            // "bye"] the result is "hi@bye@".
            while (i <= LessonActivity.favoriteNames.size() - 1) {
                if (LessonActivity.favoriteNames.get(i).length() > 1) {
                    favBuilder.append(LessonActivity.favoriteNames.get(i)).append("@");
                }
                i++;
            }
            String favItems = String.valueOf(favBuilder);
            AppPreferences.editor.putString("setFavArray", favItems);
            AppPreferences.editor.commit();
        }

        if (LessonActivity.favoriteSounds != null) {
            StringBuilder soundBuilder = new StringBuilder();
            int j = 0;
            while (j <= LessonActivity.favoriteSounds.size() - 1) {
                if (LessonActivity.favoriteSounds.get(j).length() > 1) {
                    soundBuilder.append(LessonActivity.favoriteSounds.get(j)).append("@");
                }
                j++;
            }
            String favSoundItems = String.valueOf(soundBuilder);
            AppPreferences.editor.putString("setFavSound", favSoundItems);
            AppPreferences.editor.commit();
        }
        // Rows rebind against the updated favorites lists.
        this.owner.notifyDataSetChanged();
    }
}
