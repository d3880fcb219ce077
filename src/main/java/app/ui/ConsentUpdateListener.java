/*
 * Joins two consent callbacks in one object: a successful update starts the form step, and
 * dismissing the form continues the ads start-up with the stored activity and task.
 */
package app.ui;

import android.app.Activity;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Success listener of the consent update in AdManager.requestConsent: shows the consent form if
 * one is required, and once it is dismissed hands the ads start-up task to a StoreConnector.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentForm.OnConsentFormDismissedListener {
    public final Activity activity;
    public final MainActionTask standbyTask;

    public ConsentUpdateListener(Activity activity, MainActionTask standbyTask) {
        this.activity = activity;
        this.standbyTask = standbyTask;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Passes itself as the dismissal listener, so onConsentFormDismissed follows in every
        // case, including when no form is required and none is shown.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this.activity, this);
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        // error is not inspected, so a failed or skipped form continues the start-up the same way
        // a completed one does.
        new StoreConnector(this.standbyTask).disconnect();
    }
}
