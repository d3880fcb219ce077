/*
 * Every field is final, and the blocks array is kept as passed. The getters return the reported x,
 * y, z, while centerX/Y/Z compute the midpoint of the block coordinates on each axis. getId builds
 * the mark id from the ore's name and the reported position.
 */
package app.weltelor.model;

/**
 * One vein of a search answer: its ore, reported position, block count, y range, kind label and
 * block coordinates (x, y, z triples).
 */
public final class ScanResult {
    public final OreType ore;
    public final int x;
    public final int y;
    public final int z;
    public final int size;
    public final int minY;
    public final int maxY;
    public final String kind;
    public final int[] blocks;

    public ScanResult(OreType ore, int x, int y, int z, int size, int minY, int maxY, String kind, int[] blocks) {
        this.ore = ore;
        this.x = x;
        this.y = y;
        this.z = z;
        this.size = size;
        this.minY = minY;
        this.maxY = maxY;
        this.kind = kind;
        this.blocks = blocks;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getZ() {
        return this.z;
    }

    // middle of the blocks' range along one axis (0 x, 1 y, 2 z); the vein's own position when it has none
    private int center(int axis, int own) {
        // Fewer than three ints means there is not even one full triple.
        if (blocks.length < 3) {
            return own;
        }
        // Starting from the first triple keeps min and max on real coordinates; the loop then
        // reads every third entry from axis.
        int min = blocks[axis];
        int max = blocks[axis];
        for (int i = axis; i < blocks.length; i += 3) {
            min = Math.min(min, blocks[i]);
            max = Math.max(max, blocks[i]);
        }
        // Example: x values 1 and 4 give floorDiv(5, 2) = 2, and x values -3 and 0 give -2 where
        // plain / would give -1, so the result rounds down on both sides of zero.
        return Math.floorDiv(min + max, 2);
    }

    public final int centerX() {
        return center(0, x);
    }

    public final int centerY() {
        return center(1, y);
    }

    public final int centerZ() {
        return center(2, z);
    }

    /** Stable id of the vein within its world, used for found marks. */
    public final String getId() {
        // Example: DIAMOND at (10, -59, 3) gives "DIAMOND:10,-59,3". The id uses the reported
        // position, not the centre, and uses name(), so renaming a constant changes existing ids.
        return ore.name() + ":" + x + "," + y + "," + z;
    }
}
