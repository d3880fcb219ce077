package app.ui;

import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Ref;
import app.weltelor.tasks.FadeEndAction;
import diy.nexushub.orefinder.MainActivity;
import app.weltelor.ui.ViewHelpers;

// Animates the reveal of the main content with fade and scale effects.
public final class RevealAnimTask implements Runnable {
    public final Ref.BooleanRef started;
    public final LinearLayout header;
    public final MainActivity activity;
    public final PathInterpolator interpolator;
    public final FrameLayout fadeView;
    public final LinearLayout contentView;
    public final FrameLayout container;

    public RevealAnimTask(Ref.BooleanRef started, LinearLayout header, MainActivity activity, PathInterpolator interpolator, FrameLayout fadeView, LinearLayout contentView, FrameLayout container) {
        this.started = started;
        this.header = header;
        this.activity = activity;
        this.interpolator = interpolator;
        this.fadeView = fadeView;
        this.contentView = contentView;
        this.container = container;
    }

    @Override
    public final void run() {
        // state.element makes the reveal run once; later posts return early.
        if (started.element) {
            return;
        }
        started.element = true;
        // The header fades and shrinks to 94% over 650 ms. The negated ViewHelpers.dpFloat(activity, 14.0f)
        // value moves it upward.
        header.animate().alpha(0.0f).scaleX(0.94f).scaleY(0.94f).translationY(-ViewHelpers.dpFloat(activity, 14.0f)).setDuration(650L).setInterpolator(interpolator).start();
        // The fade starts at 200 ms and ends at 1000 ms, after which FadeEndAction runs with the
        // container and fadeView.
        fadeView.animate().alpha(0.0f).setStartDelay(200L).setDuration(800L).setInterpolator(interpolator).withEndAction(new FadeEndAction(6, container, fadeView)).start();
        // The content starts at 250 ms and ends at 1150 ms, so it finishes after the fade.
        contentView.animate().alpha(1.0f).translationY(0.0f).scaleX(1.0f).scaleY(1.0f).setStartDelay(250L).setDuration(900L).setInterpolator(interpolator).start();
    }
}
