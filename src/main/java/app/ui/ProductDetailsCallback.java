/*
 * Receives the result of one product-details query. Kind 0 stores the first product as
 * BillingHelper.premiumProduct and any other kind stores it as weeklyProduct; the owner task runs
 * afterwards. A non-OK response stores nothing and skips the owner, so any earlier value stays in
 * place.
 */
package app.ui;

import java.util.List;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProductDetailsCallback implements ProductDetailsResponseListener {

    public final AccountTask owner;
    public final int kind;

    public ProductDetailsCallback(AccountTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
        List products;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(result, "r");
                if (result.getResponseCode() == 0) {
                    products = details.getProductDetailsList();
                    Intrinsics.checkNotNullExpressionValue(products, "getProductDetailsList(...)");
                    // An empty list stores null, yet the owner still runs.
                    BillingHelper.premiumProduct = (ProductDetails) CollectionsKt.firstOrNull(products);
                    // Runs after the field is assigned, so the owner can read the new product.
                    this.owner.invoke();
                }

                return;
            default:
                Intrinsics.checkNotNullParameter(result, "r");
                if (result.getResponseCode() == 0) {
                    products = details.getProductDetailsList();
                    Intrinsics.checkNotNullExpressionValue(products, "getProductDetailsList(...)");
                    BillingHelper.weeklyProduct = (ProductDetails) CollectionsKt.firstOrNull(products);
                    this.owner.invoke();
                }

        }
    }
}
