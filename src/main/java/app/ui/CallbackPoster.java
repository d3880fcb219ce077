package app.ui;

/**
 * Delivers a result pair to a callback. Both kinds behave the same.
 */
public final class CallbackPoster implements Runnable {
    public final int kind;
    public final Q1.p_2 callback;
    public final D1.c_2 result;

    public CallbackPoster(Q1.p_2 callback, D1.c_2 result, int i) {
        this.kind = i;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                D1.c_2 result = this.result;
                // j holds the response and k the error message. Exactly one of them is set by the
                // producers in ActionTask2.
                Object obj = result.j;
                Object obj2 = result.k;
                this.callback.f(obj, obj2);
                return;
            default:
                D1.c_2 result2 = this.result;
                Object obj3 = result2.j;
                Object obj4 = result2.k;
                this.callback.f(obj3, obj4);
                return;
        }
    }
}
