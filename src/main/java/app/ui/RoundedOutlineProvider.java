package app.ui;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;
import diy.nexushub.orefinder.MainActivity;
import app.weltelor.ui.ViewHelpers;

public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final MainActivity activity;

    @Override
    public final void getOutline(View v, Outline o) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(o, "o");

        // Read on every outline request, so the rounded rect follows the current size. The 6.0f
        // radius goes through ViewHelpers.dpFloat with the activity.
        int width = v.getWidth();
        int height = v.getHeight();
        o.setRoundRect(0, 0, width, height, ViewHelpers.dpFloat(activity, 6.0f));
    }

    public RoundedOutlineProvider(MainActivity activity) {
        this.activity = activity;
    }
}
