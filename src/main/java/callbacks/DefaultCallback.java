/*
 * Turns premium results into PremiumManager's static state. Every branch casts its arguments to
 * the shapes its kind expects, writes through PremiumManager.prefs or its flags, and returns
 * Unit.INSTANCE. Kinds 4 and 5 accept a null reply and then change nothing; the purchase branch
 * needs a non-null claim, because it calls toString on it.
 */
package callbacks;

import app.ui.PremiumManager;
import app.weltelor.tasks.ErrorPost;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Premium result callbacks, chosen by kind. Kind 4 reads the account's entitlements reply, 5 the
 * account's saved "found" list (both as reply, error), and any other kind (BillingHelper's
 * purchaseCallback) takes a completed store purchase as (productId, claim).
 */
public final class DefaultCallback implements Function2 {
    public final int kind;

    public DefaultCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 4: {
                JSONObject reply = (JSONObject) obj;
                // A failed request (null reply) leaves the granted flag as it is.
                if (reply != null) {
                    PremiumManager.setPremium(PremiumManager.containsPremium(reply.optJSONArray("perks")));
                }
                break;
            }
            case 5: {
                JSONObject reply = (JSONObject) obj;
                // When either the reply or its "value" object is missing, saved stays null and the
                // local list is kept.
                JSONObject saved = reply != null ? reply.optJSONObject("value") : null;
                // The account's list replaces the local one only when it was changed later ("t").
                if (saved != null && saved.optLong("t") > PremiumManager.loadFoundJson().optLong("t")) {
                    PremiumManager.prefs.edit().putString("found", saved.toString()).apply();
                    // Once the newer list is stored, a refresh is posted through
                    // PremiumManager.mainHandler rather than run here.
                    PremiumManager.mainHandler.post(new ErrorPost(4));
                }
                break;
            }
            default: {
                String productId = (String) obj;
                JSONObject claim = (JSONObject) obj2;
                // The purchase counts at once; its claim is kept until the account takes it.
                PremiumManager.prefs.edit()
                        .putString("store_claim", claim.toString())
                        .putString("play_product", productId)
                        .apply();
                // The claim and product id are written before the flag is set and the two
                // PremiumManager calls run, so both values are already in prefs when those calls
                // start.
                PremiumManager.premiumPurchased = true;
                PremiumManager.cachePremiumState();
                PremiumManager.claimAppPurchase();
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
