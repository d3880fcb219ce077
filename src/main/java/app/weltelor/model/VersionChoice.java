/*
 * Immutable pair; several choices can share one id, since each generation offers several releases.
 */
package app.weltelor.model;

/** A release picked in the version sheet: its label and the id of the GameVersion it maps to. */
public final class VersionChoice {
    public final String label;
    public final String id;

    public VersionChoice(String label, String id) {
        this.label = label;
        this.id = id;
    }
}
