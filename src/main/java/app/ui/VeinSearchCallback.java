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

/**
 * Turns a vein search reply into one MainActivityState for the sink. A null reply is an error;
 * otherwise each usable vein becomes a ScoredVein with its distance from the origin given to the
 * constructor.
 */
public final class VeinSearchCallback implements Function2 {
    public final Function1 callback;
    public final int originX;
    public final int originY;
    public final int originZ;

    public VeinSearchCallback(Function1 resultSink, int i, int i2, int i3) {
        this.callback = resultSink;
        this.originX = i;
        this.originY = i2;
        this.originZ = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        JSONObject jSONObject = (JSONObject) obj;
        String msg = (String) obj2;
        Function1 resultSink = this.callback;
        // A null reply means the request failed. The caller's message is shown if there is one,
        // else a default offline text.
        if (jSONObject == null) {
            if (msg == null) {
                msg = "Couldn't reach keystone.example. Check your internet.";
            }
            resultSink.invoke(new MainActivityState(CollectionsKt.emptyList(), 0, 0, msg));
        } else {
            JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("veins");
            ArrayList arrayList = new ArrayList();
            // A missing "veins" array gives an empty list, which is still sent as a normal result.
            int veinCount = jSONArrayOptJSONArray != null ? jSONArrayOptJSONArray.length() : 0;
            for (int index = 0; index < veinCount; index++) {
                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.optJSONObject(index);
                if (jSONObjectOptJSONObject == null) {
                    continue;
                }
                // Entries that are not objects, or whose ore name is not in OreNames.oreByName,
                // are skipped.
                OreType oreType = (OreType) OreNames.oreByName.get(jSONObjectOptJSONObject.optString("ore"));
                if (oreType != null) {
                    int iOptInt = jSONObjectOptJSONObject.optInt("x");
                    int iOptInt2 = jSONObjectOptJSONObject.optInt("y");
                    int iOptInt3 = jSONObjectOptJSONObject.optInt("z");
                    int iOptInt4 = jSONObjectOptJSONObject.optInt("size");
                    // A missing size reads as 0 and is raised to 1, so the fallback block array
                    // always holds at least one triple.
                    if (iOptInt4 < 1) {
                        iOptInt4 = 1;
                    }
                    JSONArray jSONArrayOptJSONArray2 = jSONObjectOptJSONObject.optJSONArray("b");
                    // Leftover values that don't make a full triple are dropped. For example, 8
                    // values give 6 ints, which is 2 blocks. The fallback uses size*3, so size 4
                    // gives 12 ints.
                    int[] iArr = (jSONArrayOptJSONArray2 == null || jSONArrayOptJSONArray2.length() < 3) ? new int[iOptInt4 * 3] : new int[(jSONArrayOptJSONArray2.length() / 3) * 3];
                    if (jSONArrayOptJSONArray2 == null || jSONArrayOptJSONArray2.length() < 3) {
                        // Without block coordinates, repeat the vein's own position once per block
                        for (int i = 0; i < iArr.length; i++) {
                            int i2 = i % 3;
                            // Slot i%3 picks the coordinate: 0 is x, 1 is y, 2 is z.
                            iArr[i] = i2 != 0 ? i2 != 1 ? iOptInt3 : iOptInt2 : iOptInt;
                        }
                    } else {
                        for (int i3 = 0; i3 < iArr.length; i3++) {
                            // Values that are not numbers read as 0.
                            iArr[i3] = jSONArrayOptJSONArray2.optInt(i3);
                        }
                    }
                    int length = iArr.length / 3;
                    // The y range starts from the vein's own y, so that y always falls inside the
                    // range.
                    int iMin = iOptInt2;
                    int i4 = iOptInt2;
                    for (int i5 = 0; i5 < length; i5++) {
                        int i6 = (i5 * 3) + 1;
                        iMin = Math.min(iMin, iArr[i6]);
                        i4 = Math.max(i4, iArr[i6]);
                    }
                    String strOptString = jSONObjectOptJSONObject.optString("kind");
                    String str = (String) ((Map) OreNames.kindLabels).get(strOptString);
                    // An unknown kind is shown as it is, and an empty kind becomes "vein".
                    if (str == null) {
                        strOptString = strOptString.length() == 0 ? "vein" : strOptString;
                    } else {
                        strOptString = str;
                    }
                    ScanResult scanResult = new ScanResult(oreType, iOptInt, iOptInt2, iOptInt3, length, iMin, i4, strOptString, iArr);
                    int dx = scanResult.centerX() - this.originX;
                    int dy = scanResult.centerY() - this.originY;
                    int dz = scanResult.centerZ() - this.originZ;
                    arrayList.add(new ScoredVein(scanResult, Math.sqrt((dz * dz) + (dy * dy) + (dx * dx)), dx, dy, dz));
                }
            }
            // "freeSpots" defaults to 3 and "locked" to 0 when absent.
            resultSink.invoke(new MainActivityState(arrayList, jSONObject.optInt("locked"), jSONObject.optInt("freeSpots", 3), null));
        }
        return Unit.INSTANCE;
    }
}
