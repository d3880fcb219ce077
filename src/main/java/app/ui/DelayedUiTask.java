/*
 * Runnable that performs one deferred MainActivity UI action, chosen by mode: mode 0 refreshes,
 * mode 1 plays a click, and any other mode scales starIcon back up. ThemeSelectTask posts the
 * activity's refreshTask, which has this type, through the handler.
 */
package app.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.weltelor.ui.UiUtils;
import diy.nexushub.orefinder.MainActivity;

public final class DelayedUiTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public DelayedUiTask(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                this.activity.refresh();
                return;
            case 1:
                UiUtils.playClick(this.activity);
                return;
            default:
                View view = this.activity.starIcon;
                // starIcon must be set before a task of mode 2 or above runs. Otherwise this
                // throws the uninitialized-property exception for "starIcon".
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("starIcon");
                    throw null;
                }
                // The star returns to scale 1.0 over 160 ms from whatever scale it was left at.
                view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(160L).start();
                return;
        }
    }
}
