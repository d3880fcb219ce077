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
            boolean expanding = key.element;

            if (expanding) {
                LinearLayout layout = payload;
                ViewGroup.LayoutParams params = layout.getLayoutParams();
                // This is applied only when key.element is true.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layout.setLayoutParams(params);
            }
        }
    }

    public WrapHeightListener(Ref.BooleanRef expanding, LinearLayout layout) {
        this.key = expanding;
        this.payload = layout;
    }
}
