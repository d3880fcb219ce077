package app.weltelor.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;
import app.weltelor.theme.ThemeSettings;

/**
 * Draws a bevelled box of one border width: variant 0 comes from the one-argument constructor,
 * variant 1 from the four-colour one.
 */
public final class BevelDrawable extends RowClickAction {
    // 0: raised bevel with a black outline, 1: sunken frame
    public final int variant;

    public final int borderWidth;

    public final int faceColor;

    public final int lightColor;

    public final int darkColor;

    /**
     * Colours are picked from ThemeSettings.dark once, here, so a theme switch needs a new
     * drawable.
     */
    public BevelDrawable(int borderWidth) {
        super();
        this.variant = 0;
        int face = ThemeSettings.dark ? -13553101 : -3750202;
        int light = ThemeSettings.dark ? -9802900 : -1;
        int dark = ThemeSettings.dark ? -15395562 : -11184811;
        this.borderWidth = borderWidth;
        this.faceColor = face;
        this.lightColor = light;
        this.darkColor = dark;
    }

    public BevelDrawable(int borderWidth, int faceColor, int lightColor, int darkColor) {
        super();
        this.variant = 1;
        this.borderWidth = borderWidth;
        this.faceColor = faceColor;
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    @Override
    public final void draw(Canvas canvas) {
        switch (this.variant) {
            case 0:
                Intrinsics.checkNotNullParameter(canvas, "c");
                Rect bounds = getBounds();
                Intrinsics.checkNotNullExpressionValue(bounds, "getBounds(...)");
                int left = bounds.left;
                int top = bounds.top;
                int right = bounds.right;
                int bottom = bounds.bottom;
                int border = this.borderWidth;
                int light = this.lightColor;
                Paint paint = this.paint;
                paint.setColor(-16777216);
                // Each outline strip stops one border short of its ends, so the four
                // border-by-border corner squares stay unpainted.
                canvas.drawRect(left + border, top, right - border, top + border, paint);
                canvas.drawRect(left + border, bottom - border, right - border, bottom, paint);
                canvas.drawRect(left, top + border, left + border, bottom - border, paint);
                canvas.drawRect(right - border, top + border, right, bottom - border, paint);
                // The face is painted first and the edges over it. Example: 100 wide with border 3
                // gives a face over x 3..97, a light top edge over 3..94 and a dark bottom edge
                // over 6..97.
                paint.setColor(this.faceColor);
                canvas.drawRect(left + border, top + border, right - border, bottom - border, paint);
                paint.setColor(light);
                canvas.drawRect(left + border, top + border, (right - border) - border, (top + border) + border, paint);
                canvas.drawRect(left + border, top + border, (left + border) + border, (bottom - border) - border, paint);
                paint.setColor(this.darkColor);
                canvas.drawRect((left + border) + border, (bottom - border) - border, right - border, bottom - border, paint);
                canvas.drawRect((right - border) - border, (top + border) + border, right - border, bottom - border, paint);
                break;
            default:
                Intrinsics.checkNotNullParameter(canvas, "c");
                Rect frameBounds = getBounds();
                Intrinsics.checkNotNullExpressionValue(frameBounds, "getBounds(...)");
                int frameBorder = this.borderWidth;
                int faceColor = this.faceColor;
                int lightColor = this.lightColor;
                int darkColor = this.darkColor;
                Paint framePaint = this.paint;
                framePaint.setColor(faceColor);
                canvas.drawRect(frameBounds, framePaint);
                framePaint.setColor(darkColor);
                // Dark top and left edges with light bottom and right edges give the sunken look.
                // The top-right and bottom-left corner squares keep the face colour.
                canvas.drawRect(frameBounds.left, frameBounds.top, frameBounds.right - frameBorder, frameBounds.top + frameBorder, framePaint);
                canvas.drawRect(frameBounds.left, frameBounds.top, frameBounds.left + frameBorder, frameBounds.bottom - frameBorder, framePaint);
                framePaint.setColor(lightColor);
                canvas.drawRect(frameBounds.left + frameBorder, frameBounds.bottom - frameBorder, frameBounds.right, frameBounds.bottom, framePaint);
                canvas.drawRect(frameBounds.right - frameBorder, frameBounds.top + frameBorder, frameBounds.right, frameBounds.bottom, framePaint);
                break;
        }
    }
}
