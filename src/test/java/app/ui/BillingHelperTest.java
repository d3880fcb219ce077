/*
 * Checks how BillingHelper takes purchases made through BillingClient.testPurchase under
 * Robolectric. Before each test, the helper is connected with a shared preference file and no
 * signed-in user, and the main looper is drained so its callbacks run. Each test then buys a
 * product and idles the looper again. The owned helper reads the store's own record back to check
 * the acknowledged flag. The store_claim and play_product preferences and PremiumManager.isPremium
 * show what the app kept from the purchase. LocalApi is started once for the class, before any
 * test runs.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;

import app.server.LocalApi;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How BillingHelper takes the store's purchases (made only by the billing stand-in's test hook). */
@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    /**
     * The "of" preference file that PremiumManager is pointed at, so the assertions read what the
     * billing path wrote.
     */
    private SharedPreferences prefs;

    @BeforeClass
    public static void server() throws Exception {
        LocalApi.start();
    }

    @Before
    public void connect() {
        Application app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("of", 0);
        PremiumManager.prefs = prefs;
        PremiumManager.appContext = app;
        // Cleared so each test starts with no signed-in user, whatever an earlier test in the
        // shared sandbox left behind.
        NexusHubClient.currentUser = null;
        BillingHelper.connect(app);
        // Runs whatever connect posted to the main looper, so the helper is connected before the
        // test buys anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The purchase stays with this test: app statics outlive it in Robolectric's shared sandbox. */
    @After
    public void unpaid() {
        PremiumManager.premiumPurchased = false;
    }

    /**
     * Queries the same client BillingHelper listens to for in-app purchases and idles the looper
     * so the result callback fills the list. It returns the raw JSON of the purchase with a
     * matching token; a token the store doesn't hold fails the test instead of returning null.
     */
    private JSONObject owned(String token) throws Exception {
        List<Purchase> found = new ArrayList<>();
        BillingHelper.purchaseListener.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> found.addAll(purchases));
        shadowOf(Looper.getMainLooper()).idle();
        for (Purchase purchase : found)
            if (purchase.getPurchaseToken().equals(token)) return new JSONObject(purchase.getOriginalJson());
        throw new AssertionError("not owned: " + token);
    }

    @Test
    public void unknownProductsAndPendingPurchasesAreNeitherAcknowledgedNorClaimed() throws Exception {
        Purchase coins = BillingClient.testPurchase("coins_100");
        shadowOf(Looper.getMainLooper()).idle();
        // coins_100 is a product the helper must not handle, so after its callbacks run it stays
        // unacknowledged and no claim is written.
        assertFalse(owned(coins.getPurchaseToken()).getBoolean("acknowledged"));
        assertNull(prefs.getString("store_claim", null));
        // A hand-built premium purchase, which the test treats as pending, goes straight to
        // handlePurchase; the claim must still be absent afterwards.
        BillingHelper.handlePurchase(new Purchase("{\"productIds\":[\"weltelor_premium\"],\"purchaseState\":4,"
                + "\"purchaseToken\":\"pending-1\",\"acknowledged\":false}", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prefs.getString("store_claim", null));
    }

    @Test
    public void completedPurchaseIsAcknowledgedClaimedAndUnlocksPremium() throws Exception {
        Purchase purchase = BillingClient.testPurchase("weltelor_premium");
        shadowOf(Looper.getMainLooper()).idle();
        // The store's record shows the helper acknowledged it, the stored claim carries the same
        // token, and the product id is kept under play_product.
        assertTrue(owned(purchase.getPurchaseToken()).getBoolean("acknowledged"));
        assertEquals(purchase.getPurchaseToken(), new JSONObject(prefs.getString("store_claim", "{}")).getString("purchaseToken"));
        assertEquals("weltelor_premium", prefs.getString("play_product", null));
        assertTrue(PremiumManager.isPremium());
    }
}
