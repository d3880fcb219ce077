/*
 * Forwards a back gesture, delivered through Android's OnBackInvokedCallback, to the held
 * activity's handleBack.
 */
package app.ui;

import android.window.OnBackInvokedCallback;

import diy.nexushub.orefinder.MainActivity;

public final class BackInvokeCallback implements OnBackInvokedCallback {
    public final MainActivity activity;

    @Override
    public final void onBackInvoked() {
        activity.handleBack();
    }

    public BackInvokeCallback(MainActivity activity) {
        this.activity = activity;
    }
}
