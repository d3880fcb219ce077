/*
 * Toggles whether one scan result in the current world is marked as found, for premium users only.
 * Found ids are kept as a JSON object in PremiumManager.prefs under 'found', with per-world id
 * arrays under 'w' and a timestamp under 't'; this task rewrites that record and then updates the
 * result row's views. Adding a mark starts a 10-second cooldown recorded in
 * activity.foundCooldowns and handed to MainActivity.startCooldown. Undoing removes the id,
 * cancels any pending tick and restores the row immediately. The view fields are the parts of that
 * row.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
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

public final class WorldSaveTask implements Function0<Object> {
    public final MainActivity activity;
    /**
     * Identifies the row in foundCooldowns and cooldownTicks; the world comes from search.key
     * instead.
     */
    public final String rowKey;
    public final ImageLoader search;
    public final ScanResult result;
    public final TextView statusText;
    public final LinearLayout detailsPanel;
    public final FrameLayout moreButton;
    public final TextView distanceText;
    public final LinearLayout leftPanel;
    public final LinearLayout rightPanel;
    public final FrameLayout markBox;

    public WorldSaveTask(MainActivity activity, String key, ImageLoader search, ScanResult result, TextView status, LinearLayout details, FrameLayout more, TextView distance, LinearLayout left, LinearLayout right, FrameLayout mark) {
        this.activity = activity;
        this.rowKey = key;
        this.search = search;
        this.result = result;
        this.statusText = status;
        this.detailsPanel = details;
        this.moreButton = more;
        this.distanceText = distance;
        this.leftPanel = left;
        this.rightPanel = right;
        this.markBox = mark;
    }

    @Override
    public final Object invoke() {
        try {
            MainActivity activity = this.activity;
            String key = this.rowKey;
            ImageLoader search = this.search;
            ScanResult result = this.result;
            TextView status = this.statusText;
            LinearLayout details = this.detailsPanel;
            FrameLayout more = this.moreButton;
            TextView distance = this.distanceText;
            LinearLayout left = this.leftPanel;
            LinearLayout right = this.rightPanel;
            FrameLayout mark = this.markBox;
            // Non-premium users get the info dialog, and nothing is stored or changed.
            if (!PremiumManager.isPremium()) {
                activity.showInfoDialog();
                return Unit.INSTANCE;
            }
            // The toggle direction is set here: an entry already in foundCooldowns is being undone,
            // otherwise it is being added.
            boolean undo = activity.foundCooldowns.containsKey(key);
            // world and id form the storage address: the id is added to or removed from the array
            // under w[world].
            String world = ((SearchKey) search.key).getWorldKey();
            String id = result.getId();
            Intrinsics.checkNotNullParameter(world, "world");
            Intrinsics.checkNotNullParameter(id, "id");
            JSONObject found = PremiumManager.loadFoundJson();
            JSONObject storedWorlds = found.optJSONObject("w");
            // A missing 'w' object or world array starts empty, so the first mark in a new world
            // creates both.
            if (storedWorlds == null) {
                storedWorlds = new JSONObject();
            }
            JSONObject worlds = storedWorlds;
            JSONArray storedIds = worlds.optJSONArray(world);
            if (storedIds == null) {
                storedIds = new JSONArray();
            }
            IntRange range = RangesKt.until(0, storedIds.length());
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
            Iterator iterator = range.iterator();
            while (((IntIterator) iterator).hasNext()) {
                list.add(storedIds.optString(((IntIterator) iterator).nextInt()));
            }
            ArrayList ids = (ArrayList) CollectionsKt.toMutableList(list);
            // Adding skips an id already present; undoing removes only the first matching entry.
            if (!undo && !ids.contains(id)) {
                ids.add(id);
            }
            if (undo) {
                ids.remove(id);
            }
            // takeLast keeps at most the 5000 newest ids: with 5001 stored, the entry at index 0
            // is dropped.
            worlds.put(world, new JSONArray(CollectionsKt.takeLast(ids, 5000)));
            // 't' records the write time in epoch milliseconds.
            found.put("w", worlds).put("t", System.currentTimeMillis());
            SharedPreferences prefs = PremiumManager.prefs;
            // If PremiumManager.prefs is still unset, UninitializedPropertyAccessException is
            // thrown after the JSON was changed in memory but before anything is saved.
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            prefs.edit().putString("found", found.toString()).apply();
            // For a signed-in user, ErrorPost(3) is scheduled 1.5 s later; setting initialized
            // keeps later toggles from scheduling it again.
            if (NexusHubClient.currentUser != null && !PremiumManager.initialized) {
                PremiumManager.initialized = true;
                PremiumManager.mainHandler.postDelayed(new ErrorPost(3), 1500L);
            }
            if (undo) {
                // The pending cooldown tick is removed from the handler so it can't run against
                // the row after the undo.
                Runnable tick = activity.cooldownTicks.remove(key);
                if (tick != null) {
                    activity.handler.removeCallbacks(tick);
                }
                activity.foundCooldowns.remove(key);
                MainActivity.drawFoundMark(mark, activity, false);
                status.setVisibility(View.GONE);
                details.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the frame's layout space when the vein has no blocks to show.
                more.setVisibility(activity.hasResult(result) ? View.VISIBLE : View.INVISIBLE);
                distance.setVisibility(View.VISIBLE);
                left.animate().alpha(1.0f).setDuration(200L).start();
                right.animate().alpha(1.0f).setDuration(200L).start();
            } else {
                // The deadline uses uptimeMillis, the clock Handler scheduling uses; for example,
                // uptime 50,000 gives a deadline of 60,000.
                long deadline = SystemClock.uptimeMillis() + 10000;
                activity.foundCooldowns.put(key, Long.valueOf(deadline));
                // startCooldown receives every row view, the key, the deadline and true, and
                // handles the row's appearance during the cooldown.
                MainActivity.startCooldown(right, details, more, distance, status, activity, key, mark, left, deadline, true);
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
