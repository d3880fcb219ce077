/*
 * Applies window insets as padding on API 30 and above. topView gets the bar and cutout insets on
 * its left, top and right, and the keyboard height at the bottom only when the keyboard is taller
 * than the bars. bottomView keeps its own left, top and right padding and gets baseBottomPadding
 * plus the bar inset unless the keyboard is taller. Below API 30 nothing changes, and the insets
 * are always returned unconsumed.
 */
package app.ui;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.internal.Intrinsics;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {

    public final LinearLayout topView;
    public final LinearLayout bottomView;
    public final int baseBottomPadding;

    /**
     * The activity argument is accepted but not stored.
     */
    public InsetsPaddingListener(MainActivity activity, LinearLayout topView,
                                 LinearLayout bottomView, int baseBottomPadding) {
        this.topView = topView;
        this.bottomView = bottomView;
        this.baseBottomPadding = baseBottomPadding;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(insets, "insets");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
            Intrinsics.checkNotNull(bars);
            Insets keyboard = insets.getInsets(WindowInsets.Type.ime());
            Intrinsics.checkNotNullExpressionValue(keyboard, "getInsets(...)");
            // The keyboard inset goes on the top view, the bar inset on the bottom view.
            this.topView.setPadding(bars.left, bars.top, bars.right, keyboard.bottom > bars.bottom ? keyboard.bottom : 0);
            int paddingLeft = this.bottomView.getPaddingLeft();
            int paddingTop = this.bottomView.getPaddingTop();
            int paddingRight = this.bottomView.getPaddingRight();
            // Example: keyboard 800 and bars 48 give the top view a bottom padding of 800 and the
            // bottom view base plus 0; keyboard 0 gives 0 and base plus 48, so the bottom inset is
            // never applied to both views.
            int barBottom = keyboard.bottom > bars.bottom ? 0 : bars.bottom;
            this.bottomView.setPadding(paddingLeft, paddingTop, paddingRight, this.baseBottomPadding + barBottom);
        }

        return insets;
    }
}
