/*
 * A Function0 that closes a dialog through MainActivity.dismissDialog using the stored owner,
 * layout and dialog, then returns Unit.
 */
package app.ui;

import android.app.Dialog;
import android.widget.FrameLayout;

import diy.nexushub.orefinder.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogActionFunction implements Function0 {
    public final FrameLayout layout;
    public final Dialog dialog;
    public final SwipeDismissLayout owner;
    public final int kind;

    public DialogActionFunction(SwipeDismissLayout owner, FrameLayout layout, Dialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        // All three branches make the same call, so kind does not change behaviour here.
        switch (this.kind) {
            case 0:
                MainActivity.dismissDialog(this.owner, this.layout, this.dialog);
                break;
            case 1:
                MainActivity.dismissDialog(this.owner, this.layout, this.dialog);
                break;
            default:
                MainActivity.dismissDialog(this.owner, this.layout, this.dialog);
        }

        // Unit is the value a Kotlin Function0 returning nothing must give.
        return Unit.INSTANCE;
    }
}
