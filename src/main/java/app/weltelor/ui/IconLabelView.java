package app.weltelor.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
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
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(ViewHelpers.dp(ctx, height));
        int paddingLeft = ViewHelpers.dp(ctx, 14);
        int paddingRight = ViewHelpers.dp(ctx, 14);
        // Padding is on the bottom only, and the top is 0.
        setPadding(paddingLeft, 0, paddingRight, UiUtils.getBottomPadding(ctx));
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
    private final void setStyle(boolean highlighted) {
        this.highlighted = highlighted;
        ButtonStyle shownStyle = this.style;
        if (shownStyle == null) {
            if (highlighted) {
                shownStyle = UiUtils.defaultStyle();
            } else {
                shownStyle = ButtonStyle.GRASS;
            }
        }
        int color = shownStyle.textColor;
        TextView label = this.labelView;
        label.setTextColor(color);
        ViewHelpers.textShadow(label, color);
        ImageView icon = this.iconView;
        if (icon != null) {
            icon.setImageTintList(ColorStateList.valueOf(color));
        }
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        setBackground(UiUtils.createButtonBackground(context, shownStyle));
    }

    public final ButtonStyle getStyle() {
        return this.style;
    }

    /**
     * Passing null goes back to the highlight-based choice.
     */
    public final void setStyle(ButtonStyle style) {
        this.style = style;
        setStyle(this.highlighted);
    }

    public final void setContent(String label, Integer iconRes, boolean highlighted) {
        this.labelView.setText(label);
        // iconRes is read only when the view has an icon, so it may be null otherwise.
        ImageView icon = this.iconView;
        if (icon != null) {
            icon.setImageResource(iconRes.intValue());
        }
        setStyle(highlighted);
    }
}
