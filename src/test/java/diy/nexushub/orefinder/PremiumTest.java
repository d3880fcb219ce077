/*
 * Walks the Premium dialog through the TestApp rule. The first test checks both plans and their
 * prices, and that a failed weekly purchase and an empty restore grant nothing. It then checks
 * that a purchase through BillingClient.testPurchase unlocks premium, opens rare ores and lasts
 * over a restart. The second test checks the promo code's length rule before its sign-in rule, and
 * that a signed-in player's code reaches the server for a verdict.
 */
package diy.nexushub.orefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J12 Premium info, buy, restore and a store purchase; J13 promo code. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void infoDialogSellsBothPlansAndOnlyAStorePurchaseMakesThePlayerPremium() {
        app.start();
        app.click("Settings");
        app.click("Get Premium");
        assertTrue(app.shows("Lifetime"));
        assertTrue(app.shows("Weekly"));
        assertTrue(app.shows("$12.99"));
        assertTrue(app.shows("$2.49"));
        assertTrue(app.shows("Unlock for $12.99"));
        app.click("Weekly");
        assertTrue(app.shows("Subscribe for $2.49 a week"));
        // The purchase cannot start here, so the player only gets a toast and premium_cached stays
        // false.
        app.click("Subscribe for $2.49 a week");
        app.settle();
        assertEquals("Google Play couldn't start the purchase.", app.toast());
        assertFalse("the unpaid store grants nothing", app.main().getAppPrefs().getBoolean("premium_cached", false));
        ShadowDialog.getLatestDialog().dismiss();
        app.click("Get Premium");
        app.click("Restore purchases");
        app.settle();
        assertEquals("No purchase was found to restore.", app.toast());
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(app.shows("Premium is active"));

        BillingClient.testPurchase("weltelor_premium");
        app.settle();
        assertTrue(app.shows("Premium is active"));
        app.click("Ores");
        // Rare ores carry a PREMIUM label for free players, so none should show once the purchase
        // has gone through.
        assertFalse("rare ores are open", app.shows("PREMIUM"));
        app.restart();
        app.click("Settings");
        assertTrue("kept across a restart", app.shows("Premium is active"));
    }

    @Test
    public void promoCodeChecksItsLengthAndNeedsASignedInPlayer() {
        String email = "promo" + System.nanoTime() + "@example.test";
        app.signUp("Pat Promo", email, "secret");
        app.start();
        app.click("Settings");
        app.click("Get Premium");
        // Four characters is neither 12 nor 16, so the length check answers first; the
        // twelve-character code below passes it and then meets the sign-in rule.
        app.type("XXXX-XXXX-XXXX", "ABCD");
        app.click("Redeem");
        assertTrue(app.shows("A code has 12 or 16 characters."));
        app.type("XXXX-XXXX-XXXX", "ABCDEFGHJKLM");
        app.click("Redeem");
        assertTrue(app.shows("Sign in to redeem a code."));
        ShadowDialog.getLatestDialog().dismiss();
        app.signIn(email, "secret");
        app.click("Get Premium");
        app.type("XXXX-XXXX-XXXX", "ABCDEFGHJKLM");
        app.click("Redeem");
        // Once signed in, the same code goes to the server, whose rejection arrives
        // asynchronously, hence the wait.
        app.waitFor("the server's answer", () -> app.shows("This code is not valid."));
    }
}
