/*
 * Keeps premium state in static fields shared across the app. premiumPurchased and premiumGranted
 * are in-memory flags, and the premium_cached preference carries the result across launches;
 * isPremium ORs all three. setPremium and cachePremiumState write the cache and post UI refresh
 * work to the main thread. refreshEntitlements asks the NexusHub server for entitlements and found
 * data and resends a saved store claim. prefs must be set before any method that reads or writes
 * it.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.ProductDetails;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.BillingRequest;
import app.weltelor.tasks.ErrorPost;
import callbacks.DefaultCallback;
import kotlin.Result.Failure;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public abstract class PremiumManager {
    /**
     * Main-thread handler that UI updates are posted to from any thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static SharedPreferences prefs;
    public static final LinkedHashSet pendingActions = new LinkedHashSet<>();
    public static Context appContext;
    public static boolean initialized;
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    public static volatile boolean premiumGranted;
    public static volatile boolean premiumPurchased;

    /**
     * isPremium is compared before and after, so the UI post runs only on a real change, while the
     * cache is written every time.
     */
    public static void setPremium(boolean active) {
        boolean previous = isPremium();
        premiumGranted = active;
        // Example: premium true only through the cache, then setPremium(false) with
        // premiumPurchased false writes false, isPremium turns false and the post runs.
        prefs.edit().putBoolean("premium_cached", premiumPurchased || premiumGranted).apply();
        if (isPremium() != previous)
            mainHandler.post(new ErrorPost(7));
    }

    public static void cachePremiumState() {
        // Unlike setPremium, this posts every time, even when nothing changed.
        boolean active = premiumPurchased || premiumGranted;
        prefs.edit().putBoolean("premium_cached", active).apply();
        mainHandler.post(new ErrorPost(5));
    }

    public static String getPriceForCountry() {
        String code;
        Context ctx = appContext;
        // With no context, both telephony lookups are skipped and the country comes from the
        // default locale.
        TelephonyManager tm = ctx != null
                ? (TelephonyManager) ctx.getSystemService(TelephonyManager.class)
                : null;
        // Country from the SIM, then the network, then the default locale.
        String sim = tm != null ? tm.getSimCountryIso() : null;
        if (sim != null && !StringsKt.isBlank(sim)) {
            code = sim;
        } else {
            String net = tm != null ? tm.getNetworkCountryIso() : null;
            code = (net != null && !StringsKt.isBlank(net)) ? net : Locale.getDefault().getCountry();
        }
        // Example: SIM country "uk" becomes UK, then GB, which gives the pound price.
        code = code.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(code, "toUpperCase(...)");
        if (Intrinsics.areEqual(code, "UK")) code = "GB";
        // Listed euro countries get the euro price; any other code gets the dollar price.
        Set eurozone = SetsKt.setOf(new String[]{
                "AT", "BE", "HR", "CY", "EE", "FI", "FR", "DE", "GR",
                "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PT", "SK", "SI", "ES"});
        if (Intrinsics.areEqual(code, "GB")) return "\u00a39.99";
        if (eurozone.contains(code)) return "\u20ac11.99";
        return "$12.99";
    }

    public static String getPriceLabel() {
        // Takes the last pricing phase, so an offer whose earlier phase is free still shows the
        // later price.
        ProductDetails.SubscriptionOfferDetails offer = BillingHelper.getBestOffer();
        String price = null;
        if (offer != null && offer.getPricingPhases() != null) {
            List phases = offer.getPricingPhases().getPricingPhaseList();
            if (phases != null && !phases.isEmpty()) {
                ProductDetails.PricingPhase last = (ProductDetails.PricingPhase) phases.get(phases.size() - 1);
                if (last != null)
                    price = last.getFormattedPrice();
            }
        }
        // Without store data, the label falls back to a fixed amount chosen by the currency sign
        // of the country price: £9.99 gives £1.99 and €11.99 gives €2.39.
        if (price == null) {
            String fallback = getPriceForCountry();
            if (fallback.startsWith("\u00a3")) return "\u00a31.99";
            if (fallback.startsWith("\u20ac")) return "\u20ac2.39";
            return "$2.49";
        }
        return price;
    }

    public static boolean isPremium() {
        // Because the cached preference is read too, premium holds across launches until
        // setPremium or cachePremiumState writes false.
        return premiumPurchased || premiumGranted || prefs.getBoolean("premium_cached", false);
    }

    public static JSONObject loadFoundJson() {
        try {
            // A missing or unparsable found string gives an empty object instead of an error.
            return new JSONObject(prefs.getString("found", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Looks for id among the strings under found.w[world]; returns false when the map, the world
     * entry or the id is absent. Example: {"w":{"a":["x"]}} with world a and id x gives true.
     */
    public static boolean worldContainsId(String world, String id) {
        Intrinsics.checkNotNullParameter(world, "world");
        Intrinsics.checkNotNullParameter(id, "id");
        JSONObject worldMap = loadFoundJson().optJSONObject("w");
        if (worldMap != null) {
            JSONArray ids = worldMap.optJSONArray(world);
            if (ids != null) {
                // Walks indices from 0 up to, but not including, the array length; an empty array
                // falls through to false.
                IntProgression range = RangesKt.until(0, ids.length());
                if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                    Iterator iterator = range.iterator();
                    while (((IntIterator) iterator).hasNext()) {
                        if (Intrinsics.areEqual(ids.optString(((IntIterator) iterator).nextInt()), id)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static void refreshEntitlements() {
        // When no user is signed in, a granted premium is withdrawn and cached, while
        // premiumPurchased is left as it is.
        UserInfo user = NexusHubClient.currentUser;
        if (user == null) {
            if (premiumGranted) {
                premiumGranted = false;
                cachePremiumState();
            }
            return;
        }

        // Both requests are asynchronous; their replies go to DefaultCallback kinds 4 and 5, not
        // back here.
        NexusHubClient.requestAsync("/api/mb?action=app-entitlements&app=weltelor",
                new DefaultCallback(4));

        // currentUser is read again, so the found request is skipped if the user has become null
        // since the first request.
        if (NexusHubClient.currentUser != null)
            NexusHubClient.requestAsync("/api/mb?action=app-data&app=weltelor&key=found",
                    new DefaultCallback(5));

        // Runs right away, without waiting for the entitlement reply.
        claimAppPurchase();
    }

    /**
     * True if any element, read as a string, equals premium; a null array counts as length 0 and
     * gives false.
     */
    public static boolean containsPremium(JSONArray perks) {
        IntProgression range = RangesKt.until(0, perks != null ? perks.length() : 0);
        if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
            Iterator iterator = range.iterator();
            while (((IntIterator) iterator).hasNext()) {
                int index = ((IntIterator) iterator).nextInt();
                Intrinsics.checkNotNull(perks);
                if (Intrinsics.areEqual(perks.optString(index), "premium")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void claimAppPurchase() {
        // Nothing is sent unless a saved claim exists under store_claim.
        String saved = prefs.getString("store_claim", null);
        if (saved == null) return;

        Object result;
        try {
            // A parse error becomes a Failure, so a corrupt saved claim is skipped quietly and
            // stays stored.
            result = new JSONObject(saved);
        } catch (Throwable e) {
            result = new Failure(e);
        }

        JSONObject claim = result instanceof Failure ? null : (JSONObject) result;
        // When no user is signed in, the claim stays stored for a later call.
        if (claim == null || NexusHubClient.currentUser == null) return;

        // The product defaults to weltelor_premium when play_product is unset.
        String product = prefs.getString("play_product", "weltelor_premium");
        if (product == null) product = "weltelor_premium";
        try {
            // Adds app only to the parsed object; the stored string is unchanged.
            claim.put("app", "weltelor");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }

        // The claim is posted asynchronously; ReplyCallback kind 5 gets the reply together with
        // the product id.
        BillingRequest.runAsync(new ActionTask2(
                "/api/mb?action=app-play-claim", claim,
                new ReplyCallback(5, product), 0));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
