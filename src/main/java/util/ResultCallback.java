/*
 * Forwards a value to another Function1 by posting it to PremiumManager's main handler, and
 * returns Unit at once without waiting for the delivery.
 */
package util;

import app.ui.PremiumManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands a result to target on the main thread (kind 1: the restore result, true when a purchase
 * was found), whichever thread reports it.
 */
public final class ResultCallback implements Function1 {
    public final int kind;
    public final Function1 target;

    public ResultCallback(int kind, Function1 target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // The lambda captures value, so target receives it later on the main thread, after invoke
        // has already returned.
        PremiumManager.mainHandler.post(() -> target.invoke(value));
        return Unit.INSTANCE;
    }
}
