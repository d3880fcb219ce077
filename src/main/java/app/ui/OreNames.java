/*
 * Maps ore types to the names used by the server, builds the reverse map used to parse replies,
 * and maps vein kind codes to display labels.
 */
package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.weltelor.model.OreType;

public abstract class OreNames {
    /**
     * Twelve entries. mapOf keeps this insertion order.
     */
    public static final Object oreServerNames = MapsKt.mapOf(new Pair(OreType.DIAMOND, "diamond"), new Pair(OreType.GOLD, "gold"), new Pair(OreType.IRON, "iron"), new Pair(OreType.REDSTONE, "redstone"), new Pair(OreType.LAPIS, "lapis"), new Pair(OreType.COAL, "coal"), new Pair(OreType.COPPER, "copper"), new Pair(OreType.AMETHYST, "amethyst"), new Pair(OreType.NETHER_GOLD, "nether_gold"), new Pair(OreType.QUARTZ, "quartz"), new Pair(OreType.ANCIENT_DEBRIS, "ancient_debris"), new Pair(OreType.EMERALD, "emerald"));
    /**
     * Built by swapping keys and values of oreServerNames. If two types shared a name, the later
     * entry would win.
     */
    public static final LinkedHashMap oreByName;
    /**
     * Kind codes not listed here are left to the caller. VeinSearchCallback keeps them as given
     * and uses "vein" for an empty code.
     */
    public static final Object kindLabels;

    static {
        // Reverse lookup from the server's ore name to the ore type
        Iterable entries = ((Map) oreServerNames).entrySet();
        // With 12 entries, mapCapacity gives 12 / 0.75 + 1 = 17, so the floor of 16 on the next
        // line does not apply.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        LinkedHashMap byName = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object entry : entries) {
            byName.put((String) ((Map.Entry) entry).getValue(), (OreType) ((Map.Entry) entry).getKey());
        }
        oreByName = byName;
        kindLabels = MapsKt.mapOf(new Pair("small", "small vein"), new Pair("medium", "medium vein"), new Pair("large", "large vein"), new Pair("buried", "buried vein"), new Pair("lower", "lower vein"), new Pair("vein", "vein"), new Pair("geode", "geode"), new Pair("deep", "deep vein"));
    }
}
