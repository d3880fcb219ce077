/*
 * Wraps one target object behind three callback interfaces. Each callback casts target to the type
 * it needs, so the target given to the constructor must match the callback the object is
 * registered as.
 */
package runnables;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.ui.MainActionTask;
import app.ui.StoreConnector;
import consent.ConsentRequest;
import kotlin.jvm.internal.Ref;

/**
 * Small ads and consent callbacks chosen by kind: 4 runs a consent request on its executor's
 * thread, 9 is the failure listener of the consent update (clears the pending flag and runs the
 * ads start-up task), 10 is the reward listener of a shown ad (marks the shared state rewarded).
 */
public final class RunnableTask implements Runnable, ConsentInformation.OnConsentInfoUpdateFailureListener,
        OnUserEarnedRewardListener {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Target must be a ConsentRequest, and perform runs on whichever thread runs this task.
     */
    @Override
    public final void run() {
        ((ConsentRequest) this.target).perform();
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError error) {
        // Target must be a MainActionTask; a new StoreConnector is made on it and its disconnect
        // is called.
        new StoreConnector((MainActionTask) this.target).disconnect();
    }

    /**
     * Target must be a BooleanRef, which the code that created this listener can read afterwards.
     */
    @Override
    public final void onUserEarnedReward(RewardItem reward) {
        ((Ref.BooleanRef) this.target).element = true;
    }
}
