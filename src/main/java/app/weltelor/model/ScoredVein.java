/*
 * Immutable; one ScanResult can sit in several ScoredVeins, one per searched position, since
 * distance and offsets belong to the search, not to the vein.
 */
package app.weltelor.model;

/** A vein with its distance and offset (dx, dy, dz) from the searched position. */
public final class ScoredVein {
    public final ScanResult result;
    public final double distance;
    public final int dx;
    public final int dy;
    public final int dz;

    public ScoredVein(ScanResult result, double distance, int dx, int dy, int dz) {
        this.result = result;
        this.distance = distance;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
