/*
 * Wraps MainActivity.dismissDialog as a Kotlin no-argument function, passing the layout, frame and
 * dialog given at construction. Both branches of the mode switch make the same call, so every mode
 * value dismisses the dialog the same way, and invoke returns Unit.
 */
package app.ui;

import android.app.Dialog;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import diy.nexushub.orefinder.MainActivity;

public final class DialogDismissTask implements Function0 {
    public final Dialog dialog;
    public final LinearLayout layout;
    public final FrameLayout frame;
    public final int mode;

    public DialogDismissTask(LinearLayout layout, FrameLayout frame, Dialog dialog, int mode) {
        this.mode = mode;
        this.layout = layout;
        this.frame = frame;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                MainActivity.dismissDialog(this.layout, this.frame, this.dialog);
                break;
            default:
                MainActivity.dismissDialog(this.layout, this.frame, this.dialog);
                break;
        }
        return Unit.INSTANCE;
    }
}
