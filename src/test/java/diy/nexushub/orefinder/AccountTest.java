/*
 * End-to-end account journeys driven through the TestApp rule, which runs the app against its
 * server and finds views by their text. The first test signs in by e-mail after one failed
 * attempt, signs out, and checks the remembered e-mail. It then signs in again through the
 * browser, by submitting the server's start page and opening WebAuthActivity with the returned
 * deep link. The second test checks the profile's name and tier, a premium granted on the server
 * appearing after a restart, and sign-out removing both.
 */
package diy.nexushub.orefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J10 sign-in (e-mail and browser return), J11 profile and sign-out. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void signsInWithEmailAndThroughTheBrowsersDeepLink() {
        // nanoTime makes the e-mail unique, so sign-up succeeds whatever accounts earlier runs
        // left on the server.
        String email = "miner" + System.nanoTime() + "@example.test";
        app.signUp("Alex Miner", email, "pick-axe");
        app.start();
        app.click("Settings");
        app.click("Sign in");
        assertTrue(app.shows("Enter your e-mail and password."));
        app.click("Remember my e-mail");
        app.signIn(email, "wrong");
        assertTrue(app.shows("Wrong e-mail or password."));
        // After the failed attempt the Sign in button must be enabled again, so the corrected
        // password can be sent.
        assertTrue("the button comes back", app.texts("Sign in"::equals).get(0).isEnabled());
        app.type("Password", "pick-axe");
        app.click("Sign in");
        app.waitFor("the e-mail sign-in", () -> app.shows("Alex Miner"));
        app.click("Sign out");
        app.waitFor("the sign-out", () -> app.shows("Continue with Google"));
        // Because Remember my e-mail was ticked, the address survives sign-out and a restart in
        // saved_login and fills exactly one field in Settings.
        assertEquals("the e-mail is remembered", email, app.restart().getAppPrefs().getString("saved_login", null));
        app.click("Settings");
        assertEquals(1, app.views(v -> v instanceof android.widget.EditText && ((android.widget.EditText) v).getText().toString().equals(email)).size());

        app.click("Continue with Google");
        Intent browser = shadowOf(app.main()).getNextStartedActivity();
        String start = browser.getData().toString();
        // The browser opens the server's start page with a challenge of 64 lower-case hex
        // characters.
        assertTrue(start, start.startsWith(app.server.baseUrl() + "/api/app-auth/start.php?") && start.matches(".*challenge=[0-9a-f]{64}.*"));
        String deepLink = app.submitStartPage(start, "signin", email, "pick-axe");
        assertTrue(deepLink, deepLink.startsWith("orefinder://auth?code="));
        // Opening WebAuthActivity with the deep link as its VIEW intent must finish the sign-in
        // and lead to the Find page.
        Robolectric.buildActivity(WebAuthActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))).setup();
        app.waitFor("the browser sign-in to open the Find page", () -> app.shows("Find ores"));
        app.click("Settings");
        assertTrue(app.shows("Alex Miner"));
    }

    @Test
    public void profileShowsNameTierAndAccountPremiumIsRestoredAndSignOutEmptiesIt() {
        String email = "digger" + System.nanoTime() + "@example.test";
        app.signUp("Dana Digger", email, "shovel");
        app.start();
        app.signIn(email, "shovel");
        assertTrue(app.shows("Dana Digger"));
        assertTrue(app.shows("Free"));
        // Premium is granted on the server only, so it can show only after the restart restores
        // the session and reads the account.
        app.server.grantPremium(email);
        app.restart();
        app.click("Settings");
        app.waitFor("the restored session", () -> app.shows("Dana Digger"));
        app.waitFor("the account's Premium", () -> app.shows("Premium is active"));
        app.click("Sign out");
        app.waitFor("the sign-out", () -> !app.shows("Dana Digger"));
        assertFalse("Premium went with the account", app.shows("Premium is active"));
        assertTrue(app.shows("Continue with Google"));
        // After sign-out, a restart must not bring the session back; Settings shows the Account
        // section instead.
        app.restart();
        app.click("Settings");
        assertFalse("the server's session is gone", app.shows("Dana Digger"));
        assertTrue(app.shows("Account"));
    }
}
