/*
 * Each constant carries a fixed display name, dimension, grid order, rarity flag and swatch
 * colour. order is separate from declaration order. Sorting by order() gives Diamond 0, Emerald 1,
 * Redstone 2, Gold 3, Iron 4, Lapis 5, Copper 6, Coal 7, Amethyst 8, then the nether ores Ancient
 * Debris 9, Nether Gold 10 and Quartz 11, so every overworld ore comes before every nether ore.
 * Emerald and Ancient Debris are the only rare ones.
 */
package app.weltelor.model;

/**
 * The ores the finder searches for. dimension is the one the ore generates in; order() is its
 * place in the ore grid (lower first); rare ores are open to Premium only; color tints its swatch.
 * OreMapper stores name() in the "ores" preference, so the constant names must stay.
 */
public enum OreType {
    DIAMOND("Diamond", Dimension.OVERWORLD, 0, false, 0xFF4EE2EC),
    GOLD("Gold", Dimension.OVERWORLD, 3, false, 0xFFFCDB42),
    IRON("Iron", Dimension.OVERWORLD, 4, false, 0xFFD8AF93),
    REDSTONE("Redstone", Dimension.OVERWORLD, 2, false, 0xFFE0231A),
    LAPIS("Lapis Lazuli", Dimension.OVERWORLD, 5, false, 0xFF2A5FCB),
    COAL("Coal", Dimension.OVERWORLD, 7, false, 0xFF3A3A3A),
    COPPER("Copper", Dimension.OVERWORLD, 6, false, 0xFFE07B4F),
    AMETHYST("Amethyst", Dimension.OVERWORLD, 8, false, 0xFFA875E8),
    NETHER_GOLD("Nether Gold", Dimension.NETHER, 10, false, 0xFFF2B530),
    QUARTZ("Nether Quartz", Dimension.NETHER, 11, false, 0xFFEAE3D8),
    ANCIENT_DEBRIS("Ancient Debris", Dimension.NETHER, 9, true, 0xFF8A5A4A),
    EMERALD("Emerald", Dimension.OVERWORLD, 1, true, 0xFF17DD62);

    public final String displayName;
    public final Dimension dimension;
    /**
     * Private and read through order(); ordinal() would give declaration order instead.
     */
    private final int order;
    public final boolean rare;
    public final int color;

    OreType(String displayName, Dimension dimension, int order, boolean rare, int color) {
        this.displayName = displayName;
        this.dimension = dimension;
        this.order = order;
        this.rare = rare;
        this.color = color;
    }

    public final int order() {
        return this.order;
    }
}
