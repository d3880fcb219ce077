/*
 * Wraps the Play Billing client as a single shared instance. connect builds one client whose
 * connection and purchase listener is INSTANCE. onBillingSetupFinished then loads the one-time and
 * subscription product details and replays purchases the store already holds. Every purchase, new
 * or replayed, passes through handlePurchase, which keeps only the two known product ids,
 * acknowledges unacknowledged ones and hands the product id and token to purchaseCallback. connect
 * has to run first, because acknowledgement and all queries go through purchaseListener.
 */
package app.ui;

import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import callbacks.DefaultCallback;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import listeners.AcknowledgeParams;

public final class BillingHelper implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Set by ProductDetailsCallback kind 0 to the first result of the one-time product query; null
     * until that query succeeds or when it returns no products.
     */
    public static ProductDetails premiumProduct;
    /**
     * Set by ProductDetailsCallback kind 1 from the subscription query and read by getBestOffer;
     * null until loaded.
     */
    public static ProductDetails weeklyProduct;
    public static final BillingHelper INSTANCE = new BillingHelper();
    /**
     * Receives the product id and a JSON object holding productId and purchaseToken for each
     * accepted purchase; starts as DefaultCallback(6) and, being public and non-final, can be
     * reassigned.
     */
    public static Function2 purchaseCallback = new DefaultCallback(6);
    /**
     * Holds the store client despite its name; null until connect, and once set it makes later
     * connect calls return at once.
     */
    public static BillingClient purchaseListener;

    public static void handlePurchase(Purchase purchase) {
        try {
            List<String> skus = purchase.getProducts();
            JSONObject json = new JSONObject(purchase.getOriginalJson());

            String productId = null;
            // Takes the first product that matches one of the two known ids and turns any other id
            // into null so it is skipped. Example: products [other, weltelor_weekly] give
            // weltelor_weekly.
            for (String sku : skus) {
                if (!Intrinsics.areEqual(sku, "weltelor_premium") && !Intrinsics.areEqual(sku, "weltelor_weekly"))
                    sku = null;

                if (sku != null) {
                    productId = sku;
                    break;
                }
            }
            // A purchase with no known product is ignored entirely: it is not acknowledged and the
            // callback does not run.
            if (productId == null) return;
            // A purchase state of 4 is not handled as a completed purchase.
            if (json.optInt("purchaseState", 1) == 4) return;

            // A missing acknowledged field defaults to true, so acknowledgement runs only when the
            // field is explicitly false.
            if (!json.optBoolean("acknowledged", true)) {
                AcknowledgePurchaseParams params;
                // Without a client the acknowledgement is skipped, but the callback below still
                // runs.
                if (purchaseListener != null) {
                    // Reads the token key and falls back to purchaseToken when token is absent;
                    // the same lookup is repeated for the callback payload.
                    String token = json.optString("token", json.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                    // Acknowledgement is asynchronous; its result goes to AcknowledgeParams and
                    // the callback below does not wait for it.
                    purchaseListener.acknowledgePurchase(params, new AcknowledgeParams());
                }
            }

            // Runs for already-acknowledged and newly acknowledged purchases alike, and again on
            // every setup replay, so the same purchase can reach the callback more than once.
            purchaseCallback.invoke(productId, new JSONObject()
                    .put("productId", productId)
                    .put("purchaseToken", json.optString("token", json.optString("purchaseToken")))
            );
        } catch (JSONException e) {
            // A JSONException from parsing the original JSON or building the payload reaches the
            // caller as an undeclared exception.
            throw sneakyThrow(e);
        }
    }

    // Prefers an offer that has a free pricing phase, else the first offer.
    public static ProductDetails.SubscriptionOfferDetails getBestOffer() {
        // Only the weekly subscription is consulted; the method returns null when it is not loaded
        // or has no offer list.
        ProductDetails product = weeklyProduct;
        if (product != null) {
            List offers = product.getSubscriptionOfferDetails();
            if (offers != null) {
                ProductDetails.SubscriptionOfferDetails freeTrial = null;

                // The label lets the first zero-priced phase end the search over all offers.
                // Example: offers [A all paid, B with a 0-micros phase] give B.
                search:
                for (Object item : offers) {
                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) item;
                    List phases = offer.getPricingPhases().getPricingPhaseList();
                    if (!phases.isEmpty())
                        for (Object phase : phases)
                            if (((ProductDetails.PricingPhase) phase).getPriceAmountMicros() == 0L) {
                                freeTrial = offer;
                                break search;
                            }
                }

                // With no free phase the first offer is used; firstOrNull gives null for an empty
                // list.
                if (freeTrial == null)
                    return (ProductDetails.SubscriptionOfferDetails) CollectionsKt.firstOrNull(offers);
                return freeTrial;
            }
        }
        return null;
    }

    /**
     * Creates the store client once and connects it. Once connected, both products are loaded
     * (ProductDetailsCallback); purchase updates come to onPurchasesUpdated.
     */
    public static void connect(Context context) {
        // Repeat calls keep the first client, even after it has disconnected.
        if (purchaseListener != null) return;
        // Built from the application context rather than the passed context.
        purchaseListener = BillingClient.newBuilder(context.getApplicationContext())
                .setListener(INSTANCE)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The result of setup arrives in onBillingSetupFinished on INSTANCE.
        purchaseListener.startConnection(INSTANCE);
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        BillingClient client = purchaseListener;
        // Response code 0 is the library's OK code. Any other code, or a null client, leaves both
        // products unloaded and replays nothing.
        if (result.getResponseCode() != 0 || client == null) return;
        // Kind 0 stores premiumProduct and kind 1 stores weeklyProduct; each runs its own
        // AccountTask(4) after storing.
        client.queryProductDetailsAsync(productQuery("weltelor_premium", BillingClient.ProductType.INAPP),
                new ProductDetailsCallback(new AccountTask(4), 0));
        client.queryProductDetailsAsync(productQuery("weltelor_weekly", BillingClient.ProductType.SUBS),
                new ProductDetailsCallback(new AccountTask(4), 1));
        // What the store already holds for this player counts at every start.
        for (String type : new String[]{BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS})
            client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build(), (owned, purchases) -> {
                // A failed purchase query is dropped without retry.
                if (owned.getResponseCode() == 0)
                    for (Purchase purchase : purchases)
                        handlePurchase(purchase);
            });
    }

    /**
     * Builds a query for exactly one product id of the given type.
     */
    private static QueryProductDetailsParams productQuery(String productId, String productType) {
        return QueryProductDetailsParams.newBuilder().setProductList(CollectionsKt.listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build())).build();
    }

    /**
     * Nothing reconnects here, and connect will not rebuild the client because purchaseListener
     * stays set.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    // Each purchase the store reports goes through handlePurchase; failed or cancelled flows bring none.
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A null purchase list is ignored even when the code is OK.
        if (result.getResponseCode() != 0 || purchases == null) return;
        for (Purchase purchase : purchases)
            handlePurchase(purchase);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked under erasure, so the original exception is thrown unchanged.
        throw (T) thrown;
    }
}
