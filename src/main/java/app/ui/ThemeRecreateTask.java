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
    public ThemeRecreateTask(FrameLayout frame, MainActivity activity) {
        this.mode = 1;
        this.frame = frame;
        this.activity = activity;
    }

    public ThemeRecreateTask(MainActivity activity, FrameLayout frame) {
        this.mode = 0;
        this.activity = activity;
        this.frame = frame;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        MainActivity activity = this.activity;
        FrameLayout frame = this.frame;
        switch (mode) {
            case 0:
                // This is a reference comparison, so a close posted for a container that has since
                // been replaced does nothing.
                if (activity.snapshotOverlay == frame) {
                    activity.fadeOutSnapshot();
                    return;
                }
                return;
            default:
                // Any snapshot failure is swallowed so the theme still changes; createBitmap
                // throws on a zero width or height, for example before the first layout.
                try {
                    View decorView = activity.getWindow().getDecorView();
                    Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                    Bitmap snapshot = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
                    decorView.draw(new Canvas(snapshot));
                    // The snapshot is kept in a static field, so it outlives this activity
                    // instance across recreate().
                    MainActivity.themeSnapshot = snapshot;
                } catch (Throwable unused) {
                }
                activity.prepareThemeChange();
                // The saved theme follows ThemeSettings.dark as it is at run time, not when the
                // task was built.
                activity.getAppPrefs().edit().putString("theme", ThemeSettings.dark ? "light" : "dark").apply();
                activity.recreate();
                return;
        }
    }
}
