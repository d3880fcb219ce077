/*
 * Layout-change listener that works out half of the frame's inner width from the new bounds. When
 * the view's layout width differs from that, it posts a SlideRunnable with the new width to the
 * frame.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import diy.nexushub.orefinder.MainActivity;

// Keeps the view's width at half of the frame's inner width.
public final class LayoutWidthSync implements View.OnLayoutChangeListener {
    public final FrameLayout frame;
    public final View view;
    public final MainActivity activity;

    public LayoutWidthSync(FrameLayout frame, View view, MainActivity activity) {
        this.frame = frame;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View changedView, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        FrameLayout frame = this.frame;
        // Example: bounds 0 to 400 with 10 px padding on each side give (400 - 20) / 2 = 190;
        // integer division drops an odd pixel.
        int halfWidth = (((right - left) - frame.getPaddingLeft()) - frame.getPaddingRight()) / 2;
        View indicator = this.view;
        // A post happens only on a mismatch, so once the width matches, further layout changes
        // post nothing.
        if (indicator.getLayoutParams().width != halfWidth) {
            frame.post(new SlideRunnable(indicator, activity, halfWidth));
        }
    }
}
