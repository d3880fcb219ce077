package app.ui;

import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.Toast;

import A0.v_2;
import B0.d_2;
import D1.Unit;
import Q1.Function0;
import c0.BillingClient;
import c0.BillingResult;
import c0.ProductDetails;
import c0.c_2;
import c0.h_2;
import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Click action chosen by mode. Mode 0 starts a purchase. Mode 1 opens settings scrolled to the top
 * and shows a restoring toast. Any other mode just opens settings. In every mode the wrapped next
 * action runs first.
 */
public final class PurchaseStep implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final Function0 next;

    @Override
    public final Object b() {
        Unit value;
        int mode = this.mode;
        List listOf;
        h_2 best;
        List listOf2;
        switch (mode) {
            case 0:
                // next runs before any checks, so it still runs when the purchase cannot start.
                this.next.b();
                String msg = null;
                // useCustomName picks the premium product. Otherwise the weekly product is bought
                // with its best offer.
                if (activity.useCustomName) {
                    ProductDetails product = BillingHelper.premiumProduct;
                    if (product != null) {
                        BillingClient client = BillingHelper.purchaseListener;
                        BillingResult billingResult = null;
                        if (client != null) {
                            v_2 params = new v_2(16, false);
                            params.l = new d_2(13);

                            v_2 pdParams = new v_2(17, false);
                            pdParams.l = product;

                            // Copies the product's own offer token when there is one. If not, the
                            // token is left unset.
                            if (product.a() != null) {
                                product.a().getClass();
                                String offerToken = product.a().b;
                                if (offerToken != null) {
                                    pdParams.k = offerToken;
                                }
                            }

                            ProductDetails modifiedParams = (ProductDetails) pdParams.l;

                            if (modifiedParams == null) {
                                throw new NullPointerException(
                                        "ProductDetails is required for constructing ProductDetailsParams."
                                );
                            }

                            listOf2 = b1.a_2.i(
                                    new c_2(pdParams)
                            );
                            params.k = new ArrayList(listOf2);

                            // client.b is reached only when a client exists. A null client leaves
                            // billingResult null, which counts as a failure below.
                            billingResult = client.b(activity, params.h());
                        }

                        // Response code 0 means the flow launched. Any other code, or no result at
                        // all, gives the failure toast.
                        if (billingResult != null && billingResult.a == 0) {
                            msg = null;
                        } else {
                            msg = "Google Play couldn't start the purchase.";
                        }
                    } else {
                        // This message is used while premiumProduct is still null.
                        msg = "The Play Store isn't ready yet. Check you're signed in to Google Play and try again.";
                    }
                } else {
                    ProductDetails product = BillingHelper.weeklyProduct;
                    if (product != null) {
                        best = BillingHelper.getBestOffer();
                        // Without a best offer no purchase is attempted.
                        if (best == null) {
                            msg = "The weekly plan isn't available yet.";
                        } else {
                            BillingClient client = BillingHelper.purchaseListener;
                            BillingResult billingResult = null;
                            if (client != null) {
                                v_2 params = new v_2(16, false);
                                params.l = new d_2(13);

                                v_2 pdParams = new v_2(17, false);
                                pdParams.l = product;

                                if (product.a() != null) {
                                    product.a().getClass();
                                    String offerToken = product.a().b;
                                    if (offerToken != null) {
                                        pdParams.k = offerToken;
                                    }
                                }

                                // The best offer's token replaces any token copied above. An empty
                                // token throws instead of launching without an offer.
                                String token = best.a;
                                if (TextUtils.isEmpty(token)) {
                                    throw new IllegalArgumentException("offerToken can not be empty");
                                }
                                pdParams.k = token;

                                ProductDetails modifiedParams = (ProductDetails) pdParams.l;
                                if (modifiedParams == null) {
                                    throw new NullPointerException(
                                            "ProductDetails is required for constructing ProductDetailsParams."
                                    );
                                }

                                listOf = b1.a_2.i(
                                        new c_2(pdParams)
                                );
                                params.k = new ArrayList(listOf);

                                billingResult = client.b(activity, params.h());
                            }

                            // Same rule as the premium branch: a null result or a nonzero code is
                            // a failure, and success leaves msg null.
                            if (billingResult == null
                                    ? true
                                    : billingResult.a != 0) {
                                msg = "Google Play couldn't start the purchase.";
                            }
                        }
                    } else {
                        msg = "The Play Store isn't ready yet. Check you're signed in to Google Play and try again.";
                    }
                }

                // Only failures produce a toast.
                if (msg != null) {
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }

                value = Unit.INSTANCE;
                break;
            case 1:
                this.next.b();
                SearchMode providers = SearchMode.SETTINGS;
                activity.selectPage(providers);
                Object obj;
                // If the settings page view is missing or is not a ScrollView, the scroll is
                // skipped.
                ScrollView scroll = (obj = activity.pageViews.get(providers)) instanceof ScrollView
                        ? (ScrollView) obj
                        : null;

                if (scroll != null) {
                    scroll.smoothScrollTo(0, 0);
                }

                activity.showToast(activity.getString(R.string.restoring_purchase));
                value = Unit.INSTANCE;
                break;
            default:
                this.next.b();
                activity.selectPage(SearchMode.SETTINGS);
                value = Unit.INSTANCE;
                break;
        }

        return value;
    }

    public PurchaseStep(Function0 task, MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.next = task;
        this.activity = mainActivity;
    }
}
