/*
 * A Function0 callback that dismisses its dialog, then either shows the activity's info dialog or
 * finishes the activity, depending on mode.
 */
package app.ui;

import android.app.Dialog;

import kotlin.Unit;
import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.functions.Function0;

public final class DialogAction implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogAction(Dialog dialog, MainActivity activity, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mode 0 opens the info dialog and every other mode value ends the activity. Both branches
        // dismiss the dialog first.
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                this.activity.showInfoDialog();
                return Unit.INSTANCE;
            default:
                this.dialog.dismiss();
                this.activity.finish();
                return Unit.INSTANCE;
        }
    }
}
