package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import diy.nexushub.orefinder.MainActivity;

// Keeps the view's width at half of the frame's inner width.
public final class LayoutWidthSync implements View.OnLayoutChangeListener {
    public final FrameLayout frame;
    public final View view;
    public final MainActivity activity;

    public LayoutWidthSync(FrameLayout frame, View view, MainActivity activity) {
        this.frame = frame;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Bitmap bitmap = MainActivity.logoBitmap;
        FrameLayout frameLayout = frame;
        // Uses the new left and right edges. For example, 0 to 1000 with 20 px padding on each
        // side gives 480.
        int halfWidth = (((i3 - i) - frameLayout.getPaddingLeft()) - frameLayout.getPaddingRight()) / 2;
        View view2 = this.view;
        // The update is posted only when the width differs, and posting keeps the change out of
        // the layout pass now running.
        if (view2.getLayoutParams().width != halfWidth) {
            frameLayout.post(new SlideRunnable(view2, activity, halfWidth));
        }
    }
}
