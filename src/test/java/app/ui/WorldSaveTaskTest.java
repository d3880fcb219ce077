/*
 * Drives WorldSaveTask, the action behind a vein's found mark, on a fully set-up MainActivity. The
 * result is read back through PremiumManager.worldContainsId and the stored found preference. The
 * same task runs three times. Before any purchase it changes nothing. After a premium test
 * purchase it adds the vein's id under its world, stamps "t" and records a cooldown. A third run
 * takes both away again.
 */
package app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.server.LocalApi;
import app.weltelor.model.Dimension;
import app.weltelor.model.OreType;
import app.weltelor.model.ScanResult;
import app.weltelor.model.SearchKey;
import app.weltelor.model.VersionRegistry;

import com.android.billingclient.api.BillingClient;

import diy.nexushub.orefinder.MainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The found list {"w": {world: [vein ids]}, "t": millis} as a found mark writes it. */
@RunWith(RobolectricTestRunner.class)
public class WorldSaveTaskTest {
    @BeforeClass
    public static void server() throws Exception {
        LocalApi.start();
    }

    /** The purchase stays with this test: app statics outlive it in Robolectric's shared sandbox. */
    @After
    public void unpaid() {
        PremiumManager.premiumPurchased = false;
    }

    @Test
    public void markAddsTheVeinToItsWorldOnlyForPremiumAndUndoRemovesIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageLoader search = new ImageLoader(new SearchKey(42L, VersionRegistry.versions.get(0), Dimension.OVERWORLD));
        String world = ((SearchKey) search.key).getWorldKey();
        // A one-block vein whose block sits at its own position. getId gives the id stored in the
        // list, and key joins it to the world key with "#", the form foundCooldowns is checked by.
        ScanResult vein = new ScanResult(OreType.DIAMOND, 1, -50, 3, 1, -50, -50, "vein", new int[]{1, -50, 3});
        String key = world + "#" + vein.getId();
        WorldSaveTask mark = new WorldSaveTask(activity, key, search, vein, new TextView(activity), new LinearLayout(activity),
                new FrameLayout(activity), new TextView(activity), new LinearLayout(activity), new LinearLayout(activity), new FrameLayout(activity));

        mark.invoke();
        assertFalse(PremiumManager.worldContainsId(world, vein.getId()));

        // The purchase's callbacks run on the main looper, so it is idled before the mark is tried
        // again.
        BillingClient.testPurchase("weltelor_premium");
        shadowOf(Looper.getMainLooper()).idle();
        mark.invoke();
        assertTrue(PremiumManager.worldContainsId(world, vein.getId()));
        // Writing the list stamps "t" with a positive time.
        assertTrue(new JSONObject(PremiumManager.prefs.getString("found", "{}")).optLong("t") > 0);
        assertTrue(activity.foundCooldowns.containsKey(key));

        mark.invoke();
        assertFalse(PremiumManager.worldContainsId(world, vein.getId()));
        assertFalse(activity.foundCooldowns.containsKey(key));
    }
}
