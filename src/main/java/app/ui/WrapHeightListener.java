/*
 * Finishes a height animation on a LinearLayout. When an expansion runs to its end without a
 * cancel, the layout's height is set to WRAP_CONTENT so it sizes itself to its content afterwards.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class WrapHeightListener extends AnimatorListenerAdapter {
    public final Ref.BooleanRef expanding;

    public final LinearLayout layout;

    /**
     * Set on cancel and never cleared, so a listener that has seen a cancel never applies the end
     * step.
     */
    public boolean cancelled;

    @Override
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (!cancelled) {
            // expanding is a shared reference read when the animation ends, so a change made
            // during the animation decides the outcome.
            if (expanding.element) {
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.setLayoutParams(params);
            }
        }
    }

    public WrapHeightListener(Ref.BooleanRef expanding, LinearLayout layout) {
        this.expanding = expanding;
        this.layout = layout;
    }
}
