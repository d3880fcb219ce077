/*
 * Feeds hand-written JSON replies to VeinSearchCallback and checks the MainActivityState it hands
 * to its consumer. A null reply becomes a status with no items. Otherwise each vein object naming
 * a known ore becomes a ScoredVein holding a ScanResult with blocks, size, Y range and kind. Its
 * offsets and distance are measured from the x, y, z given to the callback.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.weltelor.model.OreType;
import app.weltelor.model.ScanResult;
import app.weltelor.model.ScoredVein;

import org.json.JSONObject;
import org.junit.Test;

/** The vein search reply as VeinSearchCallback turns it into one screen state. */
public class VeinSearchCallbackTest {
    private MainActivityState state;

    /**
     * Clears state first, so the non-null check proves this call delivered a state; a null json
     * string is passed on as a null reply.
     */
    private MainActivityState reply(String json, String error, int x, int y, int z) throws Exception {
        state = null;
        new VeinSearchCallback(s -> state = (MainActivityState) s, x, y, z).invoke(json == null ? null : new JSONObject(json), error);
        assertNotNull(state);
        return state;
    }

    /**
     * Sends a reply holding one vein with the origin at 0, 0, 0, requires exactly one item and
     * returns its ScanResult.
     */
    private ScanResult only(String vein) throws Exception {
        MainActivityState s = reply("{\"veins\":[" + vein + "]}", null, 0, 0, 0);
        assertEquals(1, s.items.size());
        return ((ScoredVein) s.items.get(0)).result;
    }

    @Test
    public void nullReplyIsAnErrorWithTheGivenOrDefaultText() throws Exception {
        assertEquals("Server busy", reply(null, "Server busy", 0, 0, 0).status);
        assertTrue(state.items.isEmpty());
        // Even without an error text, the status is given a default and is never null.
        assertNotNull(reply(null, null, 0, 0, 0).status);
        assertTrue(state.items.isEmpty());
    }

    @Test
    public void missingVeinsIsAnEmptyAnswerWithDefaultCounts() throws Exception {
        // A reply without a veins key is not an error: the status stays null, and the absent
        // counts default to locked 0 and freeSpots 3.
        reply("{\"ok\":true}", null, 0, 0, 0);
        assertNull(state.status);
        assertTrue(state.items.isEmpty());
        assertEquals(0, state.lockedCount);
        assertEquals(3, state.freeSpots);
        reply("{\"veins\":[],\"locked\":7,\"freeSpots\":0}", null, 0, 0, 0);
        assertEquals(7, state.lockedCount);
        assertEquals(0, state.freeSpots);
    }

    @Test
    public void entriesThatAreNotObjectsOrNameNoKnownOreAreSkipped() throws Exception {
        // A string, a number, an unknown ore and a vein without an ore are all dropped, so only
        // the emerald vein survives.
        reply("{\"veins\":[\"diamond\",5,{\"ore\":\"mithril\",\"x\":1},{\"x\":2},{\"ore\":\"emerald\",\"x\":3}]}", null, 0, 0, 0);
        assertEquals(1, state.items.size());
        assertEquals(OreType.EMERALD, ((ScoredVein) state.items.get(0)).result.ore);
    }

    @Test
    public void shortOrMissingBlockArraysFallBackToTheVeinPosition() throws Exception {
        // With no "b" array the blocks hold the vein position twice and the given size 2 is kept.
        // The [1,2] array below has no whole triple, so the blocks fall back to the position once
        // and size becomes 1.
        ScanResult none = only("{\"ore\":\"gold\",\"x\":10,\"y\":20,\"z\":30,\"size\":2}");
        assertArrayEquals(new int[]{10, 20, 30, 10, 20, 30}, none.blocks);
        assertEquals(2, none.size);
        ScanResult shortArray = only("{\"ore\":\"iron\",\"x\":4,\"y\":5,\"z\":6,\"b\":[1,2]}");
        assertArrayEquals(new int[]{4, 5, 6}, shortArray.blocks);
        assertEquals(1, shortArray.size);
    }

    @Test
    public void blocksKeepWholeTriplesAndSetTheRangeAndDistance() throws Exception {
        // The eight numbers in "b" hold two whole triples; the trailing 9,9 is dropped, so size is
        // 2 despite the given 9. minY 40 is the lowest block, while maxY 70 is the vein's own y,
        // above both blocks.
        MainActivityState s = reply("{\"veins\":[{\"ore\":\"coal\",\"x\":1,\"y\":70,\"z\":1,\"size\":9,"
                + "\"b\":[1,40,1,3,60,3,9,9]}]}", null, 2, 10, -1);
        ScoredVein vein = (ScoredVein) s.items.get(0);
        assertArrayEquals(new int[]{1, 40, 1, 3, 60, 3}, vein.result.blocks);
        assertEquals(2, vein.result.size);
        assertEquals(40, vein.result.minY);
        assertEquals(70, vein.result.maxY);
        // centre (2, 50, 2) less the origin (2, 10, -1)
        assertEquals(0, vein.dx);
        assertEquals(40, vein.dy);
        assertEquals(3, vein.dz);
        // Distance is sqrt(0² + 40² + 3²), that is sqrt(1609).
        assertEquals(Math.sqrt(1609), vein.distance, 1e-9);
    }

    @Test
    public void kindCodesAreLabelledUnknownOnesShownAsTheyAreAndMissingOnesAsVein() throws Exception {
        // The code small is labelled "small vein", an unlisted code such as cluster is shown
        // unchanged, and a missing kind reads "vein".
        assertEquals("small vein", only("{\"ore\":\"lapis\",\"kind\":\"small\"}").kind);
        assertEquals("cluster", only("{\"ore\":\"lapis\",\"kind\":\"cluster\"}").kind);
        assertEquals("vein", only("{\"ore\":\"lapis\"}").kind);
    }
}
