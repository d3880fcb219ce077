/*
 * Immutable bundle for one search's outcome: the SearchKey it answered, the hit list, a count, a
 * depth, lower and upper bounds, and a label.
 */
package app.ui;

import app.weltelor.model.SearchKey;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchResult {
    public final SearchKey query;
    public final List hits;
    public final int count;
    public final int depth;
    public final int lowerBound;
    public final int upperBound;
    public final String label;

    public SearchResult(
            SearchKey query,
            List hits,
            int count,
            int depth,
            int lowerBound,
            int upperBound,
            String label
    ) {
        // Only hits is null-checked, and the check throws before any field is set.
        Intrinsics.checkNotNullParameter(hits, "hits");
        this.query = query;
        this.hits = hits;
        this.count = count;
        this.depth = depth;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
        this.label = label;
    }
}
