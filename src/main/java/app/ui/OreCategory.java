/*
 * ordinal() follows this declaration order, so moving a constant moves its page.
 */
package app.ui;

/** The main screen's pages, in bottom-bar order. */
public enum OreCategory {
    FIND,
    ORES,
    SETTINGS
}
