/*
 * Dispatches one notification by kind. Kind 1 clears the web cookie store, kind 3 sends the found
 * list, and the others only call zero-argument listeners held in shared static collections. Every
 * kind other than 1, 2 and 3 takes the default branch, which is why 4, 5 and 7 share it. The
 * listener collections are read from NexusHubClient and PremiumManager when run is called, not
 * captured when the task is built.
 */
package app.weltelor.tasks;

import android.webkit.CookieManager;

import app.ui.ActionTask2;
import app.ui.CookieFlushCallback;
import app.ui.NexusHubClient;
import app.ui.PremiumManager;
import app.util.BillingRequest;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posted on the main thread to tell the screen what changed. Kind 1 clears the cookies after a
 * sign-out, 2 runs the listeners for a user change (NexusHubClient.seenKeys), 3 saves the found
 * list to the account, and 4, 5 and 7 run the listeners for a Premium change
 * (PremiumManager.pendingActions).
 */
public final class ErrorPost implements Runnable {
    public final int kind;

    public ErrorPost(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                // CookieFlushCallback flushes and then clears the local user once the store is empty.
                CookieManager.getInstance().removeAllCookies(new CookieFlushCallback());
                return;
            case 2:
                runAll(NexusHubClient.seenKeys);
                return;
            case 3:
                // The next found change schedules a save again.
                PremiumManager.initialized = false;
                // When signed out, nothing is sent, but the flag above is already cleared.
                if (NexusHubClient.currentUser == null) {
                    return;
                }
                JSONObject body;
                try {
                    body = new JSONObject().put("value", PremiumManager.loadFoundJson());
                } catch (JSONException e) {
                    // A JSONException cannot be handled here, so it surfaces as an unchecked
                    // error.
                    throw new IllegalStateException(e);
                }
                // The reply is not needed: the local list stays the one shown.
                Function2<Object, Object, Object> ignoreReply = (reply, error) -> Unit.INSTANCE;
                // The body is {"value": found list}, and it is queued on the single background
                // runner, so run does not wait on the network.
                BillingRequest.runAsync(new ActionTask2("/api/mb?action=app-data&app=weltelor&key=found", body, ignoreReply, 0));
                return;
            default:
                runAll(PremiumManager.pendingActions);
                return;
        }
    }

    // A copy is walked, so a listener may add or remove listeners while they run.
    private static void runAll(Iterable<?> listeners) {
        ArrayList<Object> copy = new ArrayList<>();
        for (Object listener : listeners) {
            copy.add(listener);
        }
        // Each listener must be a Function0, or this cast fails.
        for (Object listener : copy) {
            ((Function0<?>) listener).invoke();
        }
    }
}
