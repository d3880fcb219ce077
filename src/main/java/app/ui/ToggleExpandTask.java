/*
 * Toggles an expandable section on each call. It flips the shared expanded flag, cancels any
 * height animation left from the previous toggle and measures the content's full height. It then
 * rotates the arrow, animates each item in or out, and starts a ValueAnimator from the current
 * height to the full height or to 0. The new animator is stored back into the shared holder so the
 * next toggle can cancel it, and a WrapHeightListener given the flag and content is attached to
 * it.
 */
package app.ui;

import android.animation.ValueAnimator;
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

    public ToggleExpandTask(Ref.BooleanRef expanded, Ref.ObjectRef animatorRef, LinearLayout content, LinearLayout header, ImageView arrow, PathInterpolator interpolator, List items, MainActivity activity) {
        this.state = expanded;
        this.holder = animatorRef;
        this.content = content;
        this.header = header;
        this.arrow = arrow;
        this.interpolator = interpolator;
        this.items = items;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Ref.BooleanRef expanded = this.state;
        boolean nowExpanded = !expanded.element;
        expanded.element = nowExpanded;
        Ref.ObjectRef animatorRef = this.holder;
        ValueAnimator running = (ValueAnimator) animatorRef.element;
        // Cancelling first lets a toggle during an animation start from the height reached so far,
        // because height below is read from the live view.
        if (running != null) {
            running.cancel();
        }
        LinearLayout content = this.content;
        // Measures at exactly the header width with an UNSPECIFIED height, giving the full height
        // even while collapsed.
        content.measure(View.MeasureSpec.makeMeasureSpec(this.header.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // height is the current on-screen height, so a reversed toggle resumes from where the last
        // animation stopped. The target is the measured full height when expanding and 0 when
        // collapsing.
        int height = content.getHeight();
        int targetHeight = expanded.element ? content.getMeasuredHeight() : 0;
        this.arrow.animate().rotation(expanded.element ? 180.0f : 0.0f).setDuration(380L).setInterpolator(this.interpolator).start();
        Iterator it = this.items.iterator();
        int index = 0;
        while (it.hasNext()) {
            int nextIndex = index + 1;
            // index starts at 0 and only increases, so this check trips only after int overflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            View view = (View) it.next();
            view.animate().cancel();
            if (expanded.element) {
                view.setAlpha(0.0f);
                view.setTranslationY(ViewHelpers.dpFloat(this.activity, 12.0f));
                // Items start invisible and 12 dp lower, then rise in 75 ms apart after an 80 ms
                // base, with the index capped at 8. Item 0 starts at 80 ms, item 3 at 305 ms, and
                // items 8 and later at 680 ms.
                view.animate().alpha(1.0f).translationY(0.0f).setStartDelay((Math.min(index, 8) * 75) + 80).setDuration(380L).setInterpolator(this.interpolator).withLayer().start();
            } else {
                // Collapsing fades every item out together over 140 ms with no delay.
                view.animate().alpha(0.0f).setStartDelay(0L).setDuration(140L).start();
            }
            index = nextIndex;
        }
        ValueAnimator heightAnimator = ValueAnimator.ofInt(height, targetHeight);
        // Expanding takes 380 ms plus 1 ms per 12 px of target height, capped at 620 ms. For
        // example, 600 px gives 380 + 50 = 430 ms, and 2880 px or more reaches the cap. Collapsing
        // takes 280 ms.
        heightAnimator.setDuration(expanded.element ? Math.min(380 + (targetHeight / 12), 620) : 280L);
        PathInterpolator heightInterpolator = this.interpolator;
        if (!expanded.element) {
            // Collapsing uses this fixed curve instead of the shared interpolator.
            heightInterpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
        }
        heightAnimator.setInterpolator(heightInterpolator);
        heightAnimator.addUpdateListener(new ValueUpdateListener(content, 3));
        heightAnimator.addListener(new WrapHeightListener(expanded, content));
        heightAnimator.start();
        animatorRef.element = heightAnimator;
        return Unit.INSTANCE;
    }
}
