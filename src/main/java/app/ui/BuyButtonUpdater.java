/*
 * Stores the flag as activity.useCustomName, runs each queued Function0 in animatorUpdates in list
 * order, then sets the buy button's text and premium icon. The button is read through a
 * Ref.ObjectRef, so it can be assigned after this updater is built as long as that happens before
 * invoke.
 */
package app.ui;

import app.weltelor.ui.IconLabelView;
import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;

// Applies the selection flag, refreshes the dependent views and updates the buy button.
public final class BuyButtonUpdater implements Function0 {
    public final MainActivity activity;
    public final boolean flag;
    public final ArrayList animatorUpdates;
    public final Ref.ObjectRef buyButtonHolder;

    public BuyButtonUpdater(MainActivity activity, boolean flag, ArrayList animatorUpdates, Ref.ObjectRef buyButtonHolder) {
        this.activity = activity;
        this.flag = flag;
        this.animatorUpdates = animatorUpdates;
        this.buyButtonHolder = buyButtonHolder;
    }

    @Override
    public final Object invoke() {
        // The flag is set before the updates run, so each of them sees the new value.
        activity.useCustomName = flag;
        int size = animatorUpdates.size();
        int i = 0;
        // size is read once, so entries appended while the loop runs are not invoked.
        while (i < size) {
            Object update = animatorUpdates.get(i);
            i++;
            ((Function0) update).invoke();
        }
        // buyButtonHolder.element must be assigned before this runs; null throws the
        // uninitialized-property exception for "buyBtn".
        Object buyBtn = buyButtonHolder.element;
        if (buyBtn == null) {
            Intrinsics.throwUninitializedPropertyAccessException("buyBtn");
            throw null;
        }
        ((IconLabelView) buyBtn).setContent(MainActivity.buyButtonText(activity), R.drawable.ic_premium, false);
        return Unit.INSTANCE;
    }
}
