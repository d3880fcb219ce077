/*
 * Receives the outcome of the rewarded-ad load started by AdManager.loadInterstitial and passes it
 * to every callback queued in AdManager.pendingCallbacks. Both outcomes clear loadInProgress so
 * that a new load may start.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdLoadListener extends RewardedAdLoadCallback {
    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        Log.w("OreRadarAds", "No ad: code " + error.getCode() + " " + error.getMessage());
        AdManager.loadInProgress = false;
        ArrayList callbacks = AdManager.pendingCallbacks;
        // The list is copied and cleared before any callback runs. A callback that queues a new
        // request therefore lands in the emptied list for the next load, and the loop never sees
        // the list change under it.
        Iterable snapshot = CollectionsKt.toList(callbacks);
        callbacks.clear();
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            ((Function1) iterator.next()).invoke(null);
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd loaded) {
        Intrinsics.checkNotNullParameter(loaded, "loaded");
        AdManager.loadInProgress = false;
        // The ad is cached before the callbacks run, and a callback that shows it clears the cache
        // again.
        AdManager.ad = loaded;
        ArrayList callbacks = AdManager.pendingCallbacks;
        Iterable snapshot = CollectionsKt.toList(callbacks);
        callbacks.clear();
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            ((Function1) iterator.next()).invoke(loaded);
        }
    }
}
