package app.ui;

import com.google.android.gms.ads.FullScreenContentCallback;

import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.internal.Ref;

/**
 * Holds what ad-show events need: activity, shared state, result handler, and the nonce given as
 * tag.
 */
public final class AdShowCallback extends FullScreenContentCallback {
    public final MainActivity activity;
    public final Ref.BooleanRef rewardEarned;
    public final AdLoadHandler callback;
    public final String tag;

    public AdShowCallback(MainActivity activity, Ref.BooleanRef rewardEarned, AdLoadHandler callback, String tag) {
        this.activity = activity;
        this.rewardEarned = rewardEarned;
        this.callback = callback;
        this.tag = tag;
    }

    /**
     * The ad is closed: the handler hears whether the reward was earned before, and the next ad
     * starts loading.
     */
    @Override
    public final void onAdDismissedFullScreenContent() {
        AdManager.loadInterstitial(this.activity);
        this.callback.invoke(this.rewardEarned.element ? AdResult.REWARDED : AdResult.CLOSED_EARLY);
    }
}
