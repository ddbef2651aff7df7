/*
 * Adds or removes one list row in the shared favorites when it is clicked. It stops any playback,
 * then changes the row's name and audio path in the two static lists on LessonActivity. Each list
 * is saved to preferences as one string with every entry followed by "@". Then views in the owning
 * RevisionActivity are hidden according to how many favorites remain, and the adapter is
 * refreshed.
 */
package com.jalberex.learnkoreanlanguage;

import android.view.View;

import app.dailygoal.dialogs.AppPreferences;
import app.dailygoal.dialogs.LessonActivity;

/**
 * Each instance is bound to one row: position indexes owner.items for the name and
 * owner.audioPaths for the sound.
 */
public final class FavoriteToggleListener implements View.OnClickListener{

    public final RevisionActivity.CategoryAdapter owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        RevisionActivity revisionActivity = owner.outer;
        // Both markers go to -1 and playback stops before either favorites list changes.
        revisionActivity.selectedIndex = -1;
        revisionActivity.playingIndex = -1;
        revisionActivity.stopPlayback();
        // favoriteNames and favoriteSounds are kept in step by position. Each entry is added to or
        // removed from both by value, and only the first match is removed.
        if (LessonActivity.favoriteNames.contains(owner.items.get(position))) {
            LessonActivity.favoriteSounds.remove(owner.audioPaths.get(position));
            LessonActivity.favoriteNames.remove(owner.items.get(position));
        } else {
            LessonActivity.favoriteSounds.add(owner.audioPaths.get(position));
            LessonActivity.favoriteNames.add((String) owner.items.get(position));
        }

        if (LessonActivity.favoriteNames != null) {
            StringBuilder favBuilder = new StringBuilder();
            int i = 0;

            // Joins every non-empty name with a trailing "@". For example, ["a", "", "b"] is saved
            // as "a@b@".
            for(int last = LessonActivity.favoriteNames.size() - 1; i <= last; ++i) {
                if (!LessonActivity.favoriteNames.get(i).equalsIgnoreCase("")) {
                    favBuilder.append(LessonActivity.favoriteNames.get(i));
                    favBuilder.append("@");
                }
            }

            String favItems = String.valueOf(favBuilder);
            AppPreferences.editor.putString("setFavArray", favItems);
            // commit writes synchronously, so the string is stored before the count checks below
            // run.
            AppPreferences.editor.commit();
        }

        if (LessonActivity.favoriteSounds != null) {
            StringBuilder soundBuilder = new StringBuilder();
            int i = 0;

            // Same joining as for names: empty paths are skipped and each kept path is followed by
            // "@".
            for(int last = LessonActivity.favoriteSounds.size() - 1; i <= last; ++i) {
                if (!LessonActivity.favoriteSounds.get(i).equalsIgnoreCase("")) {
                    soundBuilder.append(LessonActivity.favoriteSounds.get(i));
                    soundBuilder.append("@");
                }
            }

            String favSoundItems = String.valueOf(soundBuilder);
            AppPreferences.editor.putString("setFavSound", favSoundItems);
            AppPreferences.editor.commit();
        }

        // With no favorites left, the empty message replaces the revision layout.
        if (LessonActivity.favoriteNames.size() == 0) {
            owner.outer.emptyText.setVisibility(View.VISIBLE);
            owner.outer.revisionLayout.setVisibility(View.GONE);
            owner.outer.btnPractice.setVisibility(View.GONE);
        }

        // Fewer than 10 favorites, for example 9, also hides the practice button.
        if (LessonActivity.favoriteNames.size() < 10) {
            owner.outer.btnPractice.setVisibility(View.GONE);
        }

        // Rebinds the rows against the updated favorites.
        owner.notifyDataSetChanged();
    }

    public FavoriteToggleListener(RevisionActivity.CategoryAdapter adapter, int itemPosition) {
        owner = adapter;
        position = itemPosition;
    }
}
