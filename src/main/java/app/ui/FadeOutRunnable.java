package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.weltelor.tasks.FadeEndAction;

public final class FadeOutRunnable implements Runnable {
    public final ViewGroup parent;
    public final LinearLayout view;
    public final float density;

    public FadeOutRunnable(LinearLayout view, float density, ViewGroup parent) {
        this.view = view;
        this.density = density;
        this.parent = parent;
    }

    @Override
    public final void run() {
        View card = this.view;
        // Fades out while sliding up by 80 × density pixels, truncated to an int. Example: 2.5
        // gives 200 px. The end action receives parent and the view.
        card.animate().alpha(0.0F).translationY(-(float) (int) (80 * this.density)).setDuration(260L).withEndAction(new FadeEndAction(8, parent, card)).start();
    }
}
