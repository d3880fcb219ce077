/*
 * Immutable, and equals is not overridden, so two instances with the same fields are still
 * unequal; lookups therefore match on id.
 */
package app.weltelor.model;

/**
 * One world generation of an edition. id is unique over both editions (LoginAction looks a version
 * up by id alone); it is stored in the "version" preference and sent as the search's version.
 * label is the newest release that the generation covers, shown when no release was picked.
 */
public final class GameVersion {
    public final Edition edition;
    public final String id;
    public final String label;

    public GameVersion(Edition edition, String id, String label) {
        this.edition = edition;
        this.id = id;
        this.label = label;
    }

    @Override
    public final String toString() {
        // Example: GameVersion(edition=JAVA, id=java-1.17, label=1.17.1); the edition prints as
        // its constant name.
        return "GameVersion(edition=" + edition + ", id=" + id + ", label=" + label + ")";
    }
}
