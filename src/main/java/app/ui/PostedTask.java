package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import diy.nexushub.orefinder.MainActivity;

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
        int type = this.kind;
        ViewGroup group = null;
        Object payload = this.payload;
        // Any code above 7 falls to the default branch, so an unexpected code is handled as a View
        // to detach.
        switch (type) {
            case 0:
                ((Activity) payload).invalidateOptionsMenu();
                return;
            case 1:
                ((Activity) payload).onBackPressed();
                return;
            case 2: {
                ConsentRequest consentRequest = (ConsentRequest) payload;
                Executor taskHolder = consentRequest.taskHolder;
                RunnableTask runnableTask = new RunnableTask(4, consentRequest);
                ((Executor) taskHolder).execute(runnableTask);
                return;
            }
            case 3: {
                ((ResultToastHandler) payload).invoke("Sign-in didn't finish. Please try again.");
                AdLoadHandler adLoadHandler = NexusHubClient.errorListener;
                if (adLoadHandler != null) {
                    adLoadHandler.invoke(null);
                }
                // Clearing the listener after calling it makes a second run of this case skip the
                // callback.
                NexusHubClient.errorListener = null;
                return;
            }
            case 4: {
                ResultToastHandler resultToastHandler = (ResultToastHandler) payload;
                Object result;
                try {
                    InetAddress[] allByName = InetAddress.getAllByName("googleads.g.doubleclick.net");
                    Intrinsics.checkNotNullExpressionValue(allByName, "getAllByName(...)");
                    // The ad host counts as blocked when every address is loopback or any-local.
                    int length = allByName.length;
                    int i = 0;
                    while (true) {
                        boolean blocked;
                        if (i < length) {
                            InetAddress inetAddress = allByName[i];
                            if (inetAddress.isLoopbackAddress() || inetAddress.isAnyLocalAddress()) {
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
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                Boolean fallback = Boolean.FALSE;
                // A lookup failure is caught and reported as false, never as blocked.
                boolean booleanValue = (Boolean) (result instanceof Result.Failure ? fallback : result);
                // The answer goes out through AdManager.handler instead of being used on the
                // lookup thread.
                AdManager.handler.post(new DeferredCall(resultToastHandler, booleanValue, 0));
                return;
            }
            case 5: {
                AdLoadHandler adLoadHandler2 = (AdLoadHandler) payload;
                // Removed before the callback runs, so a callback that re-registers is not dropped
                // afterward.
                AdManager.pendingCallbacks.remove(adLoadHandler2);
                adLoadHandler2.invoke(null);
                return;
            }
            case 6: {
                View view = (LinearLayout) payload;
                Bitmap logo = MainActivity.logoBitmap;
                // 8 is View.GONE.
                view.setVisibility(8);
                return;
            }
            case 7: {
                View view = (FrameLayout) payload;
                Bitmap logo = MainActivity.logoBitmap;
                view.setAlpha(1.0f);
                return;
            }
            default: {
                View view = (View) payload;
                Bitmap logo = MainActivity.logoBitmap;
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
