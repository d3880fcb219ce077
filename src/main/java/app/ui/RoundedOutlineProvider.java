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
    public final void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(outline, "o");

        // Read on every outline request, so the rounded rect follows the current size. The 6.0f
        // radius goes through ViewHelpers.dpFloat with the activity.
        int width = view.getWidth();
        int height = view.getHeight();
        outline.setRoundRect(0, 0, width, height, ViewHelpers.dpFloat(activity, 6.0f));
    }

    public RoundedOutlineProvider(MainActivity activity) {
        this.activity = activity;
    }
}
