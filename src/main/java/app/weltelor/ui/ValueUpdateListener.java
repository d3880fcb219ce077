/*
 * Writes an animator's current value into one view on every frame. The value is cast to Float for
 * kind 2 and to Integer for every other kind, so the animator must be a matching float or int
 * animator, or the first frame throws ClassCastException.
 */
package app.weltelor.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animator step: kind 2 sets a LoadingRingView's progress from a float animator and redraws it;
 * kind 3 sets the view's height from an int animator.
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View target;
    public final int kind;

    public ValueUpdateListener(View target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        if (this.kind == 2) {
            LoadingRingView ring = (LoadingRingView) this.target;
            ring.progress = ((Float) animator.getAnimatedValue()).floatValue();
            ring.invalidate();
        } else {
            // Every kind other than 2 takes this branch. The params object is handed back through
            // setLayoutParams because changing its height field alone does not request a new
            // layout.
            ViewGroup.LayoutParams params = this.target.getLayoutParams();
            params.height = ((Integer) animator.getAnimatedValue()).intValue();
            this.target.setLayoutParams(params);
        }
    }
}
