/*
 * Caps a ScrollView's height at maxHeight after each layout pass and leaves shorter views to size
 * themselves.
 */
package app.ui;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class ScrollHeightLimiter implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int maxHeight;
    public final ScrollView scrollView;

    public ScrollHeightLimiter(ScrollView scrollView, int maxHeight) {
        this.scrollView = scrollView;
        this.maxHeight = maxHeight;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ScrollView scrollView = this.scrollView;
        // Only shrinks. Once the height equals maxHeight this check fails, so later layouts make
        // no further change. The listener stays registered.
        if (scrollView.getHeight() > this.maxHeight) {
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            layoutParams.height = this.maxHeight;
            scrollView.setLayoutParams(layoutParams);
            scrollView.requestLayout();
        }
    }
}
