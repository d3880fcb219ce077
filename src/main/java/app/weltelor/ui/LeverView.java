/*
 * Keeps the state in on and the drawn tilt in angle; setOn moves angle between -40 and 40 degrees,
 * either at once or through a ValueAnimator. onDraw reads only angle and on, so the picture
 * follows every step of a swing. Clicking is enabled, but nothing in this class changes on when
 * the lever is clicked; that is left to callers of setOn.
 */
package app.weltelor.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A block-game lever used as a switch: a stone base with a stick tilted left when off and right
 * when on. The owner sets the state with setOn and reads it with getOn (MainActionTask 3 flips the
 * world panel from it).
 */
public final class LeverView extends android.view.View {
    public boolean on;
    /**
     * Starts at the off tilt, which matches the default on value of false.
     */
    public float angle = -40.0f;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public LeverView(Context ctx) {
        super(ctx);
        setClickable(true);
        setFocusable(true);
    }

    public final boolean getOn() {
        return this.on;
    }

    /** Sets the state; with animate the stick swings over 180 ms, else it jumps. */
    public final void setOn(boolean on, boolean animate) {
        this.on = on;
        float target = on ? 40.0f : -40.0f;
        // Cancelling first keeps two swings from writing angle at the same time. The new swing
        // starts from the current angle, so reversing mid-swing continues smoothly.
        if (this.animator != null) {
            this.animator.cancel();
        }
        if (!animate) {
            this.angle = target;
            invalidate();
            return;
        }
        ValueAnimator swing = ValueAnimator.ofFloat(this.angle, target);
        swing.setDuration(180L);
        swing.addUpdateListener(animation -> {
            this.angle = ((Float) animation.getAnimatedValue()).floatValue();
            invalidate();
        });
        this.animator = swing;
        swing.start();
    }

    @Override
    protected final void onDraw(Canvas c) {
        float w = getWidth();
        float h = getHeight();
        // Example: an 80 by 80 view gives unit 10, a base from y 55 to 80 and from x 20 to 60, and
        // an upright stick from y 5 to 55 with its tip between y 5 and 15.
        float unit = Math.min(w, h) / 8.0f;
        float cx = w / 2.0f;
        float baseTop = h - (unit * 2.5f);
        // stick: pivot at the base centre, tilted by angle
        c.save();
        // Canvas angles run clockwise, so a positive angle leans the top of the stick to the
        // right; save and restore keep the base unrotated.
        c.rotate(this.angle, cx, baseTop);
        this.paint.setColor(-9356235);
        c.drawRect(cx - (unit / 2.0f), baseTop - (unit * 5.0f), cx + (unit / 2.0f), baseTop, this.paint);
        // the tip shows the state: red when on, dark when off
        this.paint.setColor(this.on ? -2941933 : -11186176);
        c.drawRect(cx - (unit / 2.0f), baseTop - (unit * 5.0f), cx + (unit / 2.0f), baseTop - (unit * 4.0f), this.paint);
        c.restore();
        // base
        this.paint.setColor(-16777216);
        c.drawRect(cx - (unit * 2.0f), baseTop, cx + (unit * 2.0f), h, this.paint);
        this.paint.setColor(-8355712);
        c.drawRect(cx - (unit * 2.0f) + (unit / 3.0f), baseTop + (unit / 3.0f), (cx + (unit * 2.0f)) - (unit / 3.0f), h - (unit / 3.0f), this.paint);
    }
}
