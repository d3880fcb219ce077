package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.pd;

import Y.f_2;
import Y.n_2;
import diy.nexushub.orefinder.MainActivity;
import e0.RunnableTask;
import m0.k_2;
import n1.H_2;
import n1.M_2;
import n1.b_2;
import r0.e_2;
import t1.a_2;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class AdManager {

    public static boolean enabled;
    public static boolean loading;
    public static pd ad;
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

        f_2 loader = new f_2(11);

        e_2 request = new e_2(loader);

        pd.a(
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

            M_2 form = (M_2) ((H_2) b_2.c(activity).p).a_6();

            MainActionTask standbyTask = new MainActionTask(1, form, activity);
            a_2 successListener = new a_2();

            k_2 failureListener = new k_2(3, activity, standbyTask);

            // The same standbyTask is handed to the failure listener and this callback.
            RunnableTask onCapCallback = new RunnableTask(9, standbyTask);

            synchronized (form.c) {
                form.d = true;
            }

            b_2 helper = form.b;

            n_2 task = new n_2(
                    helper,
                    activity, successListener, failureListener, onCapCallback, 4, false
            );

            Executor executor = (Executor) helper.l;

            executor.execute(task);

            // standbyTask also runs right away on the calling thread, besides the callbacks above.
            standbyTask.b();
        }
    }
}
