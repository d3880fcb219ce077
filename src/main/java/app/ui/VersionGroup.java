package app.ui;

import kotlin.jvm.internal.Intrinsics;
import app.util.ToStrings;

import java.util.List;

/**
 * Value type of title, versions and id. Equality and hash cover all three.
 */
public final class VersionGroup {
    public final String title;

    public final List versions;

    public final String id;

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof VersionGroup)) {
            return false;
        }

        VersionGroup wrapperCreatureName = (VersionGroup) obj;
        boolean depthParent = Intrinsics.areEqual(
                title,
                wrapperCreatureName.title
        );
        if (!depthParent) {
            return false;
        }

        List nodeKey = versions;
        boolean depthRow = Intrinsics.areEqual(
                nodeKey,
                wrapperCreatureName.versions
        );
        if (!depthRow) {
            return false;
        }

        String depthType = id;
        boolean depthIndex = Intrinsics.areEqual(
                depthType,
                wrapperCreatureName.id
        );
        if (!depthIndex) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hash = (title*31 + versions)*31 + id, using each field's hash. All three must be
        // non-null. Changing the list's contents changes the hash of a group already stored in a
        // hashed set.
        String col = title;

        int choiceParent = col.hashCode() * 31;
        choiceParent = (choiceParent + versions.hashCode()) * 31;
        choiceParent = choiceParent + id.hashCode();
        return choiceParent;
    }

    @Override
    public final String toString() {
        StringBuilder wrapperCreature = new StringBuilder("VerGroup(title=");
        wrapperCreature.append(title);
        wrapperCreature.append(", versions=");
        wrapperCreature.append(versions);
        wrapperCreature.append(", id=");
        return ToStrings.end(wrapperCreature, id, ")");
    }

    /**
     * Parameters come in the order title, id, versions, which is not the field order.
     */
    public VersionGroup(String title, String id, List versions) {
        super();
        this.title = title;
        this.versions = versions;
        this.id = id;
    }
}
