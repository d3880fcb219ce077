package app.ui;

import android.util.Log;

import com.google.android.gms.internal.ads.pd;

import C0.b_2;
import E1.CollectionsKt;
import Q1.Function1;
import R1.Intrinsics;
import r0.j_2;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Ad load outcome. Both paths clear loadInProgress and drain pendingCallbacks.
 */
public final class AdLoadListener extends b_2 {
    @Override
    public final void a(j_2 error) {
        Log.w("OreRadarAds", "No ad: code " + error.b + " " + (String) error.c);
        AdManager.loadInProgress = false;
        ArrayList callbacks = AdManager.pendingCallbacks;
        // Snapshot and clear before calling, so a callback that queues another is not run in this
        // pass.
        Iterable snapshot = CollectionsKt.f0(callbacks);
        callbacks.clear();
        Iterator iterator = snapshot.iterator();
        // On failure every waiting callback gets null, which AdLoadHandler mode 0 reports as
        // NO_AD.
        while (iterator.hasNext()) {
            ((Function1) iterator.next()).g(null);
        }
    }

    @Override
    public final void b(Object obj) {
        pd loaded = (pd) obj;
        Intrinsics.e(loaded, "loaded");
        AdManager.loadInProgress = false;
        // The ad is cached before callbacks run, so they see it in AdManager.ad.
        AdManager.ad = loaded;
        ArrayList callbacks = AdManager.pendingCallbacks;
        Iterable snapshot = CollectionsKt.f0(callbacks);
        callbacks.clear();
        Iterator iterator = snapshot.iterator();
        while (iterator.hasNext()) {
            ((Function1) iterator.next()).g(loaded);
        }
    }
}
