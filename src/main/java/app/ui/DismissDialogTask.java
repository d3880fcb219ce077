package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;

import diy.nexushub.orefinder.MainActivity;

/**
 * Both kind values dismiss the dialog the same way.
 */
public final class DismissDialogTask implements Runnable {

    public final Dialog dialog;
    public final int kind;

    public DismissDialogTask(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        Dialog target;
        switch (this.kind) {
            case 0:
                target = this.dialog;
                bitmap = MainActivity.logoBitmap;
                target.dismiss();
                break;
            default:
                target = this.dialog;
                bitmap = MainActivity.logoBitmap;
                target.dismiss();
        }

    }
}
