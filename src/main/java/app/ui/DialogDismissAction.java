package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;

import kotlin.Unit;
import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.functions.Function0;

/**
 * Dismisses the dialog it was built with. Every mode, including unknown ones, does only that.
 */
public final class DialogDismissAction implements Function0 {
    public final int mode;
    public final Dialog dialog;

    public DialogDismissAction(Dialog dialog, int i) {
        this.mode = i;
        this.dialog = dialog;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Dialog dialog;
        switch (this.mode) {
            case 0:
                Bitmap bitmap = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 1:
                Bitmap bitmap2 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 2:
                Bitmap bitmap3 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return Unit.INSTANCE;
            case 3:
                Bitmap bitmap4 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                return Unit.INSTANCE;
            default:
                Bitmap bitmap5 = MainActivity.logoBitmap;
                dialog = this.dialog;
                dialog.dismiss();
                return Unit.INSTANCE;
        }
    }
}
