/*
 * Function0 step that first runs next and then acts according to mode. Mode 0 starts a Google Play
 * Billing purchase. When activity.useCustomName is set it buys the premium product with no offer
 * token; otherwise it buys the weekly product with the offer from BillingHelper.getBestOffer. Any
 * failure to start ends in a long toast. Mode 1 opens the settings page, scrolls it to the top and
 * toasts a restoring message, and any other mode only opens the settings page.
 */
package app.ui;

import android.widget.ScrollView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class PurchaseStep implements Function0 {
    public final int mode;
    public final MainActivity activity;
    /**
     * Runs at the start of every mode, before any page change or billing call.
     */
    public final Function0 next;

    @Override
    public final Object invoke() {
        Unit value;
        List weeklyParams;
        ProductDetails.SubscriptionOfferDetails best;
        List premiumParams;
        switch (this.mode) {
            case 0:
                this.next.invoke();
                String msg = null;
                // The flag picks the product. Each path sets msg only on failure, so a null msg
                // after the branch means the billing flow started.
                if (activity.useCustomName) {
                    ProductDetails product = BillingHelper.premiumProduct;
                    if (product != null) {
                        BillingClient client = BillingHelper.purchaseListener;
                        BillingResult billingResult = null;
                        if (client != null) {
                            // The product's own offer token is copied when there is one.
                            BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                                    BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);

                            premiumParams = CollectionsKt.listOf(
                                    paramsBuilder.build()
                            );

                            // launchBillingFlow is reached only when a client exists. A null client
                            // leaves billingResult null, which counts as a failure below.
                            billingResult = client.launchBillingFlow(activity,
                                    BillingFlowParams.newBuilder().setProductDetailsParamsList(new ArrayList(premiumParams)).build());
                        }

                        // Response code 0 is BillingResponseCode.OK. Any other code, or no result
                        // at all, gets the generic failure message.
                        if (billingResult != null && billingResult.getResponseCode() == 0) {
                            msg = null;
                        } else {
                            msg = "Google Play couldn't start the purchase.";
                        }
                    } else {
                        // A null product gives this message without touching the billing client.
                        msg = "The Play Store isn't ready yet. Check you're signed in to Google Play and try again.";
                    }
                } else {
                    ProductDetails product = BillingHelper.weeklyProduct;
                    if (product != null) {
                        best = BillingHelper.getBestOffer();
                        // Without an offer no billing flow is launched.
                        if (best == null) {
                            msg = "The weekly plan isn't available yet.";
                        } else {
                            BillingClient client = BillingHelper.purchaseListener;
                            BillingResult billingResult = null;
                            if (client != null) {
                                BillingFlowParams.ProductDetailsParams.Builder paramsBuilder =
                                        BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product);

                                // Subscription purchases take an offer token in the product
                                // params. The premium path sets none.
                                String token = best.getOfferToken();
                                paramsBuilder.setOfferToken(token);

                                weeklyParams = CollectionsKt.listOf(
                                        paramsBuilder.build()
                                );

                                billingResult = client.launchBillingFlow(activity,
                                        BillingFlowParams.newBuilder().setProductDetailsParamsList(new ArrayList(weeklyParams)).build());
                            }

                            // Same check as the premium path, written as a ternary: a null result
                            // counts as failure, and otherwise any code but 0 does.
                            if (billingResult == null
                                    ? true
                                    : billingResult.getResponseCode() != 0) {
                                msg = "Google Play couldn't start the purchase.";
                            }
                        }
                    } else {
                        msg = "The Play Store isn't ready yet. Check you're signed in to Google Play and try again.";
                    }
                }

                if (msg != null) {
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }

                value = Unit.INSTANCE;
                break;
            case 1:
                this.next.invoke();
                OreCategory settings = OreCategory.SETTINGS;
                activity.selectPage(settings);
                Object page;
                // If the SETTINGS entry in pageViews is absent or not a ScrollView, the scroll
                // step is skipped.
                ScrollView scroll = (page = activity.pageViews.get(settings)) instanceof ScrollView
                        ? (ScrollView) page
                        : null;

                if (scroll != null) {
                    scroll.smoothScrollTo(0, 0);
                }

                // The toast only announces the restore; no billing call is made in this mode.
                activity.showToast(activity.getString(R.string.restoring_purchase));
                value = Unit.INSTANCE;
                break;
            default:
                this.next.invoke();
                activity.selectPage(OreCategory.SETTINGS);
                value = Unit.INSTANCE;
                break;
        }

        return value;
    }

    public PurchaseStep(Function0 next, MainActivity activity, int mode) {
        this.mode = mode;
        this.next = next;
        this.activity = activity;
    }
}
