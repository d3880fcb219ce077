package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;

import kotlin.Unit;
import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.functions.Function0;

/**
 * Dismisses the dialog. Then mode 0 opens the info dialog and any other mode finishes the
 * activity.
 */
public final class DialogAction implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogAction(Dialog dialog, MainActivity mainActivity, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainActivity mainActivity;
        switch (this.mode) {
            case 0:
                Bitmap bitmap = MainActivity.logoBitmap;
                // The dialog is dismissed before acting in both modes, so it is not left showing
                // over the next screen or a finishing activity.
                this.dialog.dismiss();
                mainActivity = this.activity;
                mainActivity.showInfoDialog();
                return Unit.INSTANCE;
            default:
                Bitmap bitmap2 = MainActivity.logoBitmap;
                this.dialog.dismiss();
                mainActivity = this.activity;
                mainActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
