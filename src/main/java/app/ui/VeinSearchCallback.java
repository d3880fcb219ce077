/*
 * Turns a search reply into distance-scored veins and passes them to the result sink as one
 * MainActivityState, together with lock counts or an error message. A null reply gives an empty
 * list with zero counts and the given message or a default one. Otherwise each vein object with a
 * known ore name becomes a ScanResult, with block coordinates taken from "b" or filled in from its
 * position. Each ScanResult is paired with its distance from the origin given to the constructor.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.weltelor.model.OreType;
import app.weltelor.model.ScanResult;
import app.weltelor.model.ScoredVein;

public final class VeinSearchCallback implements Function2 {
    public final Function1 callback;
    public final int originX;
    public final int originY;
    public final int originZ;

    public VeinSearchCallback(Function1 resultSink, int originX, int originY, int originZ) {
        this.callback = resultSink;
        this.originX = originX;
        this.originY = originY;
        this.originZ = originZ;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object replyArg, Object messageArg) {
        JSONObject reply = (JSONObject) replyArg;
        String msg = (String) messageArg;
        Function1 resultSink = this.callback;
        if (reply == null) {
            if (msg == null) {
                msg = "Couldn't reach keystone.example. Check your internet.";
            }
            resultSink.invoke(new MainActivityState(CollectionsKt.emptyList(), 0, 0, msg));
        } else {
            JSONArray veins = reply.optJSONArray("veins");
            ArrayList scored = new ArrayList();
            // A missing "veins" array gives zero veins, not an error.
            int veinCount = veins != null ? veins.length() : 0;
            for (int index = 0; index < veinCount; index++) {
                JSONObject vein = veins.optJSONObject(index);
                if (vein == null) {
                    continue;
                }
                // Ore names not in oreByName, including a missing "ore", give null, so those veins
                // are skipped.
                OreType oreType = (OreType) OreNames.oreByName.get(vein.optString("ore"));
                if (oreType != null) {
                    int x = vein.optInt("x");
                    int y = vein.optInt("y");
                    int z = vein.optInt("z");
                    int size = vein.optInt("size");
                    if (size < 1) {
                        size = 1;
                    }
                    JSONArray blocks = vein.optJSONArray("b");
                    // The block list length is rounded down to whole triples: 7 values give 6,
                    // which is 2 blocks. Fewer than 3 values fall back to size triples.
                    int[] coords = (blocks == null || blocks.length() < 3) ? new int[size * 3] : new int[(blocks.length() / 3) * 3];
                    if (blocks == null || blocks.length() < 3) {
                        // Without block coordinates, repeat the vein's own position once per block
                        for (int i = 0; i < coords.length; i++) {
                            int axis = i % 3;
                            // axis 0 takes x, 1 takes y and 2 takes z, so size 2 gives x, y, z, x,
                            // y, z.
                            coords[i] = axis != 0 ? axis != 1 ? z : y : x;
                        }
                    } else {
                        for (int i = 0; i < coords.length; i++) {
                            coords[i] = blocks.optInt(i);
                        }
                    }
                    int blockCount = coords.length / 3;
                    // Starting from the vein's own y keeps that y inside the range even when the
                    // block ys lie elsewhere.
                    int minY = y;
                    int maxY = y;
                    for (int block = 0; block < blockCount; block++) {
                        int yIndex = (block * 3) + 1;
                        minY = Math.min(minY, coords[yIndex]);
                        maxY = Math.max(maxY, coords[yIndex]);
                    }
                    String kind = vein.optString("kind");
                    String kindLabel = (String) ((Map) OreNames.kindLabels).get(kind);
                    if (kindLabel == null) {
                        // Known codes map to their label and unknown codes pass through unchanged.
                        // An empty or missing code becomes "vein".
                        kind = kind.length() == 0 ? "vein" : kind;
                    } else {
                        kind = kindLabel;
                    }
                    ScanResult scanResult = new ScanResult(oreType, x, y, z, blockCount, minY, maxY, kind, coords);
                    int dx = scanResult.centerX() - this.originX;
                    int dy = scanResult.centerY() - this.originY;
                    int dz = scanResult.centerZ() - this.originZ;
                    // Straight-line distance from the origin to the result's centre, for example
                    // dx 3, dy 4 and dz 0 give 5.0. The offsets are kept as well.
                    scored.add(new ScoredVein(scanResult, Math.sqrt((dz * dz) + (dy * dy) + (dx * dx)), dx, dy, dz));
                }
            }
            // An absent "locked" reads as 0 and an absent "freeSpots" as 3. A null message marks
            // success.
            resultSink.invoke(new MainActivityState(scored, reply.optInt("locked"), reply.optInt("freeSpots", 3), null));
        }
        return Unit.INSTANCE;
    }
}
