/*
 * Tests PremiumManager's static state directly. Each test points prefs and appContext at the
 * Robolectric application and its "of" file, so cached flags and the found list are read from what
 * the test wrote. Covered are the price chosen from the SIM country, then the network country,
 * then the default locale, and the premium_cached flag with the listeners in pendingActions. Also
 * covered is the found list, kept as {"w": {world: [ids]}, "t": time} and replaced from the
 * account only by a newer copy.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.server.LocalApi;
import callbacks.DefaultCallback;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** PremiumManager's price fallback, premium cache and found-list reads. */
@RunWith(RobolectricTestRunner.class)
public class PremiumManagerTest {
    private SharedPreferences prefs;

    @BeforeClass
    public static void server() throws Exception {
        LocalApi.start();
    }

    @Before
    public void prefs() {
        Application app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("of", 0);
        PremiumManager.prefs = prefs;
        PremiumManager.appContext = app;
    }

    @Test
    public void priceComesFromSimThenNetworkThenLocale() {
        TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        Locale locale = Locale.getDefault();
        try {
            // SIM country uk beats network fr, giving the pound price. A SIM country of a single
            // space is passed over for the network's euro price. With both empty, the Japanese
            // default locale ends on the dollar price.
            shadowOf(tm).setSimCountryIso("uk");
            shadowOf(tm).setNetworkCountryIso("fr");
            assertEquals("\u00a39.99", PremiumManager.getPriceForCountry());
            shadowOf(tm).setSimCountryIso(" ");
            assertEquals("\u20ac11.99", PremiumManager.getPriceForCountry());
            shadowOf(tm).setNetworkCountryIso("");
            Locale.setDefault(Locale.JAPAN);
            assertEquals("$12.99", PremiumManager.getPriceForCountry());
        } finally {
            // The default locale is JVM-wide, so it is restored even when an assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void premiumCacheFollowsTheFlagsAndListenersHearOnlyChanges() {
        // A one-element array lets the lambda count its calls.
        int[] calls = {0};
        Function0<Unit> listener = () -> {
            calls[0]++;
            return Unit.INSTANCE;
        };
        // pendingActions is a shared static list, so the listener is removed in finally to keep it
        // from firing in other tests.
        PremiumManager.pendingActions.add(listener);
        try {
            PremiumManager.setPremium(true);
            // Listeners run on the main looper, so it is idled before the count is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(PremiumManager.isPremium());
            assertTrue(prefs.getBoolean("premium_cached", false));
            assertEquals(1, calls[0]);
            // Setting the same value again is not a change, so the count stays at 1.
            PremiumManager.setPremium(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, calls[0]);
            // signed out: the account's grant is dropped and the cache rewritten from the purchase alone
            NexusHubClient.currentUser = null;
            // With no user and no purchase made in this test, nothing grants premium, so the flag
            // and its cache turn false and the listener hears this second change.
            PremiumManager.refreshEntitlements();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(PremiumManager.isPremium());
            assertFalse(prefs.getBoolean("premium_cached", true));
            assertEquals(2, calls[0]);
        } finally {
            PremiumManager.pendingActions.remove(listener);
        }
    }

    @Test
    public void foundListIsReadPerWorldByStringFormOfItsIds() {
        // Ids are compared by their string form, so the number 7 in the list matches "7". The
        // world key must match exactly, so NETHER finds nothing.
        prefs.edit().putString("found", "{\"w\":{\"42|1.21|OVERWORLD\":[\"DIAMOND:1,2,3\",7]},\"t\":5}").apply();
        assertTrue(PremiumManager.worldContainsId("42|1.21|OVERWORLD", "DIAMOND:1,2,3"));
        assertTrue(PremiumManager.worldContainsId("42|1.21|OVERWORLD", "7"));
        assertFalse(PremiumManager.worldContainsId("42|1.21|NETHER", "DIAMOND:1,2,3"));
        // A list without "w" and a value that isn't JSON both read as not found instead of
        // throwing.
        prefs.edit().putString("found", "{\"t\":5}").apply();
        assertFalse(PremiumManager.worldContainsId("42|1.21|OVERWORLD", "7"));
        prefs.edit().putString("found", "not json").apply();
        assertFalse(PremiumManager.worldContainsId("42|1.21|OVERWORLD", "7"));
    }

    @Test
    public void accountFoundListReplacesTheLocalOneOnlyWhenNewer() throws Exception {
        prefs.edit().putString("found", "{\"w\":{\"a\":[\"x\"]},\"t\":100}").apply();
        // The local list is dated t=100. The account copy at t=99 is older and is ignored, so x is
        // still found. The copy at t=101 replaces the whole list, which drops x.
        new DefaultCallback(5).invoke(new JSONObject("{\"ok\":true,\"value\":{\"w\":{\"a\":[\"old\"]},\"t\":99}}"), null);
        assertTrue(PremiumManager.worldContainsId("a", "x"));
        new DefaultCallback(5).invoke(new JSONObject("{\"ok\":true,\"value\":{\"w\":{\"a\":[\"new\"]},\"t\":101}}"), null);
        assertTrue(PremiumManager.worldContainsId("a", "new"));
        assertFalse(PremiumManager.worldContainsId("a", "x"));
    }

    @Test
    public void onlyAPremiumPerkCounts() throws Exception {
        assertFalse(PremiumManager.containsPremium(null));
        // Only the exact lower-case string "premium" counts: "Premium" and the number 1 don't, and
        // a null array gives false.
        assertFalse(PremiumManager.containsPremium(new JSONArray("[\"free\",\"Premium\",1]")));
        assertTrue(PremiumManager.containsPremium(new JSONArray("[\"free\",\"premium\"]")));
    }
}
