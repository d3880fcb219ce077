/*
 * Calls NexusHubClient.callApi against the local server LocalApi starts. It checks that a failed
 * request surfaces as an ApiException carrying the server's own message. It also checks that a
 * POST rejected for a stale token still leaves the client holding the session's token.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.webkit.CookieManager;

import app.server.LocalApi;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NexusHubClient.callApi against the server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class NexusHubClientTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalApi.start();
    }

    /**
     * Returns the message of the ApiException the call must throw; a call that succeeds fails the
     * test, and the return after fail is never reached.
     */
    private static String failure(String path, JSONObject body) {
        try {
            NexusHubClient.callApi(path, body);
        } catch (ApiException e) {
            return e.getMessage();
        }
        fail("no error for " + path);
        return null;
    }

    @Test
    public void failedRequestsThrowTheServersMessage() {
        // The base URL must come from the nexushub.api system property of the test run, so these
        // calls reach the local server.
        assertEquals(System.getProperty("nexushub.api"), NexusHubClient.baseUrl);
        assertEquals("Not found.", failure("/api/nope", null));
    }

    @Test
    public void postWithAStaleTokenFailsButTakesTheSessionsTokenForTheRetry() throws Exception {
        // Clearing cookies leaves no session from another test to supply a token.
        CookieManager.getInstance().removeAllCookies(null);
        NexusHubClient.csrfToken = "stale";
        // The stale token makes this POST fail with the session-expired text, but the client keeps
        // the token the server sent back, so the same call made again succeeds.
        assertEquals("Your session expired. Please try again.", failure("/api/mb?action=logout", new JSONObject()));
        assertNotEquals("stale", NexusHubClient.csrfToken);
        assertTrue(NexusHubClient.callApi("/api/mb?action=logout", new JSONObject()).getBoolean("ok"));
    }
}
