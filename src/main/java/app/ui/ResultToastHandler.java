package app.ui;

import android.graphics.Bitmap;
import android.widget.Toast;

import diy.nexushub.orefinder.MainActivity;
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
        Bitmap bitmap;
        Toast toast;
        switch (this.kind) {
            case 0:
                target = this.activity;
                bitmap = MainActivity.logoBitmap;
                // A duration of 1 is Toast.LENGTH_LONG.
                toast = Toast.makeText(target, target.getString(
                        ((Boolean) value) ? 2131623937 : 2131623939), 1);
                toast.show();
                break;
            case 1:
                target = this.activity;
                bitmap = MainActivity.logoBitmap;
                // For kind 1, null means success: the profile is rebuilt and the first page (FIND)
                // is selected. A non-null value is shown as the message.
                if (value != null) {
                    toast = Toast.makeText(target, (String) value, 1);
                    toast.show();
                } else {
                    target.buildProfile();
                    target.clearPremiumBox();
                    target.selectPage(OreCategory.FIND);
                }

                return Unit.INSTANCE;
            case 2:
                target = this.activity;
                bitmap = MainActivity.logoBitmap;
                String message = target.getString(
                        (Boolean) value ? 2131624125 : 2131624124);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                target.showToast(message);
                break;
            default:
                target = this.activity;
                bitmap = MainActivity.logoBitmap;
                // Only true triggers the refresh; false does nothing.
                if ((Boolean) value) {
                    target.buildProfile();
                    target.clearPremiumBox();
                    target.selectPage(OreCategory.FIND);
                }

                return Unit.INSTANCE;
        }

        return Unit.INSTANCE;
    }
}
