/*
 * Wraps a single SearchKey fixed at construction; the field is final, so a new search needs a new
 * ImageLoader, not a changed key.
 */
package app.image;

import app.weltelor.model.SearchKey;

/**
 * The running search's state: key names the world (seed, edition, version, dimension) that the
 * results on screen belong to. MainActivity.currentSearch holds it once a search has started.
 */
public final class ImageLoader {
    public final SearchKey key;

    public ImageLoader(SearchKey key) {
        this.key = key;
    }
}
