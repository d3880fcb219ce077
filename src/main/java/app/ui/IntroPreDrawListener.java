/*
 * Waits for the first pre-draw pass of rootLayout, then schedules IntroAnimator on the activity's
 * handler with the views and hideTask it was given.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;
import app.weltelor.ui.LoadingRingView;

public final class IntroPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final MainActivity activity;
    public final RevealAnimTask hideTask;
    public final PathInterpolator interpolator;
    public final LoadingRingView logoView;
    public final FrameLayout rootLayout;
    public final TextView subtitleView;
    public final TextView titleView;

    public IntroPreDrawListener(FrameLayout rootLayout, MainActivity activity, RevealAnimTask hideTask, LoadingRingView logoView, TextView titleView, PathInterpolator interpolator, TextView subtitleView) {
        this.rootLayout = rootLayout;
        this.activity = activity;
        this.hideTask = hideTask;
        this.logoView = logoView;
        this.titleView = titleView;
        this.interpolator = interpolator;
        this.subtitleView = subtitleView;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        // Removing itself first makes this run for the first frame only. Later frames would
        // otherwise post the intro again.
        this.rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        MainActivity activity = this.activity;
        // The 200 ms wait plus IntroAnimator's own 4300 ms puts hideTask about 4500 ms after this
        // first frame.
        activity.handler.postDelayed(new IntroAnimator(activity, this.hideTask, this.logoView, this.titleView, this.interpolator, this.subtitleView), 200L);
        // Returning true lets this frame draw as normal.
        return true;
    }
}
