package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;

import basics.VoidResult;
import diy.nexushub.orefinder.MainActivity;
import functions.Task;

/**
 * Dismisses the dialog it was built with. Every mode, including unknown ones, does only that.
 */
public final class DialogDismissAction implements Task {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissAction(Dialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override // functions.Task
    public final Object run() {
        Dialog dialog;
        switch (this.mode) {
            case 0:
                Bitmap bitmap = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return VoidResult.INSTANCE;
            case 1:
                Bitmap bitmap2 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return VoidResult.INSTANCE;
            case 2:
                Bitmap bitmap3 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return VoidResult.INSTANCE;
            case 3:
                Bitmap bitmap4 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return VoidResult.INSTANCE;
            default:
                Bitmap bitmap5 = MainActivity.logoBitmap;
                dialog = this.dialog;
                dialog.dismiss();
                return VoidResult.INSTANCE;
        }
    }
}
