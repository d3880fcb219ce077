/*
 * Paints in layers from the outside in: the whole bounds in black, then the face inset by
 * borderWidth, then edge strips borderWidth wide, then the band. The bottom and right strips are
 * drawn after the top and left ones, so the top-right and bottom-left corners take the
 * bottom-right edge colour.
 */
package app.weltelor.ui;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * A block-game button face in a ButtonStyle: black outline, face, light top-left and dark
 * bottom-right edges, and the style's top band. Pressed swaps the edges and drops the band.
 */
public final class StyledDrawable extends RowClickAction {
    public final int borderWidth;
    public final ButtonStyle style;
    public final boolean pressed;

    public StyledDrawable(int borderWidth, ButtonStyle style, boolean pressed) {
        this.borderWidth = borderWidth;
        this.style = style;
        this.pressed = pressed;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int border = this.borderWidth;
        this.paint.setColor(-16777216);
        canvas.drawRect(bounds, this.paint);
        int left = bounds.left + border;
        int top = bounds.top + border;
        int right = bounds.right - border;
        int bottom = bounds.bottom - border;
        this.paint.setColor(this.style.faceColor);
        canvas.drawRect(left, top, right, bottom, this.paint);
        this.paint.setColor(this.pressed ? this.style.darkColor : this.style.lightColor);
        canvas.drawRect(left, top, right, top + border, this.paint);
        canvas.drawRect(left, top, left + border, bottom, this.paint);
        this.paint.setColor(this.pressed ? this.style.lightColor : this.style.darkColor);
        canvas.drawRect(left, bottom - border, right, bottom, this.paint);
        canvas.drawRect(right - border, top, right, bottom, this.paint);
        if (this.style.topColor != 0 && !this.pressed) {
            // the grass top: a band of a quarter of the height under the top edge
            this.paint.setColor(this.style.topColor);
            // Example: bounds 0,0,100,40 with border 4 give a face of 4..96 by 4..36 and a band
            // from x 8 to 88 and y 8 to 16, since max(4, 32/4) is 8.
            canvas.drawRect(left + border, top + border, right - border, top + border + Math.max(border, (bottom - top) / 4), this.paint);
        }
    }
}
