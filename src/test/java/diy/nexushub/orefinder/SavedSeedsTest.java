/*
 * Runs the saved-seed journey through the TestApp rule. For a free player, the star beside the
 * seed field opens the Premium info; after a test purchase it saves and unsaves the current seed.
 * The test saves two seeds, edits the newest through its ✎ dialog, and restarts to check the list
 * was stored. It then opens an entry to run its search and removes one with a confirmation.
 */
package diy.nexushub.orefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J9 saved seeds: star, list, edit, open, remove, kept over a restart. */
@RunWith(RobolectricTestRunner.class)
public class SavedSeedsTest {
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void premiumSavesEditsOpensAndRemovesSeeds() {
        app.start();
        app.type("Seed", "111");
        app.click("☆");
        assertTrue("free players get the Premium info", app.shows("Ore Finder Premium"));
        ShadowDialog.getLatestDialog().dismiss();

        BillingClient.testPurchase("weltelor_premium");
        app.settle();
        app.click("☆");
        assertEquals("Seed saved.", app.toast());
        assertTrue(app.shows("★"));
        // Pressing the filled star unsaves 111. 111 is then starred again and 222 added, so the
        // list holds both with the newest first.
        app.click("★");
        assertTrue("a second press removes it", app.shows("☆"));
        app.click("☆");
        app.type("Seed", "222");
        app.click("☆");
        assertTrue(app.shows("111 · Java · Overworld"));
        assertTrue(app.shows("222 · Java · Overworld"));

        // edit the newest (222): name, seed and colour; an empty seed keeps the dialog open
        app.tap(app.texts("✎"::equals).get(0));
        app.type("Seed", "");
        app.click("Save");
        assertEquals("Enter a valid seed first.", app.toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.type("Name", "Home");
        app.type("Seed", "333");
        HorizontalScrollView swatches = (HorizontalScrollView) app.views(v -> v instanceof HorizontalScrollView).get(0);
        // Taps the fifth swatch, which is why colour 4 appears as the entry's fifth field below.
        app.tap(((ViewGroup) swatches.getChildAt(0)).getChildAt(4));
        app.click("Save");
        app.idle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.shows("Home"));
        assertTrue(app.shows("333 · Java · Overworld"));
        assertFalse(app.shows("222 · Java · Overworld"));
        // The edited entry takes 222's place at the front of the preference, in the form
        // seed|edition|dimension|name|colour.
        assertTrue(app.main().getAppPrefs().getString("saved", "").startsWith("333|JAVA|OVERWORLD|Home|4"));

        app.restart();
        assertTrue("the list survives a restart", app.shows("Home"));
        // Tapping the named entry puts its seed in the field and starts its search, whose rows
        // arrive asynchronously.
        app.click("Home");
        app.waitFor("the saved seed's search", () -> !app.rows().isEmpty());
        assertEquals("333", app.main().seedInput.getText().toString());

        // The first ✕ belongs to the Home entry at the top; once Remove is confirmed, only the 111
        // entry is left.
        TextView remove = app.texts("✕"::equals).get(0);
        app.tap(remove);
        app.click("Remove");
        app.idle(2000);
        assertFalse(app.shows("Home"));
        assertTrue(app.shows("111 · Java · Overworld"));
    }
}
