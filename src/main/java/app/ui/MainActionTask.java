package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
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

/**
 * Runs one of ten UI actions chosen by caseIndex, with two argument slots whose meaning depends on
 * the case.
 */
public final class MainActionTask implements Function0<Object> {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public MainActionTask(MainActivity mainActivity, ImageLoader imageLoader, ScoredVein scoredVein) {
        // The imageLoader argument is not stored; case 8 needs only the activity and the vein.
        this(8, mainActivity, scoredVein);
    }

    public MainActionTask(MainActivity mainActivity, String emailAddress) {
        // Stores the email first to match case 6's slot order.
        this(6, emailAddress, mainActivity);
    }

    public MainActionTask(int i, Object obj, Object obj2) {
        this.caseIndex = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                String url = (String) this.first;
                Function2 onResult = (Function2) this.second;
                Pair result;
                try {
                    result = new Pair(NexusHubClient.callApi(url, (JSONObject) null), null);
                } catch (Exception e) {
                    String message = e.getMessage();
                    // The pair is (response, null) on success or (null, message) on failure, with
                    // a fallback text when the exception has none.
                    result = new Pair(null, message == null ? "Something went wrong." : message);
                }
                NexusHubClient.mainHandler.post(new CallbackPoster(onResult, result, 0));
                return Unit.INSTANCE;
            case 1:
                ConsentInformation m = (ConsentInformation) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                // The AdManager.enabled guard lets this block run at most once, and only when
                // m.canRequestAds() is true.
                if (!AdManager.enabled && m.canRequestAds()) {
                    AdManager.enabled = true;
                    AdManager.loading = false;
                    // Mobile Ads SDK start-up with an initialization listener
                    Context applicationContext = mainActivity.getApplicationContext();
                    AdsInitListener listener = new AdsInitListener();
                    MobileAds.initialize(applicationContext, listener);
                    AdManager.loadInterstitial(mainActivity);
                }
                return Unit.INSTANCE;
            case 2:
                MainActivity mainActivity2 = (MainActivity) this.first;
                ScanResult scanResult = (ScanResult) this.second;
                Bitmap bitmap = MainActivity.logoBitmap;
                mainActivity2.copyCoords(scanResult.getX(), scanResult.getY(), scanResult.getZ());
                return Unit.INSTANCE;
            case 3:
                MainActivity mainActivity3 = (MainActivity) this.first;
                LeverView leverView = (LeverView) this.second;
                Bitmap bitmap2 = MainActivity.logoBitmap;
                mainActivity3.setWorldOpen(!leverView.getOn(), true);
                return Unit.INSTANCE;
            case 4:
                MainActivity mainActivity4 = (MainActivity) this.first;
                Dimension dimension = (Dimension) this.second;
                // applyInputs runs only when the dimension actually changes.
                if (mainActivity4.dimension != dimension) {
                    mainActivity4.dimension = dimension;
                    mainActivity4.applyInputs();
                }
                return Unit.INSTANCE;
            case 5:
                MainActivity mainActivity5 = (MainActivity) this.first;
                OreCategory oreCategory = (OreCategory) this.second;
                Bitmap bitmap3 = MainActivity.logoBitmap;
                mainActivity5.selectPage(oreCategory);
                return Unit.INSTANCE;
            case 6:
                MainActivity mainActivity6 = (MainActivity) this.second;
                String str2 = (String) this.first;
                Bitmap bitmap4 = MainActivity.logoBitmap;
                mainActivity6.openUrl("mailto:".concat(str2));
                return Unit.INSTANCE;
            case 7:
                LinearLayout linearLayout = (LinearLayout) this.first;
                ImageView imageView = (ImageView) this.second;
                Bitmap bitmap5 = MainActivity.logoBitmap;
                // A hidden panel (not VISIBLE) is shown by fading in from alpha 0 while the arrow
                // turns to 180°; a shown panel is hidden at once.
                boolean z = linearLayout.getVisibility() != 0;
                imageView.animate().rotation(z ? 180.0f : 0.0f).setDuration(220L).start();
                if (z) {
                    linearLayout.setAlpha(0.0f);
                    linearLayout.setVisibility(0);
                    linearLayout.animate().alpha(1.0f).setDuration(220L).start();
                } else {
                    linearLayout.setVisibility(8);
                }
                return Unit.INSTANCE;
            case 8:
                MainActivity mainActivity7 = (MainActivity) this.first;
                ScoredVein scoredVein = (ScoredVein) this.second;
                Bitmap bitmap6 = MainActivity.logoBitmap;
                mainActivity7.showResultDialog(scoredVein);
                return Unit.INSTANCE;
            default:
                MainActivity mainActivity8 = (MainActivity) this.first;
                Ref.ObjectRef viewRef = (Ref.ObjectRef) this.second;
                Bitmap bitmap7 = MainActivity.logoBitmap;
                Object watch = viewRef.element;
                // The watch view must be assigned before this action runs, or it throws.
                if (watch == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("watch");
                    throw null;
                }
                mainActivity8.rotateFromIndex((IconLabelView) watch);
                return Unit.INSTANCE;
        }
    }
}
