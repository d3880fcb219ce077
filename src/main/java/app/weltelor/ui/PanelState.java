/*
 * lift is the only mutable field and starts at 0, the resting value, since a float field defaults
 * to zero; view and size are fixed at construction.
 */
package app.weltelor.ui;

import android.view.View;

/**
 * The floating item of a ShadowFrameLayout: its view, its size in pixels and how far it is lifted
 * (0 resting .. 1 highest), which shrinks and fades the shadow drawn under it.
 */
public final class PanelState {
    public final View itemView;
    public final float itemSize;
    public float lift;

    public PanelState(View itemView, float itemSize) {
        this.itemView = itemView;
        this.itemSize = itemSize;
    }
}
