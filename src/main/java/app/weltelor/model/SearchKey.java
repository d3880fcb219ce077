/*
 * Immutable. Example: seed -42, version id java-1.21 and NETHER give the world key
 * "-42|java-1.21|NETHER"; the key uses name() and version.id, never display text.
 */
package app.weltelor.model;

/**
 * Names the world a search ran in. getWorldKey() is the world key under which found marks
 * are stored ("found" pref {"w": {world: [ids]}}).
 */
public final class SearchKey {
    public final long seed;
    public final GameVersion version;
    public final Dimension dimension;

    public SearchKey(long seed, GameVersion version, Dimension dimension) {
        this.seed = seed;
        this.version = version;
        this.dimension = dimension;
    }

    public final String getWorldKey() {
        return seed + "|" + version.id + "|" + dimension.name();
    }
}
