package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;

import basics.VoidResult;
import diy.nexushub.orefinder.MainActivity;
import functions.Task;

/**
 * Dismisses the dialog. Then mode 0 opens the info dialog and any other mode finishes the
 * activity.
 */
public final class DialogAction implements Task {
    public final int mode;
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogAction(Dialog dialog, MainActivity mainActivity, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override // functions.Task
    public final Object run() {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0:
                Bitmap bitmap = MainActivity.logoBitmap;
                // The dialog is dismissed before acting in both modes, so it is not left showing
                // over the next screen or a finishing activity.
                this.dialog.dismiss();
                mainActivity = this.activity;
                mainActivity.showInfoDialog();
                return VoidResult.INSTANCE;
            default:
                Bitmap bitmap2 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                mainActivity = this.activity;
                mainActivity.finish();
                return VoidResult.INSTANCE;
        }
    }
}
