// Stand-in for an internal request object of Google's User Messaging Platform consent SDK (not served by our
// registries), as far as app.ui.PostedTask case 2 and runnables.RunnableTask kind 4 use it: the executor
// it runs on and the work it does there.
package consent;

import java.util.concurrent.Executor;

public final class ConsentRequest {
    public final Executor executor;
    private final Runnable work;

    public ConsentRequest(Executor executor, Runnable work) {
        this.executor = executor;
        this.work = work;
    }

    public void perform() {
        this.work.run();
    }
}
