package app.ui;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import diy.nexushub.orefinder.WebAuthActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SystemInsetsListener implements View.OnApplyWindowInsetsListener {

    public SystemInsetsListener() {
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int code = WebAuthActivity.requestCode;
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // On API 30+ the view is padded by the combined system bar and keyboard insets. The insets
        // are returned unconsumed.
        if (Build.VERSION.SDK_INT >= 30) {
            Insets s = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.ime());
            Intrinsics.checkNotNullExpressionValue(s, "getInsets(...)");
            view.setPadding(s.left, s.top, s.right, s.bottom);
        }

        return insets;
    }
}
