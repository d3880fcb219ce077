/*
 * Builds both tables once, in a static initializer, from two string tables, one per edition. Each
 * row becomes one GameVersion in versions and one VersionGroup under its edition in groups.
 * versions holds all JAVA rows and then all BEDROCK rows, because Edition.values() is walked in
 * declaration order and the LinkedHashMap keeps that order. Both results are wrapped as
 * unmodifiable, so callers cannot change them.
 */
package app.weltelor.model;

import app.ui.VersionGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The world generations the finder knows, newest first within each edition, so the first entry of
 * an edition is its default. groups lists, per edition, the releases the version sheet offers: one
 * VersionGroup per generation, whose id is that GameVersion's id.
 */
public final class VersionRegistry {
    public static final List<GameVersion> versions;
    public static final Map<Edition, List<VersionGroup>> groups;

    private VersionRegistry() {
    }

    static {
        String[][] java = {
                {"java-1.21", "1.21", "1.21.4", "1.21.3", "1.21.1", "1.21"},
                {"java-1.20", "1.20", "1.20.6", "1.20.4", "1.20.2", "1.20.1", "1.20"},
                {"java-1.19", "1.19", "1.19.4", "1.19.3", "1.19.2", "1.19"},
                {"java-1.18", "1.18", "1.18.2", "1.18.1", "1.18"},
                {"java-1.17", "1.17", "1.17.1", "1.17"},
                {"java-1.16", "1.16", "1.16.5", "1.16.4", "1.16.1", "1.16"}};
        String[][] bedrock = {
                {"bedrock-1.21", "1.21", "1.21.50", "1.21.40", "1.21.30", "1.21.0"},
                {"bedrock-1.20", "1.20", "1.20.80", "1.20.50", "1.20.0"},
                {"bedrock-1.19", "1.19", "1.19.80", "1.19.0"},
                {"bedrock-1.18", "1.18", "1.18.30", "1.18.0"}};
        List<GameVersion> all = new ArrayList<>();
        Map<Edition, List<VersionGroup>> byEdition = new LinkedHashMap<>();
        for (Edition edition : Edition.values()) {
            List<VersionGroup> editionGroups = new ArrayList<>();
            // Any edition other than JAVA reads the bedrock table.
            for (String[] row : edition == Edition.JAVA ? java : bedrock) {
                // row: id, group title, releases (newest first)
                all.add(new GameVersion(edition, row[0], row[2]));
                editionGroups.add(new VersionGroup(row[1], row[0], Arrays.asList(Arrays.copyOfRange(row, 2, row.length))));
            }
            byEdition.put(edition, Collections.unmodifiableList(editionGroups));
        }
        versions = Collections.unmodifiableList(all);
        groups = Collections.unmodifiableMap(byEdition);
    }
}
