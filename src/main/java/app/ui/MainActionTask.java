/*
 * Holds a case number and two untyped arguments and, when invoked, performs one of ten small
 * actions. These are: a background API call whose result is posted back, one-time ads start-up
 * after consent, copying coordinates, toggling the world lever, switching dimension, selecting a
 * page, opening a mailto link, expanding or collapsing a panel, showing a vein result dialog, or
 * showing a rewarded ad. The two convenience constructors place their arguments where cases 8 and
 * 6 cast them. With the general constructor the caller must match the casts of the chosen case, or
 * invoke fails with ClassCastException.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;

import diy.nexushub.orefinder.MainActivity;

import app.image.ImageLoader;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.weltelor.model.Dimension;
import app.weltelor.model.ScanResult;
import app.weltelor.model.ScoredVein;

import org.json.JSONObject;

import app.weltelor.ui.IconLabelView;
import app.weltelor.ui.LeverView;

public final class MainActionTask implements Function0<Object> {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    /**
     * Result-dialog action (case 8): the activity goes first and the vein second.
     */
    public MainActionTask(MainActivity mainActivity, ImageLoader imageLoader, ScoredVein scoredVein) {
        this(8, mainActivity, scoredVein);
    }

    /**
     * Mail action (case 6): the address goes first and the activity second.
     */
    public MainActionTask(MainActivity mainActivity, String emailAddress) {
        this(6, emailAddress, mainActivity);
    }

    /**
     * caseIndex 0 to 8 selects a case; any other value runs the rewarded-ad branch, which expects
     * the activity and an ObjectRef holding the button.
     */
    public MainActionTask(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // first is the API path, and second is a callback taking the reply and an error
                // text.
                String url = (String) this.first;
                Function2 onResult = (Function2) this.second;
                Pair result;
                try {
                    // The result is a Pair of (reply, null) on success or (null, message) on an
                    // Exception, with a fixed text when the message is null; it is posted to
                    // mainHandler wrapped in CallbackPoster.
                    result = new Pair(NexusHubClient.callApi(url, (JSONObject) null), null);
                } catch (Exception e) {
                    String message = e.getMessage();
                    result = new Pair(null, message == null ? "Something went wrong." : message);
                }
                NexusHubClient.mainHandler.post(new CallbackPoster(onResult, result, 0));
                return Unit.INSTANCE;
            case 1: {
                ConsentInformation consentInfo = (ConsentInformation) this.first;
                MainActivity activity = (MainActivity) this.second;
                // The AdManager.enabled guard lets this block run at most once, and only when
                // consentInfo.canRequestAds() is true.
                if (!AdManager.enabled && consentInfo.canRequestAds()) {
                    // Setting enabled before the SDK starts means a repeated call finds the guard
                    // closed even while initialization is still running.
                    AdManager.enabled = true;
                    AdManager.loading = false;
                    // Mobile Ads SDK start-up with an initialization listener
                    MobileAds.initialize(activity.getApplicationContext(), new AdsInitListener());
                    AdManager.loadInterstitial(activity);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                MainActivity activity = (MainActivity) this.first;
                ScanResult scanResult = (ScanResult) this.second;
                activity.copyCoords(scanResult.getX(), scanResult.getY(), scanResult.getZ());
                return Unit.INSTANCE;
            }
            case 3: {
                MainActivity activity = (MainActivity) this.first;
                LeverView leverView = (LeverView) this.second;
                // Passes the inverse of the lever's current state, so the world opens when the
                // lever reads off and closes when it reads on.
                activity.setWorldOpen(!leverView.getOn(), true);
                return Unit.INSTANCE;
            }
            case 4: {
                MainActivity activity = (MainActivity) this.first;
                Dimension dimension = (Dimension) this.second;
                // applyInputs runs only on an actual change, so picking the dimension already
                // shown does nothing.
                if (activity.dimension != dimension) {
                    activity.dimension = dimension;
                    activity.applyInputs();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                MainActivity activity = (MainActivity) this.first;
                OreCategory oreCategory = (OreCategory) this.second;
                activity.selectPage(oreCategory);
                return Unit.INSTANCE;
            }
            case 6: {
                MainActivity activity = (MainActivity) this.second;
                String emailAddress = (String) this.first;
                // Builds a mailto: URI by prefixing the address as given.
                activity.openUrl("mailto:".concat(emailAddress));
                return Unit.INSTANCE;
            }
            case 7:
                LinearLayout panel = (LinearLayout) this.first;
                ImageView arrow = (ImageView) this.second;
                // Any visibility other than VISIBLE counts as collapsed and expands; the arrow
                // rotates to 180 degrees when opening and back to 0 when closing, over 220 ms.
                boolean expand = panel.getVisibility() != View.VISIBLE;
                arrow.animate().rotation(expand ? 180.0f : 0.0f).setDuration(220L).start();
                if (expand) {
                    // Alpha is zeroed before showing so the panel fades in; collapsing hides it at
                    // once without a fade.
                    panel.setAlpha(0.0f);
                    panel.setVisibility(View.VISIBLE);
                    panel.animate().alpha(1.0f).setDuration(220L).start();
                } else {
                    panel.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
            case 8: {
                MainActivity activity = (MainActivity) this.first;
                ScoredVein scoredVein = (ScoredVein) this.second;
                activity.showResultDialog(scoredVein);
                return Unit.INSTANCE;
            }
            default: {
                MainActivity activity = (MainActivity) this.first;
                // The button is read from the ObjectRef when invoked, so the element may be filled
                // in after this task is created; a null element throws
                // UninitializedPropertyAccessException.
                Ref.ObjectRef viewRef = (Ref.ObjectRef) this.second;
                Object watch = viewRef.element;
                if (watch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("watch");
                    throw null;
                }
                activity.showRewardedAd((IconLabelView) watch);
                return Unit.INSTANCE;
            }
        }
    }
}
