package app.ui;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import billing.BillingClient;
import billing.PricingOffer;
import billing.PricingPhase;
import billing.ProductDetails;
import callbacks.DefaultCallback;
import collections.CollectionsKt;
import functions.Callback;
import jvm.Intrinsics;
import listeners.AcknowledgeParams;
import params.BillingParams;

public final class BillingHelper {
    public static ProductDetails premiumProduct;
    public static ProductDetails weeklyProduct;
    public static final BillingHelper INSTANCE = new BillingHelper();
    public static Callback purchaseCallback = new DefaultCallback(6);
    public static BillingClient purchaseListener;

    /**
     * Handles only the two known product ids; any other purchase is ignored. If a client is set,
     * an unacknowledged purchase is acknowledged, and then purchaseCallback is told.
     */
    public static void handlePurchase(Purchase purchase) {
        try {
            ArrayList<String> skus = purchase.a();
            JSONObject json = purchase.c;

            String productId = null;
            // The first matching sku wins.
            for (String sku : skus) {
                if (!Intrinsics.areEqual(sku, "weltelor_premium") && !Intrinsics.areEqual(sku, "weltelor_weekly"))
                    sku = null;

                if (sku != null) {
                    productId = sku;
                    break;
                }
            }
            if (productId == null) return;
            // A purchase state of 4 is not handled as a completed purchase.
            if (json.optInt("purchaseState", 1) == 4) return;

            // A missing "acknowledged" defaults to true, so nothing is acknowledged in that case.
            if (!json.optBoolean("acknowledged", true)) {
                BillingParams params;
                if (purchaseListener != null) {
                    // "token" is preferred, with "purchaseToken" as the fallback.
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    params = new BillingParams(2);
                    params.purchaseToken = token;
                    purchaseListener.acknowledgePurchase(params, new AcknowledgeParams());
                }
            }

            // The callback runs whether or not an acknowledgement was sent.
            purchaseCallback.invoke(productId, new JSONObject()
                    .put("productId", productId)
                    .put("purchaseToken", json.optString("token", json.optString("purchaseToken")))
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Prefers an offer that has a free pricing phase, else the first offer.
    public static PricingOffer getBestOffer() {
        ProductDetails product = weeklyProduct;
        // Returns null when no weekly product has been loaded or it has no offers.
        if (product != null) {
            ArrayList offers = product.subscriptionOfferDetails;
            if (offers != null) {
                PricingOffer freeTrial = null;

                search:
                for (Object item : offers) {
                    PricingOffer offer = (PricingOffer) item;
                    ArrayList phases = (ArrayList) offer.pricingPhases.pricingPhaseList;
                    if (!phases.isEmpty())
                        for (Object phase : phases)
                            if (((PricingPhase) phase).priceAmountMicros == 0L) {
                                freeTrial = offer;
                                break search;
                            }
                }

                if (freeTrial == null)
                    return (PricingOffer) CollectionsKt.firstOrNull(offers);
                return freeTrial;
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
