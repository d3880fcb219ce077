package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import diy.nexushub.orefinder.MainActivity;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final FrameLayout layout;
    public final Dialog dialog;
    public final ViewGroup owner;
    public final int kind;

    public BackKeyListener(ViewGroup owner, FrameLayout layout, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    // Closes the dialog when the back key is released.
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // Only the key-up action dismisses, so one press acts once. Returning true consumes
        // the event.
        boolean success;
        switch (this.kind) {
            case 0:
                success = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    success = true;
                    // Kind 0 needs owner to be a SwipeDismissLayout; other kinds need a LinearLayout. Any
                    // other owner throws ClassCastException.
                    MainActivity.dismissDialog((SwipeDismissLayout) this.owner, this.layout, this.dialog);
                }

                return success;
            default:
                success = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    success = true;
                    MainActivity.dismissListDialog((LinearLayout) this.owner, this.layout, this.dialog);
                }

                return success;
        }
    }
}
