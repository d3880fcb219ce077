/*
 * Constant order matters: VersionRegistry walks values() in this order, so JAVA's groups come
 * before BEDROCK's.
 */
package app.weltelor.model;

/** The game edition a world belongs to; each has its own versions and search path. */
public enum Edition {
    JAVA("Java"),
    BEDROCK("Bedrock");

    public final String displayName;

    Edition(String displayName) {
        this.displayName = displayName;
    }
}
