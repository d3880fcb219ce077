package text;

import app.ui.PremiumManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Reply of the account's store-claim request (kind 5) for product. Once the account has taken the
 * claim, the saved claim is dropped so it is not sent again and the account's entitlements are
 * read again; a refused claim stays saved and is resent on the next entitlements refresh.
 */
public final class Action implements Function2 {
    public final int kind;
    public final String product;

    public Action(int kind, String product) {
        this.kind = kind;
        this.product = product;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        JSONObject reply = (JSONObject) obj;
        if (reply != null) {
            PremiumManager.prefs.edit().remove("store_claim").apply();
            PremiumManager.refreshEntitlements();
        }
        return Unit.INSTANCE;
    }
}
