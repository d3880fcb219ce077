package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import R1.Intrinsics;
import R1.g_2;

/**
 * At the end of an animation, sets the layout back to wrap-content height.
 */
public final class WrapHeightListener extends AnimatorListenerAdapter {
    public final g_2 key;

    public final LinearLayout payload;

    public boolean isMetric;

    @Override
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.e(animation, "animation");
        // Once cancelled, the end event leaves the height unchanged.
        isMetric = true;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.e(animation, "animation");
        if (!isMetric) {
            boolean isDecrescendo = key.j;

            if (isDecrescendo) {
                LinearLayout view = payload;
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // -2 is LayoutParams.WRAP_CONTENT. This is applied only when key.j is true.
                params.height = -2;
                view.setLayoutParams(params);
            }
        }
    }

    public WrapHeightListener(g_2 animState, LinearLayout linearLayout) {
        this.key = animState;
        this.payload = linearLayout;
    }
}
