/*
 * Runs the intro animation once posted: it starts the logo's animator, fades and slides the title
 * and subtitle into place, then queues hideTask on the activity's handler.
 */
package app.ui;

import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;
import app.weltelor.ui.LoadingRingView;

public final class IntroAnimator implements Runnable {
    public final RevealAnimTask hideTask;
    public final MainActivity activity;
    public final PathInterpolator interpolator;
    public final LoadingRingView logoView;
    public final TextView subtitleView;
    public final TextView titleView;

    public IntroAnimator(MainActivity activity, RevealAnimTask hideTask, LoadingRingView logoView, TextView titleView, PathInterpolator interpolator, TextView subtitleView) {
        this.activity = activity;
        this.hideTask = hideTask;
        this.logoView = logoView;
        this.titleView = titleView;
        this.interpolator = interpolator;
        this.subtitleView = subtitleView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.logoView.animator.start();
        // The title starts 1500 ms after run and ends at 2300 ms. The subtitle starts at 1800 ms
        // and ends at 2600 ms. Both use the shared interpolator.
        ViewPropertyAnimator titleAnimator = this.titleView.animate().alpha(1.0f).translationY(0.0f).setStartDelay(1500L).setDuration(800L);
        titleAnimator.setInterpolator(this.interpolator).start();
        this.subtitleView.animate().alpha(1.0f).translationY(0.0f).setStartDelay(1800L).setDuration(800L).setInterpolator(this.interpolator).start();
        // hideTask runs 4300 ms after run, which leaves 1700 ms after the subtitle finishes.
        this.activity.handler.postDelayed(this.hideTask, 4300L);
    }
}
