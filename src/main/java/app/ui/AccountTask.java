package app.ui;

import android.graphics.Bitmap;

import D1.Unit;
import Q1.Function0;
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

    @Override // Q1.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                UserInfo userInfo = ApiClient.currentUser;
                if (!ApiClient.ready) {
                    try {
                        UserInfo userInfoParseUser = ApiClient.parseUser(ApiClient.callApi("/api/mb?action=me", null).optJSONObject("user"));
                        // ready is checked again after the request, and the user is applied only
                        // if it is still false.
                        if (!ApiClient.ready) {
                            ApiClient.applyUser(userInfoParseUser);
                        }
                        break;
                    } catch (Exception unused) {
                        // A failed load posts ErrorPost(2) on the main handler.
                        ApiClient.mainHandler.post(new ErrorPost(2));
                    }
                }
                break;
            case 1:
                UserInfo userInfo2 = ApiClient.currentUser;
                ApiClient.applyUser(null);
                break;
            case 2:
                UserInfo userInfo3 = ApiClient.currentUser;
                try {
                    // Without a CSRF token, a "me" call is made first and its failure ignored, so
                    // logout is still attempted.
                    if (ApiClient.csrfToken == null) {
                        try {
                            ApiClient.callApi("/api/mb?action=me", null);
                        } catch (Throwable unused2) {
                        }
                    }
                    ApiClient.callApi("/api/mb?action=logout", new JSONObject());
                } catch (Exception unused3) {
                }
                // The token is cleared and ErrorPost(1) is posted even if the logout request
                // failed.
                ApiClient.csrfToken = null;
                ApiClient.mainHandler.post(new ErrorPost(1));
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
