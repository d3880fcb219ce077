package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Lets the user drag this layout down to dismiss it. A drag can't start inside target. It starts
 * only when scrollTarget is at its top. onDismiss holds the Function0 to run.
 */
public final class SwipeDismissLayout extends FrameLayout {
    public boolean canDrag;
    public final Ref.ObjectRef onDismiss;
    public final Ref.ObjectRef scrollTarget;
    public final Ref.ObjectRef target;
    public float downX;
    public float downY;
    public long downT;
    public final int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    public SwipeDismissLayout(MainActivity mainActivity, Ref.ObjectRef ref, Ref.ObjectRef ref2, Ref.ObjectRef ref3) {
        super(mainActivity);
        this.target = ref;
        this.scrollTarget = ref2;
        this.onDismiss = ref3;
    }

    public final boolean getCanDrag() {
        return this.canDrag;
    }

    public final long getDownT() {
        return this.downT;
    }

    public final float getDownX() {
        return this.downX;
    }

    public final float getDownY() {
        return this.downY;
    }

    public final int getSlop() {
        return this.slop;
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        int actionMasked = ev.getActionMasked();
        // Action 0 is DOWN and 2 is MOVE. Every other action is not intercepted.
        if (actionMasked != 0) {
            if (actionMasked == 2) {
                float fRawY = ev.getRawY() - this.downY;
                // Take over only a mostly downward drag while the content is scrolled to the top
                if (this.canDrag) {
                    View scrollView = (ScrollView) this.scrollTarget.element;
                    // A missing scroll view counts as being at the top. The drag must go past the
                    // touch slop and be more vertical than horizontal.
                    if ((scrollView != null ? scrollView.getScrollY() : 0) == 0 && fRawY > this.slop && fRawY > Math.abs(ev.getRawX() - this.downX)) {
                        // Returning true takes the gesture from the children. Later events come to
                        // onTouchEvent.
                        return true;
                    }
                }
            }
            return false;
        }
        // Records where and when the gesture began. Dragging is allowed only when the touch lands
        // outside the target's visible area.
        this.downX = ev.getRawX();
        this.downY = ev.getRawY();
        this.downT = ev.getEventTime();
        boolean insideTarget = false;
        View view = (View) this.target.element;
        if (view != null) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            insideTarget = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }
        this.canDrag = !insideTarget;
        return false;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent;
        float fRawY = ev.getRawY() - this.downY;
        // Upward movement is clamped to 0, so the layout never rises above its resting place.
        if (fRawY < 0.0f) {
            fRawY = 0.0f;
        }
        int actionMasked = ev.getActionMasked();
        // A gesture that no child took comes here from its DOWN on; it is left alone where
        // onInterceptTouchEvent would not start a drag.
        View scrollTarget = (View) this.scrollTarget.element;
        if (actionMasked == 0 && (!this.canDrag || (scrollTarget != null && scrollTarget.getScrollY() != 0))) {
            return false;
        }
        if (actionMasked != 1) {
            if (actionMasked == 2) {
                setTranslationY(fRawY);
                View view = (parent = getParent()) instanceof View ? (View) parent : null;
                if (view != null) {
                    int height = getHeight();
                    // Height is floored at 1 so the division works before layout.
                    if (height < 1) {
                        height = 1;
                    }
                    // The parent fades with the drag. At half the height, alpha is 0.7.
                    view.setAlpha(1.0f - ((fRawY / height) * 0.6f));
                }
                return true;
            }
            if (actionMasked != 3) {
                // Actions 1 (UP) and 3 (CANCEL) fall through to the release handling. All other
                // actions are consumed here.
                return true;
            }
        }
        // Time is floored at 1 ms so the speed is defined. A cancel is treated like a release.
        long eventTime = ev.getEventTime() - this.downT;
        if (eventTime < 1) {
            eventTime = 1;
        }
        // Speed is in px per ms. It dismisses past 20% of the height or above 1.1 px/ms. For
        // example, with height 1000, a 250 px drag dismisses, and so does 100 px in 50 ms.
        float f = fRawY / eventTime;
        // Dismiss after a long enough or fast enough swipe, otherwise snap back
        if (fRawY > getHeight() * 0.2f || f > 1.1f) {
            ((Function0) this.onDismiss.element).invoke();
        } else {
            // Snaps back over 220 ms and restores the parent's alpha.
            animate().translationY(0.0f).setDuration(220L).setInterpolator(new DecelerateInterpolator()).start();
            ViewParent parent2 = getParent();
            View view2 = parent2 instanceof View ? (View) parent2 : null;
            if (view2 != null) {
                ViewPropertyAnimator viewPropertyAnimatorAnimate = view2.animate();
                if (viewPropertyAnimatorAnimate != null) {
                    ViewPropertyAnimator viewPropertyAnimatorAlpha = viewPropertyAnimatorAnimate.alpha(1.0f);
                    if (viewPropertyAnimatorAlpha != null) {
                        ViewPropertyAnimator viewPropertyAnimatorDuration = viewPropertyAnimatorAlpha.setDuration(220L);
                        if (viewPropertyAnimatorDuration != null) {
                            viewPropertyAnimatorDuration.start();
                        }
                    }
                }
            }
        }
        return true;
    }

    public final void setCanDrag(boolean z) {
        this.canDrag = z;
    }

    public final void setDownT(long j) {
        this.downT = j;
    }

    public final void setDownX(float f) {
        this.downX = f;
    }

    public final void setDownY(float f) {
        this.downY = f;
    }
}
