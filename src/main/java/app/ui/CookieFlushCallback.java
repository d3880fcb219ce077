/*
 * When the Boolean result arrives, writes cookies to storage with flush, clears
 * NexusHubClient.ready and starts AccountTask(1) through BillingRequest.runAsync.
 */
package app.ui;

import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import app.util.BillingRequest;

public final class CookieFlushCallback implements ValueCallback {
    @Override
    public final void onReceiveValue(Object value) {
        Boolean removed = (Boolean) value;
        CookieManager.getInstance().flush();
        NexusHubClient.ready = false;
        BillingRequest.runAsync(new AccountTask(1));
    }
}
