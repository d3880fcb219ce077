package app.weltelor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.FrameLayout;


import kotlin.jvm.internal.Intrinsics;

import diy.nexushub.orefinder.MainActivity;

public final class ShadowFrameLayout extends FrameLayout {
    public final PanelState panel;
    public final Paint shadowPaint;

    public ShadowFrameLayout(MainActivity act, PanelState panel) {
        super(act);
        this.panel = panel;
        this.shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        setWillNotDraw(false);
    }

    /**
     * Draw order sets the layering: child 0 first, then the shadow, then the panel's item on top.
     * At least one child is required.
     */
    @Override // android.view.ViewGroup
    public final void dispatchDraw(Canvas c) {
        Intrinsics.checkNotNullParameter(c, "c");
        drawChild(c, getChildAt(0), getDrawingTime());
        float centerX = getWidth() / 2.0f;
        // The shadow centre sits 0.38 itemSize above the bottom edge.
        float centerY = (getHeight() - this.panel.itemSize) + (this.panel.itemSize * 0.62f);
        // the shadow shrinks and fades as the item lifts
        float scale = 1.0f - (this.panel.lift * 0.35f);
        Paint shadow = this.shadowPaint;
        // Lift 0 gives full size and alpha 90. Lift 1 gives scale 0.65 and alpha 58.
        shadow.setColor(Color.argb((int) (90 * scale), 0, 0, 0));
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float left = centerX - (ViewHelpers.dpFloat(context, 16.0f) * scale);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        float top = centerY - (ViewHelpers.dpFloat(context2, 5.0f) * scale);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        float right = centerX + (ViewHelpers.dpFloat(context3, 16.0f) * scale);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        c.drawOval(left, top, right, centerY + (ViewHelpers.dpFloat(context4, 5.0f) * scale), shadow);
        drawChild(c, this.panel.itemView, getDrawingTime());
    }

    public final Paint getShade() {
        return this.shadowPaint;
    }
}
