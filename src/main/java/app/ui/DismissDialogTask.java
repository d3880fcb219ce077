/*
 * A Runnable that dismisses its dialog when run; both kind branches do the same, so kind makes no
 * difference.
 */
package app.ui;

import android.app.Dialog;

public final class DismissDialogTask implements Runnable {

    public final Dialog dialog;
    public final int kind;

    public DismissDialogTask(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
        }

    }
}
