package app.ui;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

/**
 * Delivers a result pair to a callback. Both kinds behave the same.
 */
public final class CallbackPoster implements Runnable {
    public final int kind;
    public final Function2 callback;
    public final Pair result;

    public CallbackPoster(Function2 callback, Pair result, int i) {
        this.kind = i;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Pair result = this.result;
                // first holds the response and second the error message. Exactly one of them is set
                // by the producers in ActionTask2.
                Object obj = result.getFirst();
                Object obj2 = result.getSecond();
                this.callback.invoke(obj, obj2);
                return;
            default:
                Pair result2 = this.result;
                Object obj3 = result2.getFirst();
                Object obj4 = result2.getSecond();
                this.callback.invoke(obj3, obj4);
                return;
        }
    }
}
