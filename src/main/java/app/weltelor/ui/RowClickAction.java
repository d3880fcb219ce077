/*
 * setAlpha and setColorFilter both write the same paint's colour filter, so whichever is called
 * later replaces the other. Example: alpha 128 scales alpha by about 0.5 and leaves RGB unchanged.
 * getOpacity always reports translucent, so the drawable is never treated as opaque.
 */
package app.weltelor.ui;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Base of the app's flat-painted drawables: subclasses draw with paint. Alpha is kept as a colour
 * filter on paint, so it holds while draw sets the paint's colours.
 */
public abstract class RowClickAction extends Drawable {
    public final Paint paint = new Paint();

    @Override
    public void setAlpha(int alpha) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(1.0f, 1.0f, 1.0f, alpha / 255.0f);
        this.paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
