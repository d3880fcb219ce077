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

    public SwipeDismissLayout(MainActivity activity, Ref.ObjectRef target, Ref.ObjectRef scrollTarget, Ref.ObjectRef onDismiss) {
        super(activity);
        this.target = target;
        this.scrollTarget = scrollTarget;
        this.onDismiss = onDismiss;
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
        // Only DOWN and MOVE are looked at. Every other action is not intercepted.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                float dragY = ev.getRawY() - this.downY;
                // Take over only a mostly downward drag while the content is scrolled to the top
                if (this.canDrag) {
                    View scrollView = (ScrollView) this.scrollTarget.element;
                    // A missing scroll view counts as being at the top. The drag must go past the
                    // touch slop and be more vertical than horizontal.
                    if ((scrollView != null ? scrollView.getScrollY() : 0) == 0 && dragY > this.slop && dragY > Math.abs(ev.getRawX() - this.downX)) {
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
        View targetView = (View) this.target.element;
        if (targetView != null) {
            Rect rect = new Rect();
            targetView.getGlobalVisibleRect(rect);
            insideTarget = rect.contains((int) ev.getRawX(), (int) ev.getRawY());
        }
        this.canDrag = !insideTarget;
        return false;
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent ev) {
        ViewParent parent;
        float dragY = ev.getRawY() - this.downY;
        // Upward movement is clamped to 0, so the layout never rises above its resting place.
        if (dragY < 0.0f) {
            dragY = 0.0f;
        }
        int actionMasked = ev.getActionMasked();
        // A gesture that no child took comes here from its DOWN on; it is left alone where
        // onInterceptTouchEvent would not start a drag.
        View scrollTarget = (View) this.scrollTarget.element;
        if (actionMasked == MotionEvent.ACTION_DOWN && (!this.canDrag || (scrollTarget != null && scrollTarget.getScrollY() != 0))) {
            return false;
        }
        if (actionMasked != MotionEvent.ACTION_UP) {
            if (actionMasked == MotionEvent.ACTION_MOVE) {
                setTranslationY(dragY);
                View parentView = (parent = getParent()) instanceof View ? (View) parent : null;
                if (parentView != null) {
                    int height = getHeight();
                    // Height is floored at 1 so the division works before layout.
                    if (height < 1) {
                        height = 1;
                    }
                    // The parent fades with the drag. At half the height, alpha is 0.7.
                    parentView.setAlpha(1.0f - ((dragY / height) * 0.6f));
                }
                return true;
            }
            if (actionMasked != MotionEvent.ACTION_CANCEL) {
                // UP and CANCEL fall through to the release handling. All other
                // actions are consumed here.
                return true;
            }
        }
        // Time is floored at 1 ms so the speed is defined. A cancel is treated like a release.
        long duration = ev.getEventTime() - this.downT;
        if (duration < 1) {
            duration = 1;
        }
        // Speed is in px per ms. It dismisses past 20% of the height or above 1.1 px/ms. For
        // example, with height 1000, a 250 px drag dismisses, and so does 100 px in 50 ms.
        float speed = dragY / duration;
        // Dismiss after a long enough or fast enough swipe, otherwise snap back
        if (dragY > getHeight() * 0.2f || speed > 1.1f) {
            ((Function0) this.onDismiss.element).invoke();
        } else {
            // Snaps back over 220 ms and restores the parent's alpha.
            animate().translationY(0.0f).setDuration(220L).setInterpolator(new DecelerateInterpolator()).start();
            ViewParent parentAtRelease = getParent();
            View parentView = parentAtRelease instanceof View ? (View) parentAtRelease : null;
            if (parentView != null) {
                ViewPropertyAnimator animator = parentView.animate();
                if (animator != null) {
                    ViewPropertyAnimator fade = animator.alpha(1.0f);
                    if (fade != null) {
                        ViewPropertyAnimator timedFade = fade.setDuration(220L);
                        if (timedFade != null) {
                            timedFade.start();
                        }
                    }
                }
            }
        }
        return true;
    }

    public final void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public final void setDownT(long downT) {
        this.downT = downT;
    }

    public final void setDownX(float downX) {
        this.downX = downX;
    }

    public final void setDownY(float downY) {
        this.downY = downY;
    }
}
