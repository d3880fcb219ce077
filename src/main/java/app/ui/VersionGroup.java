/*
 * Value holder for a titled group of versions with an id. Equality, hashing and text all use
 * title, versions and id.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.ToStrings;

import java.util.List;

public final class VersionGroup {
    public final String title;

    public final List versions;

    public final String id;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof VersionGroup)) {
            return false;
        }

        VersionGroup that = (VersionGroup) other;
        boolean sameTitle = Intrinsics.areEqual(
                title,
                that.title
        );
        if (!sameTitle) {
            return false;
        }

        // List equality compares elements in order, so two groups holding the same versions in a
        // different order are not equal.
        boolean sameVersions = Intrinsics.areEqual(
                versions,
                that.versions
        );
        if (!sameVersions) {
            return false;
        }

        boolean sameId = Intrinsics.areEqual(
                id,
                that.id
        );
        if (!sameId) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computes (title*31 + versions)*31 + id in wrapping int arithmetic. The versions list
        // hashes by its elements, which matches equals.
        int result = title.hashCode() * 31;
        result = (result + versions.hashCode()) * 31;
        result = result + id.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VerGroup(title=");
        sb.append(title);
        sb.append(", versions=");
        sb.append(versions);
        sb.append(", id=");
        // ToStrings.end receives the builder, the id and the closing ")".
        return ToStrings.end(sb, id, ")");
    }

    /**
     * Parameters come as title, id, versions, unlike the field order. Both title and id are
     * Strings, so swapped arguments would still compile.
     */
    public VersionGroup(String title, String id, List versions) {
        super();
        this.title = title;
        this.versions = versions;
        this.id = id;
    }
}
