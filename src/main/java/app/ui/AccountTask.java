package app.ui;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.weltelor.tasks.ErrorPost;
import diy.nexushub.orefinder.MainActivity;

import org.json.JSONObject;

/**
 * Mode 0 loads the current user, 1 clears it, 2 logs out, 3 does nothing, and any other mode
 * caches the premium state.
 */
public final class AccountTask implements Function0 {
    public final int mode;

    public AccountTask(int i) {
        this.mode = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                UserInfo userInfo = NexusHubClient.currentUser;
                if (!NexusHubClient.ready) {
                    try {
                        UserInfo userInfoParseUser = NexusHubClient.parseUser(NexusHubClient.callApi("/api/mb?action=me", null).optJSONObject("user"));
                        // ready is checked again after the request, and the user is applied only
                        // if it is still false.
                        if (!NexusHubClient.ready) {
                            NexusHubClient.applyUser(userInfoParseUser);
                        }
                        break;
                    } catch (Exception unused) {
                        // A failed load posts ErrorPost(2) on the main handler.
                        NexusHubClient.mainHandler.post(new ErrorPost(2));
                    }
                }
                break;
            case 1:
                UserInfo userInfo2 = NexusHubClient.currentUser;
                NexusHubClient.applyUser(null);
                break;
            case 2:
                UserInfo userInfo3 = NexusHubClient.currentUser;
                try {
                    // Without a CSRF token, a "me" call is made first and its failure ignored, so
                    // logout is still attempted.
                    if (NexusHubClient.csrfToken == null) {
                        try {
                            NexusHubClient.callApi("/api/mb?action=me", null);
                        } catch (Throwable unused2) {
                        }
                    }
                    NexusHubClient.callApi("/api/mb?action=logout", new JSONObject());
                } catch (Exception unused3) {
                }
                // The token is cleared and ErrorPost(1) is posted even if the logout request
                // failed.
                NexusHubClient.csrfToken = null;
                NexusHubClient.mainHandler.post(new ErrorPost(1));
                break;
            case 3:
                Bitmap bitmap = MainActivity.logoBitmap;
                break;
            default:
                PremiumManager.cachePremiumState();
                break;
        }
        return Unit.INSTANCE;
    }
}
