/*
 * Round-trips the found list through the account. With a session signed in on the local server,
 * ErrorPost 3 uploads the stored list. DefaultCallback 5, applied to the app-data reply for key
 * found, must then bring back the same world and vein id. In between, the local copy is replaced
 * by an empty list dated t=1, older than the uploaded t=100, so only the account's copy can pass
 * the final check.
 */
package app.weltelor.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import app.server.LocalApi;
import app.ui.NexusHubClient;
import app.ui.PremiumManager;
import app.util.BillingRequest;
import callbacks.DefaultCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The found list saved to the account (ErrorPost 3) in the form the account's copy is read back (DefaultCallback 5). */
@RunWith(RobolectricTestRunner.class)
public class ErrorPostTest {
    @After
    public void signOut() {
        NexusHubClient.currentUser = null;
    }

    @Test
    public void savedFoundListComesBackFromTheAccountAsTheSameList() throws Exception {
        LocalApi.start();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("of", 0);
        PremiumManager.prefs = prefs;
        LocalApi.signIn("found@example.org");
        prefs.edit().putString("found", "{\"w\":{\"42|1.21|OVERWORLD\":[\"DIAMOND:1,-50,3\"]},\"t\":100}").apply();
        // Set so the test can see the upload clear it.
        PremiumManager.initialized = true;

        new ErrorPost(3).run();
        CountDownLatch done = new CountDownLatch(1);
        // The latch task is queued after the upload, so its running is taken as the sign that the
        // upload's work is done; the wait gives up after 20 seconds.
        BillingRequest.runAsync(() -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertFalse(PremiumManager.initialized);

        prefs.edit().putString("found", "{\"t\":1}").apply();
        new DefaultCallback(5).invoke(NexusHubClient.callApi("/api/mb?action=app-data&app=weltelor&key=found", null), null);
        assertTrue(PremiumManager.worldContainsId("42|1.21|OVERWORLD", "DIAMOND:1,-50,3"));
    }
}
