package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;
import app.weltelor.theme.ThemeSettings;
import diy.nexushub.orefinder.MainActivity;

// Mode 0 closes the container if it is still the current one; mode 1 snapshots the window and recreates the activity to apply the theme.
public final class ThemeRecreateTask implements Runnable {
    public final int mode;
    public final MainActivity activity;
    public final FrameLayout frame;

    /**
     * The argument order picks the mode. (frame, activity) gives mode 1, the theme recreate, and
     * (activity, frame) gives mode 0, the close.
     */
    public ThemeRecreateTask(FrameLayout frameLayout, MainActivity mainActivity) {
        this.mode = 1;
        this.frame = frameLayout;
        this.activity = mainActivity;
    }

    public ThemeRecreateTask(MainActivity mainActivity, FrameLayout frameLayout) {
        this.mode = 0;
        this.activity = mainActivity;
        this.frame = frameLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        MainActivity mainActivity = this.activity;
        FrameLayout frameLayout = this.frame;
        switch (i) {
            case 0:
                // This is a reference comparison, so a close posted for a container that has since
                // been replaced does nothing.
                if (mainActivity.containerLayout == frameLayout) {
                    mainActivity.closeContainer();
                    return;
                }
                return;
            default:
                Bitmap bitmap = MainActivity.logoBitmap;
                // Any snapshot failure is swallowed so the theme still changes; createBitmap
                // throws on a zero width or height, for example before the first layout.
                try {
                    View decorView = mainActivity.getWindow().getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                    Bitmap bitmapCreateBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
                    decorView.draw(new Canvas(bitmapCreateBitmap));
                    // The snapshot is kept in a static field, so it outlives this activity
                    // instance across recreate().
                    MainActivity.logoBitmap = bitmapCreateBitmap;
                } catch (Throwable unused) {
                }
                mainActivity.prepareThemeChange();
                // The saved theme follows ThemeSettings.dark as it is at run time, not when the
                // task was built.
                mainActivity.getAppPrefs().edit().putString("theme", ThemeSettings.dark ? "light" : "dark").apply();
                mainActivity.recreate();
                return;
        }
    }
}
