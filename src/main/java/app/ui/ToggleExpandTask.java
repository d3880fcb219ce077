package app.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import app.weltelor.ui.ValueUpdateListener;
import diy.nexushub.orefinder.MainActivity;

import java.util.Iterator;
import java.util.List;
import app.weltelor.ui.ViewHelpers;

/**
 * Flips state.element and animates the arrow, the items and the content height. The running
 * height animator is kept in holder.element.
 */
public final class ToggleExpandTask implements Function0 {
    public final Ref.BooleanRef state;
    public final LinearLayout content;
    public final MainActivity activity;
    public final ImageView arrow;
    public final PathInterpolator interpolator;
    public final Ref.ObjectRef holder;
    public final List items;
    public final LinearLayout header;

    public ToggleExpandTask(Ref.BooleanRef animState, Ref.ObjectRef viewRef, LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView, PathInterpolator pathInterpolator, List list, MainActivity mainActivity) {
        this.state = animState;
        this.holder = viewRef;
        this.content = linearLayout;
        this.header = linearLayout2;
        this.arrow = imageView;
        this.interpolator = pathInterpolator;
        this.items = list;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Bitmap bitmap = MainActivity.logoBitmap;
        Ref.BooleanRef animState = this.state;
        boolean z = !animState.element;
        animState.element = z;
        Ref.ObjectRef viewRef = this.holder;
        ValueAnimator valueAnimator = (ValueAnimator) viewRef.element;
        // A second toggle cancels the running animation, and the new one starts from the current
        // height, so reversing midway does not jump.
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        LinearLayout linearLayout = this.content;
        // Measures at exactly the header width (1073741824 is EXACTLY) with an UNSPECIFIED height
        // (0), giving the full height even while collapsed.
        linearLayout.measure(View.MeasureSpec.makeMeasureSpec(this.header.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
        int height = linearLayout.getHeight();
        int measuredHeight = animState.element ? linearLayout.getMeasuredHeight() : 0;
        this.arrow.animate().rotation(animState.element ? 180.0f : 0.0f).setDuration(380L).setInterpolator(this.interpolator).start();
        Iterator it = this.items.iterator();
        int i = 0;
        while (it.hasNext()) {
            int i2 = i + 1;
            // The index can only go negative by int overflow.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View view = (View) it.next();
            view.animate().cancel();
            if (animState.element) {
                view.setAlpha(0.0f);
                view.setTranslationY(ViewHelpers.dpFloat(this.activity, 12.0f));
                // Items are staggered at 80 ms plus 75 ms each, capped at the ninth: item 0 starts
                // at 80 ms, and item 8 and later at 680 ms.
                view.animate().alpha(1.0f).translationY(0.0f).setStartDelay((Math.min(i, 8) * 75) + 80).setDuration(380L).setInterpolator(this.interpolator).withLayer().start();
            } else {
                // On collapse, all items fade together in 140 ms with no delay.
                view.animate().alpha(0.0f).setStartDelay(0L).setDuration(140L).start();
            }
            i = i2;
        }
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(height, measuredHeight);
        // Expand time grows with height: 960 px gives 380 + 80 = 460 ms, capped at 620 ms from
        // 2880 px. Collapse takes a fixed 280 ms.
        valueAnimatorOfInt.setDuration(animState.element ? Math.min(380 + (measuredHeight / 12), 620) : 280L);
        PathInterpolator pathInterpolator = this.interpolator;
        if (!animState.element) {
            pathInterpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
        }
        valueAnimatorOfInt.setInterpolator(pathInterpolator);
        valueAnimatorOfInt.addUpdateListener(new ValueUpdateListener(linearLayout, 3));
        valueAnimatorOfInt.addListener(new WrapHeightListener(animState, linearLayout));
        valueAnimatorOfInt.start();
        // Stored so the next toggle can cancel it.
        viewRef.element = valueAnimatorOfInt;
        return Unit.INSTANCE;
    }
}
