package app.ui;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;
import diy.nexushub.orefinder.MainActivity;
import app.weltelor.ui.ViewHelpers;

// Pads the container by the system bar bottom inset on API 30 and above.
public final class InsetsPaddingListener3 implements View.OnApplyWindowInsetsListener {
    public final LinearLayout container;
    public final MainActivity activity;

    public InsetsPaddingListener3(LinearLayout container, MainActivity activity) {
        this.container = container;
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(windowInsets, "insets");
        // WindowInsets.Type exists only from API 30, so below that the padding is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The bottom padding is the system bar bottom inset plus ViewHelpers.dp(activity, 24); the
            // side and top values are fixed.
            container.setPadding(ViewHelpers.dp(activity, 20), ViewHelpers.dp(activity, 6), ViewHelpers.dp(activity, 20), windowInsets.getInsets(WindowInsets.Type.systemBars()).bottom + ViewHelpers.dp(activity, 24));
        }
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }
}
