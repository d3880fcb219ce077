package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * At the end of an animation, sets the layout back to wrap-content height.
 */
public final class WrapHeightListener extends AnimatorListenerAdapter {
    public final Ref.BooleanRef key;

    public final LinearLayout payload;

    public boolean isMetric;

    @Override
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        // Once cancelled, the end event leaves the height unchanged.
        isMetric = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        if (!isMetric) {
            boolean isDecrescendo = key.element;

            if (isDecrescendo) {
                LinearLayout view = payload;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // -2 is LayoutParams.WRAP_CONTENT. This is applied only when key.element is true.
                params.height = -2;
                view.setLayoutParams(params);
            }
        }
    }

    public WrapHeightListener(Ref.BooleanRef animState, LinearLayout linearLayout) {
        this.key = animState;
        this.payload = linearLayout;
    }
}
