// Stand-in for Google's User Messaging Platform consent SDK (not served by our registries): only the members
// this app calls. An update grants consent at once.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {
    private boolean obtained;

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        synchronized (this) {
            obtained = true;
        }
        successListener.onConsentInfoUpdateSuccess();
    }

    public synchronized boolean canRequestAds() {
        return obtained;
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }
}
