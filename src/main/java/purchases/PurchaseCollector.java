/*
 * Counts down one restore that is shared across several purchase queries. Every collector holds
 * the same found flag and the same pending counter, so whichever query answers last makes the
 * single report.
 */
package purchases;

import app.ui.BillingHelper;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Collects one product type's owned purchases for the restore (kind 4). Each purchase goes through
 * BillingHelper.handlePurchase and marks found; the collector that brings pending to 0 reports
 * found to callback.
 */
public final class PurchaseCollector implements PurchasesResponseListener {
    /**
     * Shared by all collectors of one restore. It is set once any query returns a purchase and is
     * never cleared here.
     */
    public final Ref.BooleanRef found;
    /**
     * Starts at the number of queries. For example, two product types give 2: the first answer
     * leaves 1, and the second reaches 0 and reports.
     */
    public final Ref.IntRef pending;
    public final Function1 callback;
    public final int kind;

    public PurchaseCollector(Ref.BooleanRef found, Ref.IntRef pending, Function1 callback, int kind) {
        this.found = found;
        this.pending = pending;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        // A failed query still counts down, so the restore always reports.
        if (result.getResponseCode() == 0) {
            // A successful but empty list leaves found unchanged.
            for (Purchase purchase : purchases) {
                BillingHelper.handlePurchase(purchase);
                found.element = true;
            }
        }
        pending.element--;
        if (pending.element == 0) {
            callback.invoke(Boolean.valueOf(found.element));
        }
    }
}
