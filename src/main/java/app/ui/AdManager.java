package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import diy.nexushub.orefinder.MainActivity;
import kotlin.jvm.internal.Ref;
import runnables.RunnableTask;

import java.util.ArrayList;

public abstract class AdManager {

    public static boolean enabled;
    public static boolean loading;
    public static RewardedAd ad;
    public static boolean loadInProgress;
    public static final Handler handler = new Handler(
            Looper.getMainLooper()
    );

    public static final ArrayList pendingCallbacks = new ArrayList();

    public static final ArrayList listeners = new ArrayList();

    public static void loadInterstitial(MainActivity activity) {
        // At most one load at a time. Nothing loads while an ad is cached, a load is running, or
        // ads are disabled.
        if (AdManager.ad != null
                || loadInProgress
                || !enabled) {
            return;
        }

        // Set before the async load starts. AdLoadListener clears it on both success and failure.
        loadInProgress = true;

        Context applicationContext = activity.getApplicationContext();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        AdRequest request = requestBuilder.build();

        RewardedAd.load(
                applicationContext,
                "ca-app-pub-0000000000000000/0000000000",
                request,
                new AdLoadListener()
        );
    }

    public static void requestConsent(MainActivity activity) {
        // Starts only when ads are not enabled and no consent request is pending.
        // StoreConnector.disconnect clears loading.
        if (!enabled && !loading) {
            loading = true;

            ConsentInformation consentInfo = UserMessagingPlatform.getConsentInformation(activity);

            MainActionTask standbyTask = new MainActionTask(1, consentInfo, activity);
            ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

            // On success the consent form is shown if required, and its dismissal runs standbyTask.
            ConsentUpdateListener successListener = new ConsentUpdateListener(activity, standbyTask);

            // The same standbyTask is handed to the success listener and this failure callback.
            RunnableTask failureListener = new RunnableTask(9, standbyTask);

            consentInfo.requestConsentInfoUpdate(activity, params, successListener, failureListener);

            // standbyTask also runs right away on the calling thread, besides the callbacks above.
            standbyTask.invoke();
        }
    }

    /**
     * The watch-ad action: shows the cached ad, or waits for the load (at most 10 s) and shows it
     * then. onResult gets how the ad ended.
     */
    public static void showRewarded(MainActivity activity, AdLoadHandler onResult) {
        AdLoadHandler show = new AdLoadHandler(activity, onResult, 0);
        if (AdManager.ad != null) {
            show.invoke(AdManager.ad);
            return;
        }
        // The load and the timeout both call the wrapper; only the first call reaches show.
        AdLoadHandler once = new AdLoadHandler(new Ref.BooleanRef(), show, 1);
        pendingCallbacks.add(once);
        handler.postDelayed(new PostedTask(5, once), 10000L);
        loadInterstitial(activity);
    }
}
