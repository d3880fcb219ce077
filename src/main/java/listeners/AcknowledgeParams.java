/*
 * Receives the store's acknowledgement answer and does nothing with it, whatever the response
 * code, so no code runs after an acknowledgement.
 */
package listeners;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * Answer of the store's acknowledgement. Nothing waits on it: a purchase left unacknowledged is
 * acknowledged again the next time it is handled.
 */
public final class AcknowledgeParams implements AcknowledgePurchaseResponseListener {
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult result) {
    }
}
