package app.weltelor.ui;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.List;

/**
 * Intro animation on a 0..1 timeline: rings 0-0.35 and 0.08-0.42, cross 0.15-0.45, diagonal ticks
 * 0.4-0.5, sweep 0.25-0.95, icon 0.3-0.6 and a closing pulse 0.8-1.0. The paints are shared, so
 * each step sets its own alpha before drawing.
 */
public final class LoadingRingView extends View {
    public final Bitmap icon;
    public final Paint ringPaint;
    public final Paint glowPaint;
    public final Paint sweepPaint;
    public final Paint iconPaint;
    public final Paint shadowPaint;
    public final Paint haloPaint;
    public final Matrix rotationMatrix;
    public final ValueAnimator animator;
    public float progress;

    public final int accentColor;

    public LoadingRingView(MainActivity act) {
        super(act);
        this.accentColor = -13641488;
        BitmapDrawable bitmapDrawable;
        Drawable drawable = act.getDrawable(R.drawable.app_logo);
        if (drawable instanceof BitmapDrawable) {
            bitmapDrawable = (BitmapDrawable) drawable;
        } else {
            bitmapDrawable = null;
        }
        // Only a BitmapDrawable yields an icon. Otherwise icon is null and the icon step is
        // skipped.
        this.icon = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(accentColor);
        ring.setStrokeCap(Paint.Cap.ROUND);
        this.ringPaint = ring;
        Paint glow = new Paint(Paint.ANTI_ALIAS_FLAG);
        glow.setStyle(Paint.Style.STROKE);
        glow.setColor(accentColor);
        glow.setMaskFilter(new BlurMaskFilter(18.0f, BlurMaskFilter.Blur.NORMAL));
        this.glowPaint = glow;
        this.sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint iconPixels = new Paint();
        // Bitmap filtering is off, so the scaled icon keeps hard pixel edges.
        iconPixels.setFilterBitmap(false);
        this.iconPaint = iconPixels;
        Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadow.setColor(-872415232);
        shadow.setMaskFilter(new BlurMaskFilter(30.0f, BlurMaskFilter.Blur.NORMAL));
        this.shadowPaint = shadow;
        Paint halo = new Paint(Paint.ANTI_ALIAS_FLAG);
        halo.setColor(1429395696);
        halo.setMaskFilter(new BlurMaskFilter(60.0f, BlurMaskFilter.Blur.NORMAL));
        this.haloPaint = halo;
        this.rotationMatrix = new Matrix();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The animation runs linearly over 3200 ms, so timeline point 0.35 falls at 1120 ms.
        valueAnimator.setDuration(3200L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueUpdateListener(this, 2));
        this.animator = valueAnimator;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Computes 1 - (1 - t)^3, so t = 0.5 gives 0.875.
     */
    public static float easeOutCubic(float t) {
        float rest = 1.0f - t;
        return 1.0f - ((rest * rest) * rest);
    }

    // fraction of the [start, end] phase reached by the animation, clamped to 0..1
    public final float progressBetween(float start, float end) {
        // end must differ from start. Example: progress 0.2 between 0.15 and 0.45 gives about
        // 0.167.
        float fraction = (this.progress - start) / (end - start);
        if (fraction < 0.0f) {
            return 0.0f;
        }
        if (fraction > 1.0f) {
            return 1.0f;
        }
        return fraction;
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        // Stops the animation once the view leaves the window.
        this.animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override // android.view.View
    public final void onDraw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        Triple[] rings = new Triple[2];
        // A 500 by 800 view gives radius 200, a ring stroke of 4.4 and a glow stroke of 9.68.
        float radius = Math.min(getWidth(), getHeight()) * 0.4f;
        float strokeWidth = 0.022f * radius;
        this.ringPaint.setStrokeWidth(strokeWidth);
        this.glowPaint.setStrokeWidth(strokeWidth * 2.2f);
        float outerProgress = easeOutCubic(progressBetween(0.0f, 0.35f));
        float innerProgress = easeOutCubic(progressBetween(0.08f, 0.42f));
        RectF arcBounds = new RectF();
        // each ring: radius, sweep progress, alpha
        rings[0] = new Triple(Float.valueOf(radius), Float.valueOf(outerProgress), Integer.valueOf(255));
        rings[1] = new Triple(Float.valueOf(0.74f * radius), Float.valueOf(innerProgress), Integer.valueOf(200));
        for (Triple ring : (List<Triple>) CollectionsKt.listOf(rings)) {
            float ringRadius = ((Number) ring.getFirst()).floatValue();
            float ringProgress = ((Number) ring.getSecond()).floatValue();
            int ringAlpha = ((Number) ring.getThird()).intValue();
            // A zero sweep is skipped. Arcs start at twelve o'clock and run clockwise, and the
            // glow gets half the ring's alpha.
            if (!(ringProgress <= 0.0f)) {
                arcBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);
                Paint glow = this.glowPaint;
                glow.setAlpha((int) (ringAlpha * 0.5f * ringProgress));
                Paint line = this.ringPaint;
                line.setAlpha((int) (ringAlpha * ringProgress));
                c.drawArc(arcBounds, -90.0f, 360.0f * ringProgress, false, glow);
                c.drawArc(arcBounds, -90.0f, 360.0f * ringProgress, false, line);
            }
        }
        // Cross arms reach 1.1 times the radius, past the outer ring.
        float crossSize = easeOutCubic(progressBetween(0.15f, 0.45f)) * radius * 1.1f;
        if (crossSize > 0.0f) {
            this.ringPaint.setAlpha(230);
            float crossLeft = centerX - crossSize;
            float crossTop = centerY - crossSize;
            float crossRight = centerX + crossSize;
            float crossBottom = centerY + crossSize;
            c.drawLine(crossLeft, centerY, crossRight, centerY, this.ringPaint);
            c.drawLine(centerX, crossTop, centerX, crossBottom, this.ringPaint);
            if (this.progress > 0.4f) {
                // Ticks at 45, 135, 225 and 315 degrees run from 0.93 to 1.05 times the radius,
                // across the outer ring.
                for (int tick = 0; tick < 4; tick++) {
                    double radians = Math.toRadians((tick * 90) + 45.0d);
                    float cos = (float) Math.cos(radians);
                    float sin = (float) Math.sin(radians);
                    this.ringPaint.setAlpha((int) (progressBetween(0.4f, 0.5f) * 200));
                    float tickX = cos * radius;
                    float tickY = sin * radius;
                    c.drawLine((tickX * 0.93f) + centerX, (0.93f * tickY) + centerY, (tickX * 1.05f) + centerX, (tickY * 1.05f) + centerY, this.ringPaint);
                }
            }
        }
        float sweepProgress = progressBetween(0.25f, 0.95f);
        if (sweepProgress > 0.0f) {
            // Rotation eases from -402 to -42 degrees.
            float rotation = -42.0f - ((1.0f - easeOutCubic(sweepProgress)) * 360.0f);
            int accentRgb = accentColor & 16777215;
            // The gradient is transparent accent up to 0.8472222 of the turn (305 degrees). A
            // 55-degree tail then rises to alpha 0xeb and drops back to transparent at the end.
            int[] colors = {accentRgb, accentRgb, 0xeb000000 | accentRgb, accentRgb};
            SweepGradient sweepGradient = new SweepGradient(centerX, centerY, colors, new float[]{0.0f, 0.8472222f, 0.9999f, 1.0f});
            Matrix matrix = this.rotationMatrix;
            matrix.setRotate(rotation, centerX, centerY);
            sweepGradient.setLocalMatrix(matrix);
            this.sweepPaint.setShader(sweepGradient);
            this.sweepPaint.setAlpha((int) (progressBetween(0.25f, 0.35f) * 255));
            Path path = new Path();
            // The opposite windings cut out the middle, leaving a ring between 0.52 and 1.03 times
            // the radius.
            path.addCircle(centerX, centerY, 1.03f * radius, Path.Direction.CW);
            path.addCircle(centerX, centerY, radius * 0.52f, Path.Direction.CCW);
            c.drawPath(path, this.sweepPaint);
        }
        float iconProgress = progressBetween(0.3f, 0.6f);
        Bitmap bitmap = this.icon;
        if (bitmap != null && iconProgress > 0.0f) {
            // overshooting ease-out for the icon's pop-in size
            float t = iconProgress - 1.0f;
            // Scale runs from 0 at the start to 1 at the end and peaks near 1.12 at iconProgress
            // 0.56. The icon square is that scale times 1.24 radius.
            float iconSize = ((1.9f * t * t) + ((2.9f * t * t * t) + 1.0f)) * radius * 1.24f;
            c.drawCircle(centerX, centerY, iconSize * 0.55f, this.haloPaint);
            c.drawCircle(centerX, (0.05f * iconSize) + centerY, iconSize * 0.4f, this.shadowPaint);
            float halfSize = iconSize / 2;
            RectF iconBounds = new RectF(centerX - halfSize, centerY - halfSize, centerX + halfSize, centerY + halfSize);
            this.iconPaint.setAlpha((int) (progressBetween(0.3f, 0.4f) * 255));
            c.drawBitmap(bitmap, null, iconBounds, this.iconPaint);
        }
        float pulseProgress = progressBetween(0.8f, 1.0f);
        // Drawn only strictly inside its phase, so nothing remains at progress 1. The radius grows
        // from 0.6 to 1.3 times the radius while alpha fades to 0.
        if (pulseProgress > 0.0f && pulseProgress < 1.0f) {
            float pulseRadius = ((easeOutCubic(pulseProgress) * 0.7f) + 0.6f) * radius;
            this.ringPaint.setAlpha((int) (180 * (1.0f - pulseProgress)));
            this.glowPaint.setAlpha((int) (120 * (1.0f - pulseProgress)));
            c.drawCircle(centerX, centerY, pulseRadius, this.glowPaint);
            c.drawCircle(centerX, centerY, pulseRadius, this.ringPaint);
        }
    }
}
