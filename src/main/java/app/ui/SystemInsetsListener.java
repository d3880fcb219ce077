/*
 * Pads a view by the system bar and keyboard insets on API 30 and above, replacing its earlier
 * padding on all four sides. Older versions leave the view unchanged, and the insets are passed on
 * unconsumed.
 */
package app.ui;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import kotlin.jvm.internal.Intrinsics;

public final class SystemInsetsListener implements View.OnApplyWindowInsetsListener {

    public SystemInsetsListener() {
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Asking for both types at once gives the larger inset on each side, e.g. a keyboard
            // of 800 over bars of 48 gives 800.
            Insets padding = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
            Intrinsics.checkNotNullExpressionValue(padding, "getInsets(...)");
            view.setPadding(padding.left, padding.top, padding.right, padding.bottom);
        }

        return insets;
    }
}
