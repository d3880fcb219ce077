package app.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;

import app.image.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import app.weltelor.model.ScanResult;
import app.weltelor.model.SearchKey;

import org.json.JSONArray;
import org.json.JSONObject;

import app.weltelor.tasks.ErrorPost;

/**
 * Toggles a scan result in the premium "found" list for a world and starts or stops that entry's
 * 10-second cooldown.
 */
public final class WorldSaveTask implements Function0<Object> {
    public final MainActivity activity;
    public final String worldKey;
    public final ImageLoader worldState;
    public final ScanResult worldId;
    public final TextView statusText;
    public final LinearLayout detailsPanel;
    public final FrameLayout progressFrame;
    public final TextView timerText;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final FrameLayout toolbarFrame;

    public WorldSaveTask(MainActivity mainActivity, String str, ImageLoader imageLoader, ScanResult scanResult, TextView textView, LinearLayout linearLayout, FrameLayout frameLayout, TextView textView2, LinearLayout linearLayout2, LinearLayout linearLayout3, FrameLayout frameLayout2) {
        this.activity = mainActivity;
        this.worldKey = str;
        this.worldState = imageLoader;
        this.worldId = scanResult;
        this.statusText = textView;
        this.detailsPanel = linearLayout;
        this.progressFrame = frameLayout;
        this.timerText = textView2;
        this.leftPanel = linearLayout2;
        this.rightPanel = linearLayout3;
        this.toolbarFrame = frameLayout2;
    }

    @Override
    public final Object invoke() {
        try {
            MainActivity mainActivity = this.activity;
            String str = this.worldKey;
            ImageLoader imageLoader = this.worldState;
            ScanResult scanResult = this.worldId;
            TextView textView = this.statusText;
            LinearLayout linearLayout = this.detailsPanel;
            FrameLayout frameLayout = this.progressFrame;
            TextView textView2 = this.timerText;
            LinearLayout linearLayout2 = this.leftPanel;
            LinearLayout linearLayout3 = this.rightPanel;
            FrameLayout frameLayout2 = this.toolbarFrame;
            Bitmap bitmap = MainActivity.logoBitmap;
            // Non-premium users only see the info dialog; nothing is stored.
            if (!PremiumManager.isPremium()) {
                mainActivity.showInfoDialog();
                return Unit.INSTANCE;
            }
            // The toggle direction is set here: an entry already in cache2 is being undone,
            // otherwise it is being added.
            boolean zContainsKey = mainActivity.cache2.containsKey(str);
            String strSeedWorldType = ((SearchKey) imageLoader.key).getSeedWorldType();
            String strId = scanResult.getId();
            Intrinsics.checkNotNullParameter(strSeedWorldType, "world");
            Intrinsics.checkNotNullParameter(strId, "id");
            // The "found" pref holds {"w": {world: [ids]}, "t": last-change millis}; missing parts
            // start empty.
            JSONObject jSONObjectLoadFoundJson = PremiumManager.loadFoundJson();
            JSONObject jSONObjectOptJSONObject = jSONObjectLoadFoundJson.optJSONObject("w");
            if (jSONObjectOptJSONObject == null) {
                jSONObjectOptJSONObject = new JSONObject();
            }
            JSONObject jSONObject = jSONObjectOptJSONObject;
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray(strSeedWorldType);
            if (jSONArrayOptJSONArray == null) {
                jSONArrayOptJSONArray = new JSONArray();
            }
            IntRange range = RangesKt.until(0, jSONArrayOptJSONArray.length());
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (((IntIterator) iterator).hasNext()) {
                list.add(jSONArrayOptJSONArray.optString(((IntIterator) iterator).nextInt()));
            }
            ArrayList arrayListG0 = (ArrayList) CollectionsKt.toMutableList(list);
            // Adding skips an id that is already listed, so an id appears at most once per world.
            if (!zContainsKey && !arrayListG0.contains(strId)) {
                arrayListG0.add(strId);
            }
            if (zContainsKey) {
                arrayListG0.remove(strId);
            }
            jSONObject.put(strSeedWorldType, new JSONArray(CollectionsKt.takeLast(arrayListG0, 5000)));
            jSONObjectLoadFoundJson.put("w", jSONObject).put("t", System.currentTimeMillis());
            SharedPreferences sharedPreferences = PremiumManager.prefs;
            // PremiumManager.prefs must be set before this runs; otherwise this throws after the
            // JSON was updated in memory only.
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            sharedPreferences.edit().putString("found", jSONObjectLoadFoundJson.toString()).apply();
            UserInfo userInfo = NexusHubClient.currentUser;
            // When signed in, the one-shot delayed post is scheduled on the first save only, 1500
            // ms later.
            if (NexusHubClient.currentUser != null && !PremiumManager.initialized) {
                PremiumManager.initialized = true;
                PremiumManager.mainHandler.postDelayed(new ErrorPost(3), 1500L);
            }
            if (zContainsKey) {
                // The pending cooldown runnable is cancelled before the entry is dropped, so it
                // cannot fire for a cleared entry.
                Runnable runnable = (Runnable) mainActivity.cacheMap.remove(str);
                if (runnable != null) {
                    mainActivity.handler.removeCallbacks(runnable);
                }
                mainActivity.cache2.remove(str);
                MainActivity.showPlaceholder(frameLayout2, mainActivity, false);
                textView.setVisibility(8);
                linearLayout.setVisibility(0);
                // INVISIBLE (4) keeps the frame's layout space when the result has no results.
                frameLayout.setVisibility(mainActivity.hasResult(scanResult) ? 0 : 4);
                textView2.setVisibility(0);
                linearLayout2.animate().alpha(1.0f).setDuration(200L).start();
                linearLayout3.animate().alpha(1.0f).setDuration(200L).start();
            } else {
                // The deadline is 10 s ahead on the uptime clock; for example, uptime 5000 gives
                // 15000.
                long jUptimeMillis = SystemClock.uptimeMillis() + 10000;
                mainActivity.cache2.put(str, Long.valueOf(jUptimeMillis));
                MainActivity.startCooldown(linearLayout3, linearLayout, frameLayout, textView2, textView, mainActivity, str, frameLayout2, linearLayout2, jUptimeMillis, true);
            }
            return Unit.INSTANCE;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
