/*
 * Function object that runs one of four ad-related jobs for MainActivity, chosen by mode. Mode 0
 * shows a loaded rewarded ad with a fresh random custom-data string and reports an AdResult. Mode
 * 1 wraps a mode 0 handler so only the first of several calls gets through. Mode 2 restores a
 * view's alpha and toasts an optional message, and any other mode applies the final AdResult to
 * the watch-ad button. Each branch casts owner and target to the types that its constructor stored
 * there.
 */
package app.ui;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;

import app.weltelor.ui.IconLabelView;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;
import runnables.RunnableTask;

import java.security.SecureRandom;
import java.util.Arrays;

public final class AdLoadHandler implements Function1 {
    public final int mode;
    public final Object owner;
    public final Object target;

    @Override
    public final Object invoke(Object value) {
        switch (this.mode) {
            case 0:
                MainActivity context = (MainActivity) this.owner;
                AdLoadHandler onResult = (AdLoadHandler) this.target;
                RewardedAd ad = (RewardedAd) value;
                // A null value, which AdLoadListener passes after a failed load, or an activity
                // that is finishing, reports NO_AD straight to onResult and shows nothing.
                if (ad == null || context.isFinishing()) {
                    onResult.invoke(AdResult.NO_AD);
                } else {
                    // The cache is cleared before showing so a later showRewarded call cannot get
                    // the same ad. AdShowCallback starts the next load when this ad is dismissed.
                    AdManager.ad = null;
                    // Random hex id passed to the ad as its custom data
                    byte[] bytes = new byte[16];
                    new SecureRandom().nextBytes(bytes);
                    StringBuilder sb = new StringBuilder();
                    sb.append("");
                    boolean first = true;
                    for (byte b : bytes) {
                        if (!first) {
                            sb.append("");
                        }
                        first = false;
                        // %02x gives two lowercase hex digits per byte and treats negative bytes
                        // as unsigned, so -1 becomes ff and the 16 bytes give 32 characters. The
                        // copied array only serves as the varargs argument.
                        sb.append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                    }

                    sb.append("");

                    String nonce = sb.toString();
                    // rewardEarned is handed both to the task passed to show and to
                    // AdShowCallback, which reads it on dismissal to choose REWARDED or
                    // CLOSED_EARLY.
                    Ref.BooleanRef rewardEarned = new Ref.BooleanRef();
                    ad.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setUserId("").setCustomData(nonce).build());
                    AdShowCallback showCallback = new AdShowCallback(context, rewardEarned, onResult, nonce);
                    // The show callback is attached before ad.show is called.
                    ad.setFullScreenContentCallback(showCallback);
                    ad.show(context, new RunnableTask(10, rewardEarned));
                }

                return Unit.INSTANCE;
            case 1:
                Ref.BooleanRef called = (Ref.BooleanRef) this.owner;
                AdLoadHandler wrapped = (AdLoadHandler) this.target;
                // The first call sets element and forwards. Later calls are dropped, so the wrapped
                // handler runs at most once.
                if (!called.element) {
                    called.element = true;
                    wrapped.invoke((RewardedAd) value);
                }

                return Unit.INSTANCE;
            case 2:
                FrameLayout view = (FrameLayout) this.target;
                MainActivity activity = (MainActivity) this.owner;
                String message = (String) value;
                // The view returns to full opacity whatever happened. A null message means there
                // is nothing to toast.
                view.setAlpha(1.0f);

                if (message != null) {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }

                return Unit.INSTANCE;
            default:
                IconLabelView watchAdButton = (IconLabelView) this.target;
                MainActivity mainActivity = (MainActivity) this.owner;
                AdResult adResult = (AdResult) value;
                Intrinsics.checkNotNullParameter(adResult, "res");
                // The button is re-enabled and relabelled before the branch, so every outcome
                // leaves it usable.
                watchAdButton.setEnabled(true);

                String limitMessage;
                String buttonLabel = mainActivity.getString(R.string.watch_ad_button);

                Intrinsics.checkNotNullExpressionValue(buttonLabel, "getString(...)");

                watchAdButton.setContent(buttonLabel, R.drawable.icon_play_ai_ore_finder_2, false);
                // Ordinals follow AdResult's order: 0 REWARDED, 1 CLOSED_EARLY, 2 NO_AD. Any other
                // value throws NoWhenBranchMatchedException.
                int ordinal = adResult.ordinal();

                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }

                        Thread thread = new Thread(new PostedTask(4, new ResultToastHandler(mainActivity, 0)));
                        // As a daemon thread it cannot keep the process alive. It runs PostedTask
                        // mode 4 around a ResultToastHandler for the activity.
                        thread.setDaemon(true);
                        thread.start();
                    } else {
                        Toast.makeText(mainActivity, mainActivity.getString(R.string.ad_not_completed_hint), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A reward raises the limit by 3, for example from 10 to 13. animateFromIndex
                    // moves to the new limit before the search reruns.
                    mainActivity.baseLimit = mainActivity.baseLimit + 3;
                    mainActivity.animateFromIndex = mainActivity.baseLimit;
                    mainActivity.startSearch(true, true);

                    limitMessage = mainActivity.getString(R.string.limit_upped_toast, Integer.valueOf(3));

                    Intrinsics.checkNotNullExpressionValue(limitMessage, "getString(...)");

                    mainActivity.showToast(limitMessage);
                }

                return Unit.INSTANCE;
        }

    }

    /**
     * Used for mode 2 and the button-result mode: target is the view and owner is the activity.
     */
    public AdLoadHandler(ViewGroup view, MainActivity activity, int mode) {
        this.mode = mode;
        this.target = view;
        this.owner = activity;
    }

    /**
     * Used for modes 0 and 1: owner is the activity or the once-flag, and target is the handler to
     * call.
     */
    public AdLoadHandler(Object owner, Function1 onResult, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = onResult;
    }
}
