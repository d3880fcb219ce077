/*
 * Adapts a Kotlin Function0 to a Runnable and queues it. runAsync returns at once, the task's
 * return value is dropped, and tasks run in the order they were submitted.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;

/**
 * The app's one background runner: network calls and other slow work run here, one after another,
 * and post their results to the main thread themselves.
 */
public final class BillingRequest {
    // One daemon thread, so queued work keeps its order and never holds the process open.
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "background");
        thread.setDaemon(true);
        return thread;
    });

    private BillingRequest() {
    }

    public static void runAsync(Function0<?> task) {
        // The method reference turns Function0 into a Runnable; whatever invoke returns is
        // discarded.
        executor.execute(task::invoke);
    }
}
