/*
 * Dispatches one deferred action by kind. The actions are: refresh an Activity's menu or press
 * back, start a ConsentRequest's work on its executor, end a failed sign-in, check whether the ad
 * host resolves only to local addresses, fire and unregister a pending ad callback, and hide,
 * unfade or detach a view. Kind and payload are final and nothing is kept between runs, so the
 * same instance can be posted again. Kinds 3 and 5 change shared static state in NexusHubClient
 * and AdManager. A payload of the wrong type for its kind fails with ClassCastException when run.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.net.InetAddress;
import java.util.concurrent.Executor;

import consent.ConsentRequest;

import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;

import runnables.RunnableTask;

/**
 * Runs one of several small actions, chosen by the int code given at construction; the Object is
 * cast to whatever type that code needs.
 */
public final class PostedTask implements Runnable {
    public final int kind;
    public final Object payload;

    public PostedTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Stays null unless the default branch finds a FrameLayout parent.
        ViewGroup group = null;
        Object payload = this.payload;
        // Any code above 7 falls to the default branch, so an unexpected code is handled as a View
        // to detach.
        switch (this.kind) {
            case 0:
                ((Activity) payload).invalidateOptionsMenu();
                return;
            case 1:
                ((Activity) payload).onBackPressed();
                return;
            case 2: {
                ConsentRequest consentRequest = (ConsentRequest) payload;
                Executor executor = consentRequest.executor;
                // RunnableTask kind 4 gets the request itself and runs on the request's own
                // executor, not on the thread running this task.
                RunnableTask runnableTask = new RunnableTask(4, consentRequest);
                executor.execute(runnableTask);
                return;
            }
            case 3: {
                ((ResultToastHandler) payload).invoke("Sign-in didn't finish. Please try again.");
                AdLoadHandler listener = NexusHubClient.errorListener;
                if (listener != null) {
                    // The listener gets null, with no result.
                    listener.invoke(null);
                }
                // Clearing the listener after calling it makes a second run of this case skip the
                // callback.
                NexusHubClient.errorListener = null;
                return;
            }
            case 4: {
                ResultToastHandler onResult = (ResultToastHandler) payload;
                Object result;
                try {
                    // This name lookup blocks; any exception it throws, such as an unknown host,
                    // is caught below.
                    InetAddress[] addresses = InetAddress.getAllByName("googleads.g.doubleclick.net");
                    Intrinsics.checkNotNullExpressionValue(addresses, "getAllByName(...)");
                    // The ad host counts as blocked when every address is loopback or any-local.
                    int length = addresses.length;
                    int i = 0;
                    while (true) {
                        boolean blocked;
                        // Example: a lookup that gives only loopback addresses walks past every
                        // entry and ends as blocked, while one public address among them stops the
                        // loop with false.
                        if (i < length) {
                            InetAddress address = addresses[i];
                            if (address.isLoopbackAddress() || address.isAnyLocalAddress()) {
                                i++;
                                continue;
                            }
                            blocked = false;
                        } else {
                            // Reached when no address is public, including an empty array.
                            blocked = true;
                        }
                        result = blocked;
                        break;
                    }
                } catch (Throwable error) {
                    // Any Throwable becomes a Failure here, not only lookup errors.
                    result = new Result.Failure(error);
                }
                Boolean fallback = Boolean.FALSE;
                // A lookup failure is caught and reported as false, never as blocked.
                boolean adHostBlocked = (Boolean) (result instanceof Result.Failure ? fallback : result);
                // The answer goes out through AdManager.handler instead of being used on the
                // lookup thread.
                AdManager.handler.post(new DeferredCall(onResult, adHostBlocked, 0));
                return;
            }
            case 5: {
                AdLoadHandler waiting = (AdLoadHandler) payload;
                // Removed before the callback runs, so a callback that re-registers is not dropped
                // afterward.
                AdManager.pendingCallbacks.remove(waiting);
                waiting.invoke(null);
                return;
            }
            case 6: {
                View view = (LinearLayout) payload;
                // GONE, unlike INVISIBLE, also frees the layout space the view took.
                view.setVisibility(View.GONE);
                return;
            }
            case 7: {
                View view = (FrameLayout) payload;
                // Alpha 1 is fully opaque, which ends any fade that left the view lower.
                view.setAlpha(1.0f);
                return;
            }
            default: {
                View view = (View) payload;
                ViewParent parent = view.getParent();
                // Only a FrameLayout parent is detached from; any other parent, or none, leaves
                // the view in place.
                if (parent instanceof FrameLayout) {
                    group = (FrameLayout) parent;
                }
                if (group != null) {
                    group.removeView(view);
                }
                return;
            }
        }
    }
}
