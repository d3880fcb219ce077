package app.ui;

import java.util.List;

import billing.BillingResult;
import billing.ProductDetails;
import collections.CollectionsKt;
import jvm.Intrinsics;
import results.ImageLoader;

/**
 * Keeps the first returned product. Kind 0 stores it as premiumProduct, any other kind as
 * weeklyProduct, and then owner runs.
 */
public final class ProductDetailsCallback {

    public final AccountTask owner;
    public final int kind;

    public ProductDetailsCallback(AccountTask owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final void onResult(BillingResult result, ImageLoader details) {
        List products;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(result, "r");
                // Only response code 0 stores the product and runs owner; other codes leave the
                // stored product unchanged. An empty list stores null.
                if (result.responseCode == 0) {
                    products = (List) details.productDetailsList;
                    Intrinsics.checkNotNullExpressionValue(products, "getProductDetailsList(...)");
                    BillingHelper.premiumProduct = (ProductDetails) CollectionsKt.firstOrNull(products);
                    this.owner.execute();
                }

                return;
            default:
                Intrinsics.checkNotNullParameter(result, "r");
                if (result.responseCode == 0) {
                    products = (List) details.productDetailsList;
                    Intrinsics.checkNotNullExpressionValue(products, "getProductDetailsList(...)");
                    BillingHelper.weeklyProduct = (ProductDetails) CollectionsKt.firstOrNull(products);
                    this.owner.execute();
                }

        }
    }
}
