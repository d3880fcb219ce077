/*
 * Runs one of two deferred UI jobs, chosen by kind. Kind 0 collapses a row of a LinearLayout by
 * animating its height to zero over 320 ms. It passes the row and the sibling above it to a
 * FadeListener for each frame and to a LayoutCleanupListener for the end. Any other kind scrolls a
 * HorizontalScrollView to the item at the selected index. The three Object fields are cast
 * differently per kind, so callers must pass the matching types.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import diy.nexushub.orefinder.MainActivity;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import app.weltelor.ui.ViewHelpers;

public final class LayoutTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object anchor;
    public final Object extra;
    public final MainActivity activity;

    public LayoutTask(Object target, Object anchor, Object extra, MainActivity activity, int kind) {
        this.kind = kind; this.target = target; this.anchor = anchor;
        this.extra = extra; this.activity = activity;
    }

    @Override
    public final void run() { switch (kind) {
        case 0: { LinearLayout parent = (LinearLayout) target; LinearLayout row = (LinearLayout) anchor;
            PathInterpolator interpolator = (PathInterpolator) extra;
            // previous stays null when the row is the first child, or when it is not a child at
            // all and indexOfChild returns -1.
            int index = parent.indexOfChild(row); View previous = null;
            if (index > 0) previous = parent.getChildAt(index - 1);
            // animate the row's height down to zero
            ValueAnimator animator = ValueAnimator.ofInt(row.getHeight(), 0);
            animator.setDuration(320L); animator.setInterpolator(interpolator);
            animator.addUpdateListener(new FadeListener(row, previous));
            animator.addListener(new LayoutCleanupListener(parent, row, previous, activity));
            animator.start();
            break; }
        default: { ArrayList items = (ArrayList) target; Ref.IntRef selected = (Ref.IntRef) anchor;
            HorizontalScrollView scrollView = (HorizontalScrollView) extra;
            // getOrNull yields null for an out-of-range index, so a stale or negative selection
            // skips the scroll instead of throwing.
            FrameLayout item = (FrameLayout) CollectionsKt.getOrNull(items, selected.element);
            // scroll the selected item close to the left edge, never past the start
            if (item != null) { int left = item.getLeft() - ViewHelpers.dp(activity, 40);
                // For example, an item at 50 px with 40 dp equal to 80 px gives -30, which is
                // clamped to 0.
                scrollView.scrollTo(left < 0 ? 0 : left, 0); }
            break; } } }
}
