package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

import basics.ContextUtils;
import collections.CollectionSize;
import collections.GroupFactory;
import model.OreType;

/**
 * Lookup tables between OreType values, the ore names the server uses, and the labels shown for
 * vein kinds.
 */
public abstract class OreNames {
    public static final Object oreDisplayNames = GroupFactory.mapOf(new ContextUtils(OreType.DIAMOND, "diamond"), new ContextUtils(OreType.GOLD, "gold"), new ContextUtils(OreType.IRON, "iron"), new ContextUtils(OreType.REDSTONE, "redstone"), new ContextUtils(OreType.LAPIS, "lapis"), new ContextUtils(OreType.COAL, "coal"), new ContextUtils(OreType.COPPER, "copper"), new ContextUtils(OreType.AMETHYST, "amethyst"), new ContextUtils(OreType.NETHER_GOLD, "nether_gold"), new ContextUtils(OreType.QUARTZ, "quartz"), new ContextUtils(OreType.ANCIENT_DEBRIS, "ancient_debris"), new ContextUtils(OreType.EMERALD, "emerald"));
    /**
     * Built by swapping keys and values of oreDisplayNames. If two types shared a name, the later
     * entry would win.
     */
    public static final LinkedHashMap oreByName;
    public static final Object kindLabels;

    static {
        // Reverse lookup from the server's ore name to the ore type
        Iterable iterableEntrySet = ((Map) oreDisplayNames).entrySet();
        int capacity = GroupFactory.capacityFor(CollectionSize.sizeOf(iterableEntrySet));
        // The initial capacity is never below 16.
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Object obj : iterableEntrySet) {
            linkedHashMap.put((String) ((Map.Entry) obj).getValue(), (OreType) ((Map.Entry) obj).getKey());
        }
        oreByName = linkedHashMap;
        // Maps server kind codes to display labels. VeinSearchCallback shows codes that are
        // missing here as they are.
        kindLabels = GroupFactory.mapOf(new ContextUtils("small", "small vein"), new ContextUtils("medium", "medium vein"), new ContextUtils("large", "large vein"), new ContextUtils("buried", "buried vein"), new ContextUtils("lower", "lower vein"), new ContextUtils("vein", "vein"), new ContextUtils("geode", "geode"), new ContextUtils("deep", "deep vein"));
    }
}
