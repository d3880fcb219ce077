// Stand-in for the Google Mobile Ads SDK (not served by our registries): only the members this app calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
