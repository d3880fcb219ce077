package app.ui;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.ScrollView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * After the next layout, animates the scroll so the first target view sits about a third of the
 * viewport below the top edge. With no target, it scrolls to the bottom.
 */
public final class ScrollToViewListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ScrollView scrollView;
    public final List targets;

    public ScrollToViewListener(ScrollView scrollView, List list) {
        this.scrollView = scrollView;
        this.targets = list;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int iMax;
        final ScrollView scrollView = this.scrollView;
        // Removed at once so this runs only once.
        scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The furthest the view can scroll: content height minus viewport height, never below 0.
        int height = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
        if (height < 0) {
            height = 0;
        }
        List list = this.targets;
        View view = (View) CollectionsKt.firstOrNull(list);
        // Offset of the target inside the scrolled content
        int top = 0;
        // Adds up getTop() through the parents up to the content child, giving the target's offset
        // inside the scrolled content.
        for (View view2 = view; view2 != null && view2 != scrollView.getChildAt(0); view2 = ((ViewParent) view2.getParent()) instanceof View ? (View) ((ViewParent) view2.getParent()) : null) {
            top += view2.getTop();
        }
        if (view != null) {
            // For example, with the target at 900 and a viewport of 600, the aim is 700.
            iMax = RangesKt.coerceIn(top - (scrollView.getHeight() / 3), scrollView.getScrollY(), height);
        } else {
            iMax = height;
        }
        ObjectAnimator objectAnimatorOfInt = ObjectAnimator.ofInt(scrollView, "scrollY", scrollView.getScrollY(), iMax);
        // Runs for 1.3 s after a 150 ms delay.
        objectAnimatorOfInt.setDuration(1300L);
        objectAnimatorOfInt.setStartDelay(150L);
        objectAnimatorOfInt.setInterpolator(new PathInterpolator(0.45f, 0.0f, 0.2f, 1.0f));
        objectAnimatorOfInt.start();
    }
}
