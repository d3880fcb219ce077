/*
 * Runnable that later passes a boolean to a ResultToastHandler. Mode 0 passes the stored flag
 * unchanged, and any other mode passes true when the flag or PremiumManager.isPremium() holds.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class DeferredCall implements Runnable {
    public final int mode;

    public final boolean flag;

    public final Function1 target;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((ResultToastHandler) target).invoke(flag);
                break;
            default:
                ResultToastHandler toastHandler = (ResultToastHandler) target;

                toastHandler.invoke(flag || PremiumManager.isPremium());
                break;
        }
    }

    public DeferredCall(Function1 call, boolean bl, int mode) {
        this.mode = mode;
        target = call;
        flag = bl;
    }
}
