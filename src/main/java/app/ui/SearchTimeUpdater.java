/*
 * A Runnable that finishes one search on MainActivity. If the search is still current, it applies
 * the results through the stored MainActivityAction. It then shows the time text when there is no
 * status message and the list is not empty. With animate set, it also ends the loading state,
 * marks the next render as animated and fades the time label in.
 */
package app.ui;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTimeUpdater implements Runnable {

    /**
     * The searchId this update belongs to; it is compared with the activity's current searchId
     * when the update runs.
     */
    public final int expectedId;
    public final MainActivity activity;
    public final boolean animate;
    public final MainActivityAction results;
    public final String timeText;

    public SearchTimeUpdater(int expectedId, MainActivity activity, boolean animate,
                             MainActivityAction results, String timeText) {
        this.expectedId = expectedId;
        this.activity = activity;
        this.animate = animate;
        this.results = results;
        this.timeText = timeText;
    }

    @Override
    public final void run() {
        // Runs only if the page id captured at post time still equals searchId, so output from
        // an older search is dropped.
        if (this.expectedId == this.activity.searchId) {
            String status;
            if (this.animate) {
                // Both flags are set before results.invoke, so they are already in place when it
                // rerenders.
                this.activity.loading = false;
                this.activity.animateNext = true;
            }

            this.results.invoke();
            // Read after invoke, which, for the state kind, copies the new status into lastStatus.
            status = this.activity.lastStatus;
            // A status message or an empty list leaves the time label untouched.
            if (status == null && !this.activity.items.isEmpty()) {
                TextView label = this.activity.searchTime;
                if (label != null) {
                    label.setText(this.timeText);
                    label = this.activity.searchTime;
                    if (label != null) {
                        label.setVisibility(View.VISIBLE);
                        View view;
                        if (this.animate) {
                            view = this.activity.searchTime;
                            if (view != null) {
                                // The label starts transparent, begins fading 250 ms after start
                                // and takes 400 ms, reaching full opacity at 650 ms.
                                view.setAlpha(0.0F);
                                view = this.activity.searchTime;
                                if (view != null) {
                                    ViewPropertyAnimator animator = view.animate();
                                    animator.alpha(1.0F).setStartDelay(250L).setDuration(400L).start();
                                    return;
                                }

                                // A null searchTime at any read throws, as reading an unassigned
                                // lateinit property would.
                                Intrinsics.throwUninitializedPropertyAccessException("searchTime");
                                throw null;
                            }

                            Intrinsics.throwUninitializedPropertyAccessException("searchTime");
                            throw null;
                        }

                        return;
                    }

                    Intrinsics.throwUninitializedPropertyAccessException("searchTime");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("searchTime");
                throw null;
            }

        }
    }
}
