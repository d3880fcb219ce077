package app.ui;

import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Turns a server reply into the (message, error) pair of a status callback. Kind 2, the only one,
 * is the promo code redeem: a reply is a success, shown with its "message", and the account's
 * entitlements are read again so a granted Premium takes effect.
 */
public final class ReplyCallback implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function2 target;

    public ReplyCallback(int i, Function2 target) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        JSONObject reply = (JSONObject) obj;
        // A null reply carries the error message in obj2.
        if (reply == null) {
            return this.target.invoke(null, obj2);
        }
        PremiumManager.refreshEntitlements();
        String message = reply.optString("message");
        return this.target.invoke(message.isEmpty() ? "Code redeemed." : message, null);
    }
}
