/*
 * Serves as the reply callback of a server request and receives the reply JSON or null, plus an
 * error message. Every kind other than 5 takes the redeem path, so arg must then be a Function2
 * status callback. For kind 5, arg is not read and the result is always Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Handles a server reply by kind. Kind 2 is the promo code redeem: a reply is a success, shown
 * with its "message" through the (message, error) status callback in arg, and the account's
 * entitlements are read again so a granted Premium takes effect. Kind 5 is the store-claim reply
 * for the product in arg: once the account has taken the claim, the saved claim is dropped so it
 * is not sent again and the entitlements are read again; a refused claim stays saved and is
 * resent on the next entitlements refresh.
 */
public final class ReplyCallback implements Function2<Object, Object, Object> {
    public final int kind;
    public final Object arg;

    public ReplyCallback(int i, Object arg) {
        this.kind = i;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj, Object errorMessage) {
        JSONObject reply = (JSONObject) obj;
        if (this.kind == 5) {
            if (reply != null) {
                PremiumManager.prefs.edit().remove("store_claim").apply();
                PremiumManager.refreshEntitlements();
            }
            return Unit.INSTANCE;
        }
        Function2 target = (Function2) this.arg;
        // A null reply comes with an error message, which is passed on.
        if (reply == null) {
            return target.invoke(null, errorMessage);
        }
        PremiumManager.refreshEntitlements();
        String message = reply.optString("message");
        // optString returns an empty string when "message" is absent, so such a reply shows the
        // default text; the error slot is null on success.
        return target.invoke(message.isEmpty() ? "Code redeemed." : message, null);
    }
}
