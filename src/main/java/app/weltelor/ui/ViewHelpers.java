/*
 * Builds views and drawables in code for the rest of the app. The dp helpers scale by the display
 * density of the given Context, and the factories return new, unattached objects that the caller
 * sizes and adds. Only linearParams and tintedIcon create layout params. linearParams fills in its
 * defaults first and then converts every margin through dp, so a defaulted margin is simply 0 dp.
 */
package app.weltelor.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's own view helpers: dp sizes, text views, linear layouts and their layout params, icons
 * and drawables. A trailing int named mask follows the Kotlin default-argument rule: bit n set means
 * argument n (counted after the Context) was left out and takes its default.
 */
public final class ViewHelpers {
    private ViewHelpers() {
    }

    /** dp to whole pixels. */
    public static int dp(Context ctx, int dp) {
        // Rounds to the nearest pixel, so 13 dp at density 2.625 is 34.125 and becomes 34 px.
        return Math.round(dp * ctx.getResources().getDisplayMetrics().density);
    }

    /** dp to pixels. */
    public static float dpFloat(Context ctx, float dp) {
        return dp * ctx.getResources().getDisplayMetrics().density;
    }

    /** A text view with the text, size in sp, colour and font weight (100-900). */
    public static TextView textView(Context ctx, String text, float sizeSp, int color, int weight) {
        TextView textView = new TextView(ctx);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        // This three-argument Typeface.create needs API 28; the weight is the CSS-style 100-900
        // scale, so 700 gives bold.
        textView.setTypeface(Typeface.create(Typeface.DEFAULT, weight, false));
        // Without the font's extra top and bottom padding, the dp margins set by callers define
        // the spacing between texts.
        textView.setIncludeFontPadding(false);
        return textView;
    }

    /** A vertical LinearLayout with the gravity. */
    public static LinearLayout verticalLayout(Context ctx, int gravity) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(gravity);
        return layout;
    }

    /** A horizontal LinearLayout with the gravity. */
    public static LinearLayout horizontalLayout(Context ctx, int gravity) {
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(gravity);
        return layout;
    }

    /**
     * LinearLayout params: width and height in pixels (defaults MATCH_PARENT and WRAP_CONTENT),
     * margins top, bottom, start and end in dp (default 0) and weight (default 0).
     */
    public static LinearLayout.LayoutParams linearParams(Context ctx, int width, int height, int top, int bottom, int start, int end, float weight, int mask) {
        // Worked example: mask 123 is 1+2+8+16+32+64, so width becomes MATCH_PARENT, height
        // becomes WRAP_CONTENT, and bottom, start, end and weight fall back to 0. Only the top
        // margin comes from the arguments.
        if ((mask & 1) != 0) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ((mask & 2) != 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if ((mask & 4) != 0) {
            top = 0;
        }
        if ((mask & 8) != 0) {
            bottom = 0;
        }
        if ((mask & 16) != 0) {
            start = 0;
        }
        if ((mask & 32) != 0) {
            end = 0;
        }
        if ((mask & 64) != 0) {
            weight = 0.0f;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height, weight);
        params.topMargin = dp(ctx, top);
        params.bottomMargin = dp(ctx, bottom);
        // Start and end margins follow the layout direction, so they swap sides in right-to-left
        // locales.
        params.setMarginStart(dp(ctx, start));
        params.setMarginEnd(dp(ctx, end));
        return params;
    }

    /** An icon of sizeDp square, tinted with the colour. */
    public static ImageView tintedIcon(Context ctx, int resId, int sizeDp, int color) {
        ImageView imageView = new ImageView(ctx);
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageTintList(ColorStateList.valueOf(color));
        // These plain params only hold the size until a caller adds the icon with its own params,
        // which then replace them.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(dp(ctx, sizeDp), dp(ctx, sizeDp)));
        return imageView;
    }

    /** An image in its own colours. */
    public static ImageView image(Context ctx, int resId) {
        ImageView imageView = new ImageView(ctx);
        imageView.setImageResource(resId);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    /** The content drawable with a touch ripple of the colour over it. */
    public static Drawable withRipple(Context ctx, Drawable content, int rippleColor) {
        // With a null mask, RippleDrawable clips the ripple to the content layer, so the ripple
        // keeps the content's rounded corners.
        return new RippleDrawable(ColorStateList.valueOf(rippleColor), content, null);
    }

    /** A rounded rectangle: fill colour, corner radius in dp, and a stroke of strokeDp (none at 0). */
    public static GradientDrawable roundedRect(Context ctx, int color, float radiusDp, float strokeDp, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dpFloat(ctx, radiusDp));
        if (strokeDp > 0.0f) {
            // The stroke never drops below 1 px, so a thin stroke stays visible on low densities:
            // 0.5 dp at density 1.5 is 0.75, which rounds to 1.
            drawable.setStroke(Math.max(1, Math.round(dpFloat(ctx, strokeDp))), strokeColor);
        }
        return drawable;
    }

    /** The block-game text shadow: the colour at a quarter of its brightness, one pixel step down-right. */
    public static void textShadow(TextView textView, int color) {
        // Clearing the two low bits of each channel before shifting right by 2 keeps bits from
        // spilling into the next channel, while the alpha byte is kept as it is. For example,
        // 0xFFFFFFFF becomes 0xFF3F3F3F.
        int shadow = (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2);
        float step = Math.max(1.0f, textView.getResources().getDisplayMetrics().density);
        // A near-zero radius gives a hard-edged shadow. The offset is one density step, but never
        // less than 1 px.
        textView.setShadowLayer(0.01f, step, step, shadow);
    }
}
