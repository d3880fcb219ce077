/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which no
 * registry here serves. There is no store and no payment: it answers unpaid. Its catalogue holds the
 * app's two products at fixed plain prices, nothing is owned, and launchBillingFlow cannot start
 * (no store UI here), so it answers BILLING_UNAVAILABLE. A purchase exists only when a test makes one
 * with testPurchase(productId): it goes to every connected client's PurchasesUpdatedListener and
 * queryPurchasesAsync lists it from then on. Callbacks run on the main looper, as the SDK's do.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BillingClient {
    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;
    }

    // The store's catalogue: one-time "weltelor_premium" and the weekly subscription.
    private static final List<ProductDetails> CATALOGUE = Collections.unmodifiableList(java.util.Arrays.asList(
            new ProductDetails("weltelor_premium", ProductType.INAPP,
                    new ProductDetails.OneTimePurchaseOfferDetails("weltelor_premium-offer"), null),
            new ProductDetails("weltelor_weekly", ProductType.SUBS, null, Collections.singletonList(
                    new ProductDetails.SubscriptionOfferDetails("weltelor_weekly-base",
                            new ProductDetails.PricingPhases(Collections.singletonList(
                                    new ProductDetails.PricingPhase("$2.49", 2490000L))))))));

    // Purchases made by tests, and the clients they are announced to.
    private static final List<Purchase> owned = new ArrayList<>();
    private static final List<BillingClient> connected = new ArrayList<>();
    private static int purchaseCount;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub, while the real library uses it to bind to the Play
     * Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pending;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pending = params;
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            if (pending == null) throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The connection always succeeds at once here: isReady is true before this returns and
        // setup always reports OK, whereas the real client binds to the Play Store asynchronously
        // and can fail or later disconnect.
        ready = true;
        synchronized (owned) {
            if (!connected.contains(this)) connected.add(this);
        }
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /** Answers with the catalogue's products that match the asked ids and types. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        ArrayList<ProductDetails> found = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product product : params.productList)
                for (ProductDetails details : CATALOGUE)
                    if (details.productId.equals(product.productId) && details.productType.equals(product.productType))
                        found.add(details);
        }
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : disconnected();
        post(() -> l.onProductDetailsResponse(r, new QueryProductDetailsResult(found)));
    }

    /** Lists the owned purchases of the asked type; none unless a test made one. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        ArrayList<Purchase> found = new ArrayList<>();
        if (ready) {
            synchronized (owned) {
                for (Purchase purchase : owned)
                    if (typeOf(purchase.getProducts().get(0)).equals(params.productType)) found.add(purchase);
            }
        }
        BillingResult r = ready ? result(BillingResponseCode.OK, "") : disconnected();
        post(() -> l.onQueryPurchasesResponse(r, found));
    }

    /** There is no store UI to buy with here, so the flow never starts. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        return result(BillingResponseCode.BILLING_UNAVAILABLE, "No Play Store in this stand-in.");
    }

    /** Marks the owned purchase with that token as acknowledged. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        BillingResult r = ready ? result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token.") : disconnected();
        if (ready) {
            synchronized (owned) {
                for (int i = 0; i < owned.size(); i++) {
                    Purchase purchase = owned.get(i);
                    if (!purchase.getPurchaseToken().equals(params.purchaseToken)) continue;
                    try {
                        owned.set(i, new Purchase(new JSONObject(purchase.getOriginalJson())
                                .put("acknowledged", true).toString(), ""));
                    } catch (JSONException e) {
                        throw new IllegalStateException(e);
                    }
                    r = result(BillingResponseCode.OK, "");
                }
            }
        }
        BillingResult answer = r;
        post(() -> l.onAcknowledgePurchaseResponse(answer));
    }

    /**
     * Test hook: a purchase of productId completes in the store. It is announced to every connected
     * client's PurchasesUpdatedListener (on the main looper) and is owned from then on.
     */
    public static Purchase testPurchase(String productId) {
        Purchase purchase;
        ArrayList<BillingClient> clients;
        synchronized (owned) {
            purchaseCount++;
            try {
                // Purchases made here carry an empty signature and a made-up order id and token,
                // unlike real ones, which Google Play signs.
                purchase = new Purchase(new JSONObject()
                        .put("orderId", "GPA.STANDIN-" + purchaseCount)
                        .put("productIds", new JSONArray().put(productId))
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("purchaseToken", "standin-token-" + purchaseCount + "-" + System.nanoTime())
                        .put("quantity", 1)
                        .put("acknowledged", false).toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(purchase);
            clients = new ArrayList<>(connected);
        }
        for (BillingClient client : clients)
            client.post(() -> client.listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""),
                    Collections.singletonList(purchase)));
        return purchase;
    }

    /** Test hook: forgets every purchase, as a fresh store account. */
    public static void testReset() {
        synchronized (owned) {
            owned.clear();
        }
    }

    /**
     * A product id that is not in the catalogue counts as INAPP here, so queryPurchasesAsync lists
     * such a purchase under one-time products.
     */
    private static String typeOf(String productId) {
        for (ProductDetails details : CATALOGUE)
            if (details.productId.equals(productId)) return details.productType;
        return ProductType.INAPP;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection first.");
    }

    private void post(Runnable callback) {
        main.post(callback);
    }
}
