/*
 * Runnable that passes a stored Pair to a two-argument callback when run; ActionTask2 posts it to
 * NexusHubClient.mainHandler with an API response or an error message. Every kind value ends up
 * calling callback(first, second).
 */
package app.ui;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

public final class CallbackPoster implements Runnable {
    public final int kind;
    public final Function2 callback;
    public final Pair result;

    public CallbackPoster(Function2 callback, Pair result, int kind) {
        this.kind = kind;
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
                Object response = result.getFirst();
                Object error = result.getSecond();
                this.callback.invoke(response, error);
                return;
            // ActionTask2 builds this with kind 1, which lands in this branch.
            default:
                Pair pair = this.result;
                Object body = pair.getFirst();
                Object message = pair.getSecond();
                this.callback.invoke(body, message);
                return;
        }
    }
}
