/*
 * Each of the three constants has a fixed title-case displayName for the screen, while name()
 * stays upper case for the stored preference.
 */
package app.weltelor.model;

/**
 * The world dimension a search runs in. Its name() is stored in the "dim" preference, and its
 * lower-case name is the search request's dim value (overworld, nether, end).
 */
public enum Dimension {
    OVERWORLD("Overworld"),
    NETHER("Nether"),
    END("End");

    public final String displayName;

    Dimension(String displayName) {
        this.displayName = displayName;
    }
}
