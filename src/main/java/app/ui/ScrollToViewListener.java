/*
 * After the next layout, smoothly scrolls a ScrollView so that the first target view sits a third
 * of the way down. When the list is empty it scrolls to the bottom instead.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.ScrollView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class ScrollToViewListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;
    public final List targets;

    public ScrollToViewListener(ScrollView scrollView, List targets) {
        this.scrollView = scrollView;
        this.targets = targets;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int targetY;
        final ScrollView scrollView = this.scrollView;
        // Removed at once so the scroll runs only once, after the first layout in which sizes are
        // known.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int maxScroll = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        View target = (View) CollectionsKt.firstOrNull(this.targets);
        // Offset of the target inside the scrolled content
        int top = 0;
        // Sums getTop up the parent chain until the scroll content, since getTop is relative to
        // the direct parent only.
        for (View node = target; node != null && node != scrollView.getChildAt(0); node = node.getParent() instanceof View ? (View) node.getParent() : null) {
            top += node.getTop();
        }
        if (target != null) {
            // Example: top 900 and view height 600 give 700, and with scrollY 100 and maxScroll
            // 1500 it stays 700. The lower bound is the current scrollY, so this never scrolls up.
            targetY = RangesKt.coerceIn(top - (scrollView.getHeight() / 3), scrollView.getScrollY(), maxScroll);
        } else {
            targetY = maxScroll;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(scrollView, "scrollY", scrollView.getScrollY(), targetY);
        animator.setDuration(1300L);
        animator.setStartDelay(150L);
        animator.setInterpolator(new PathInterpolator(0.45f, 0.0f, 0.2f, 1.0f));
        animator.start();
    }
}
