package app.weltelor.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


import kotlin.jvm.internal.Intrinsics;

public final class IconLabelView extends LinearLayout {
    public final ImageView iconView;
    public final TextView labelView;
    public boolean highlighted;

    public ButtonStyle style;

    public IconLabelView(Context ctx, String label, Integer iconRes, int height, float textSize) {
        super(ctx);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        ImageView icon = null;
        if (iconRes != null) {
            // The icon is 20 when height is at least 52, else 16, and the layout size below uses
            // the same rule.
            icon = ViewHelpers.tintedIcon(ctx, iconRes.intValue(), height >= 52 ? 20 : 16, -1);
        }
        this.iconView = icon;
        this.labelView = ViewHelpers.textView(ctx, label, textSize, -1, 700);
        setOrientation(0);
        setGravity(17);
        setMinimumHeight(ViewHelpers.dp(ctx, height));
        int paddingLeft = ViewHelpers.dp(ctx, 14);
        int paddingRight = ViewHelpers.dp(ctx, 14);
        short[] samples = UiUtils.clickSamples;
        // Padding is on the bottom only, and the top is 0.
        setPadding(paddingLeft, 0, paddingRight, UiUtils.getVerticalPadding(ctx));
        if (icon != null) {
            int iconWidth = ViewHelpers.dp(ctx, height >= 52 ? 20 : 16);
            int iconHeight = ViewHelpers.dp(ctx, height >= 52 ? 20 : 16);
            addView(icon, ViewHelpers.linearParams(ctx, iconWidth, iconHeight, 0, 0, 0, 8, 0.0f, 92));
        }
        addView(this.labelView);
        setClickable(true);
        setFocusable(true);
        setStyle(false);
        UiUtils.attach(this);
    }

    /**
     * An explicit style wins. Otherwise highlighted uses the theme default and plain uses GRASS.
     * The background is rebuilt on every call.
     */
    private final void setStyle(boolean z) {
        this.highlighted = z;
        ButtonStyle defaultStyle = this.style;
        if (defaultStyle == null) {
            if (z) {
                short[] samples = UiUtils.clickSamples;
                defaultStyle = UiUtils.defaultStyle();
            } else {
                defaultStyle = ButtonStyle.GRASS;
            }
        }
        int color = defaultStyle.textColor;
        TextView textView = this.labelView;
        textView.setTextColor(color);
        ViewHelpers.textShadow(textView, color);
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageTintList(ColorStateList.valueOf(color));
        }
        short[] samples2 = UiUtils.clickSamples;
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        setBackground(UiUtils.createButtonBackground(context, defaultStyle));
    }

    public final ButtonStyle getStyle() {
        return this.style;
    }

    /**
     * Passing null goes back to the highlight-based choice.
     */
    public final void setStyle(ButtonStyle buttonStyle) {
        this.style = buttonStyle;
        setStyle(this.highlighted);
    }

    public final void setContent(String str, Integer iconRes, boolean z) {
        this.labelView.setText(str);
        // iconRes is read only when the view has an icon, so it may be null otherwise.
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(iconRes.intValue());
        }
        setStyle(z);
    }
}
