/*
 * Implements the ads SDK's initialization callback with an empty body, so it only fills the
 * listener argument of the initialize call. The reported InitializationStatus is ignored.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Initialization listener handed to MobileAds.initialize in MainActionTask case 1. The ad load
 * that follows the start-up does not wait for it, so completion needs no action.
 */
public final class AdsInitListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus status) {
    }
}
