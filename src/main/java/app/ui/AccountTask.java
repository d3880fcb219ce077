/*
 * Runs one account operation against NexusHubClient, chosen by the mode fixed at construction, and
 * returns Unit so it can serve as a Kotlin no-argument function. Mode 0 fetches and applies the
 * current user unless a user is already ready, and mode 1 clears the user. Mode 2 logs out, clears
 * csrfToken and then posts ErrorPost(1) whether or not the logout worked. Mode 3 does nothing, and
 * any other mode caches the premium state.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.weltelor.tasks.ErrorPost;

import org.json.JSONObject;

public final class AccountTask implements Function0 {
    public final int mode;

    public AccountTask(int mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (!NexusHubClient.ready) {
                    try {
                        UserInfo user = NexusHubClient.parseUser(NexusHubClient.callApi("/api/mb?action=me", null).optJSONObject("user"));
                        // ready is checked again after the network call, so a user applied
                        // elsewhere while the request ran is not overwritten.
                        if (!NexusHubClient.ready) {
                            NexusHubClient.applyUser(user);
                        }
                        break;
                    } catch (Exception ignored) {
                        // A failed fetch or parse is reported by posting ErrorPost(2) to the main
                        // handler instead of throwing.
                        NexusHubClient.mainHandler.post(new ErrorPost(2));
                    }
                }
                break;
            case 1:
                NexusHubClient.applyUser(null);
                break;
            case 2:
                try {
                    // When no CSRF token is held, a "me" call is made first and any error from it
                    // is swallowed, so the logout request still goes ahead.
                    if (NexusHubClient.csrfToken == null) {
                        try {
                            NexusHubClient.callApi("/api/mb?action=me", null);
                        } catch (Throwable ignored) {
                        }
                    }
                    NexusHubClient.callApi("/api/mb?action=logout", new JSONObject());
                } catch (Exception ignored) {
                }
                // The token is cleared and ErrorPost(1) posted even when the logout call threw.
                NexusHubClient.csrfToken = null;
                NexusHubClient.mainHandler.post(new ErrorPost(1));
                break;
            case 3:
                break;
            default:
                PremiumManager.cachePremiumState();
                break;
        }
        return Unit.INSTANCE;
    }
}
