/*
 * A Function1 that turns one async result into feedback on MainActivity, chosen by kind. Kind 0
 * shows a long toast for a Boolean ad result. Kind 1 shows a string error or, on null, rebuilds
 * the profile. Kind 2 shows a restore message from a Boolean. Any other kind rebuilds the profile
 * when the Boolean is true.
 */
package app.ui;

import android.widget.Toast;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultToastHandler implements Function1 {

    public final MainActivity activity;
    public final int kind;

    public ResultToastHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        MainActivity target;
        Toast toast;
        switch (this.kind) {
            case 0:
                target = this.activity;
                // Kind 0 expects a Boolean: true picks ad_blocked and false picks ad_unavailable.
                // Any other value type throws ClassCastException.
                toast = Toast.makeText(target, target.getString(
                        ((Boolean) value) ? R.string.ad_blocked : R.string.ad_unavailable), Toast.LENGTH_LONG);
                toast.show();
                break;
            case 1:
                target = this.activity;
                // For kind 1, null means success: the profile is rebuilt and the first page (FIND)
                // is selected. A non-null value is shown as the message.
                if (value != null) {
                    toast = Toast.makeText(target, (String) value, Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    target.buildProfile();
                    target.updatePremiumBox();
                    target.selectPage(OreCategory.FIND);
                }

                return Unit.INSTANCE;
            case 2:
                target = this.activity;
                // Kind 2 shows its message through the activity's showToast rather than calling
                // Toast directly; true gives restore_done and false gives restore_none.
                String message = target.getString(
                        (Boolean) value ? R.string.restore_done : R.string.restore_none);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                target.showToast(message);
                break;
            default:
                target = this.activity;
                // False leaves the screen unchanged, and a null value throws when it is unboxed.
                if ((Boolean) value) {
                    target.buildProfile();
                    target.updatePremiumBox();
                    target.selectPage(OreCategory.FIND);
                }

                return Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }
}
