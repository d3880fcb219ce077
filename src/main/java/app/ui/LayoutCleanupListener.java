/*
 * Finishes removing a row when its removal animation ends, in one of two ways set by the
 * constructor. Mode 1 drops the row and an optional extra view, then re-renders the search results
 * only if every shown item still belongs to the current search's world. Mode 0 drops a saved-entry
 * row and zeroes the new first row's top margin. It then removes the matching entry from the saved
 * list in preferences, refreshes the UI and shows a popup.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.weltelor.model.ScoredVein;
import app.weltelor.model.SearchKey;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.image.ImageLoader;
import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.ArrayList;
import java.util.List;

public final class LayoutCleanupListener extends AnimatorListenerAdapter {
    public final int mode;

    public final LinearLayout container;

    public final LinearLayout content;

    /**
     * Holds a View in mode 1, removed if non-null, and a String in mode 0, compared with each
     * saved entry.
     */
    public final Object payload;

    public final MainActivity activity;

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                container.removeView(content);
                View view = (View) payload;
                if (view != null) {
                    container.removeView(view);
                }

                ImageLoader shownSearch = activity.currentSearch;
                // With no current search nothing is re-rendered.
                if (shownSearch != null) {
                    List items = activity.items;
                    // Results are re-rendered only when every item still matches the current world
                    if (!items.isEmpty()) {
                        // An empty list never enters the loop and still reaches renderResults. One
                        // id missing from the world returns before renderResults.
                        for (ScoredVein scored : (Iterable<? extends ScoredVein>) items) {
                            SearchKey search = shownSearch.key;

                            String world = search.getWorldKey();
                            boolean contains = PremiumManager.worldContainsId(world, scored.result.getId());
                            if (!contains) {
                                return;
                            }
                        }
                    }

                    activity.renderResults();
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                this.container.removeView(this.content);
                // After the removal, the former second row may now be first, so its top margin is
                // zeroed and the list starts flush. In an empty container getChildAt gives null
                // and nothing changes.
                View firstRow = this.container.getChildAt(0);

                ViewGroup.LayoutParams layoutParams = firstRow == null
                        ? null
                        : firstRow.getLayoutParams();
                LinearLayout.LayoutParams params = (layoutParams instanceof LinearLayout.LayoutParams
                        ? (LinearLayout.LayoutParams) layoutParams
                        : null
                );

                if (params != null && params.topMargin != 0) {
                    params.topMargin = 0;

                    this.container.getChildAt(0).setLayoutParams(params);
                }

                ArrayList current = activity.loadSavedEntries();

                ArrayList updated = new ArrayList();

                int index = 0;
                int count = current.size();

                // Every entry equal to payload is dropped, duplicates included: [a, b, a] with
                // payload a leaves [b].
                while (index < count) {
                    Object saved = current.get(index);
                    index++;

                    String entry = (String) saved;
                    if (!Intrinsics.areEqual(entry, payload)) {
                        updated.add(entry);
                    }
                }
                SharedPreferences savedPrefs = activity.getAppPrefs();

                // Entries are joined with savedSeparator. A limit of -1 means no limit, so the ...
                // truncation marker is never added.
                String value = CollectionsKt.joinToString(updated, activity.savedSeparator, "", "", -1, "...", null);

                // apply() writes to disk in the background while the in-memory preferences change
                // at once.
                savedPrefs.edit().putString("saved", value).apply();

                // An empty list rebuilds the whole saved view. Otherwise only the star icon is
                // updated.
                if (updated.isEmpty()) {
                    activity.refreshSavedList();
                } else {
                    activity.updateStarIcon();
                }

                String message = activity.getString(R.string.saved_removed_msg);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                MainActivity.showPopup(activity, message, null, null, 10);
                break;
        }
    }

    /**
     * Mode 1 constructor. pinnedToggle may be null.
     */
    public LayoutCleanupListener(LinearLayout container, LinearLayout row, View pinnedToggle, MainActivity activity) {
        this.mode = 1;
        this.container = container;
        this.content = row;
        this.payload = pinnedToggle;
        this.activity = activity;
    }

    /**
     * Mode 0 constructor. packageName is the saved entry to remove.
     */
    public LayoutCleanupListener(LinearLayout container, LinearLayout row, MainActivity activity, String packageName) {
        this.mode = 0;
        this.container = container;
        this.content = row;
        this.activity = activity;
        this.payload = packageName;
    }
}
