package diy.nexushub.orefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4 world form, J5 ore picker, J6 search and results, J7 ad for more spots, J8 found marks. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void invalidSeedSendsNothingAndEachWorldChoiceSearchesThatWorld() {
        app.start();
        app.click("Find ores");
        assertEquals("Enter a valid seed first.", app.toast());
        ShadowToast.reset();
        app.type("Seed", "12a");
        app.click("Find ores");
        assertEquals("Enter a valid seed first.", app.toast());
        assertFalse("nothing was sent", app.shows("RESULTS"));

        app.search("42");
        List<String> java = app.rows();
        assertFalse(java.isEmpty());
        app.click("Version");
        app.idle(500);
        app.click("1.17");
        app.click("1.17.1");
        app.idle(500);
        assertTrue(app.shows("1.17.1"));
        app.waitFor("the old-generation answer", () -> !app.rows().isEmpty() && !app.rows().equals(java));
        List<String> old = app.rows();
        app.click("Bedrock");
        app.idle(400);
        app.waitFor("the Bedrock answer", () -> !app.rows().isEmpty() && !app.rows().equals(old));
        assertTrue(app.shows("1.21.50"));
        assertNotEquals(java, app.rows());
        app.click("Nether");
        app.waitFor("the Nether answer", () -> app.shows("Pick at least one ore of this dimension."));
    }

    @Test
    public void rareOreNeedsPremiumAndPickedOresShowInTheForm() {
        app.start();
        app.click("Ores");
        app.click("Emerald");
        assertTrue("free players get the Premium info", app.shows("Ore Finder Premium"));
        ShadowDialog.getLatestDialog().dismiss();
        app.click("Gold");
        app.click("Find");
        assertTrue(app.shows("Ores: Diamond, Gold"));
        app.click("Ores: Diamond, Gold");
        app.click("Diamond");
        app.click("Find");
        assertTrue(app.shows("Ores: Gold"));
        app.click("Ores");
        app.click("Clear");
        app.click("Select all");
        app.click("Find");
        assertEquals(1, app.texts(t -> t.startsWith("Ores: ") && t.contains("Copper") && !t.contains("Emerald")).size());
    }

    @Test
    public void twoOresListTheirVeinsNearestFirstAndAResultCopiesItsCoordinates() {
        app.start();
        app.click("Ores");
        app.click("Gold");
        app.click("Find");
        app.search("-9000");
        List<String> rows = app.rows();
        assertEquals("three open spots for a free player", 3, rows.size());
        assertTrue(app.shows("Locked spot"));
        int last = 0;
        for (String row : rows) {
            assertTrue(row, row.startsWith("Diamond · ") || row.startsWith("Gold · "));
            int distance = Integer.parseInt(row.split("\\|")[1]);
            assertTrue(rows.toString(), distance >= last);
            last = distance;
        }
        assertEquals(1, app.texts(t -> t.matches("Found in \\d+\\.\\d+ s")).size());
        // a vein of several blocks opens its dialog, whose button copies the coordinates
        View info = app.texts(t -> t.matches("Y -?\\d+ to -?\\d+ · ([2-9]|\\d\\d+) blocks")).get(0);
        TextView coords = (TextView) ((ViewGroup) info.getParent()).getChildAt(0);
        String expected = coords.getText().toString().replace("  ", " ");
        app.tap(coords);
        app.click("Copy coordinates");
        ClipboardManager clipboard = (ClipboardManager) app.main().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coordinates copied.", app.toast());

        app.server.stop();
        try {
            app.search("-9001");
            assertTrue(app.rows().isEmpty());
            List<String> shown = new ArrayList<>();
            app.texts(t -> true).forEach(t -> shown.add(t.getText().toString()));
            assertTrue(shown.toString(), shown.contains("Connection refused"));
        } finally {
            app.restartServer();
        }
    }

    @Test
    public void watchingTheAdForMoreSpotsRaisesTheLimitByThreeAndSearchesAgain() {
        app.start();
        app.search("777");
        assertEquals(3, app.rows().size());
        app.click("Locked spot");
        assertTrue(app.shows("Want more spots?"));
        app.click("Watch an ad");
        app.waitFor("the ad", () -> app.shows("Close"));
        app.click("Close");
        app.waitFor("the search with 3 more spots", () -> app.rows().size() == 6);
        assertEquals("+3 spots unlocked", app.toast());
    }

    @Test
    public void premiumLoadsFiveMoreAndAFoundMarkHidesItsRowAfterTheCooldownForGood() {
        app.start();
        BillingClient.testPurchase("weltelor_premium");
        app.settle();
        app.search("31337");
        assertEquals(10, app.rows().size());
        app.click("Show 5 more");
        app.waitFor("five more rows", () -> app.rows().size() == 15);
        app.waitFor("the iconless button to take its label back", () -> app.shows("Show 5 more"));
        List<String> rows = app.rows();
        View distance = app.texts(t -> t.matches("\\d+ m away")).get(0);
        ViewGroup row = (ViewGroup) distance.getParent().getParent();
        String coords = coordsOf(row);
        app.tap(row.getChildAt(row.getChildCount() - 1));
        assertEquals(1, app.texts(t -> t.startsWith("Found · hides in")).size());
        app.idle(5000);
        assertTrue("the row stays during the cooldown", row.isShown());
        app.idle(6000);
        app.settle();
        assertFalse("the found row left the list", row.isShown());
        assertEquals(rows.size() - 1, app.rows().size());

        app.restart();
        app.search("31337");
        assertFalse("still hidden after a restart", coordsShown().contains(coords));
    }

    private String coordsOf(ViewGroup row) {
        ViewGroup texts = (ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(1);
        return ((TextView) ((ViewGroup) texts.getChildAt(1)).getChildAt(0)).getText().toString();
    }

    private List<String> coordsShown() {
        List<String> all = new ArrayList<>();
        for (TextView text : app.texts(t -> t.matches("-?\\d+  -?\\d+  -?\\d+"))) {
            all.add(text.getText().toString());
        }
        return all;
    }
}
