package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.weltelor.tasks.FadeEndAction;

public final class FadeOutRunnable implements Runnable {
    public final ViewGroup parent;
    public final LinearLayout view;
    public final float offsetDp;

    public FadeOutRunnable(LinearLayout view, float offsetDp, ViewGroup parent) {
        this.view = view;
        this.offsetDp = offsetDp;
        this.parent = parent;
    }

    @Override
    public final void run() {
        View card = this.view;
        // Fades out while sliding up by 80 × offsetDp pixels, truncated to an int. Example: 2.5
        // gives 200 px. The end action receives parent and the view.
        card.animate().alpha(0.0F).translationY(-(float) (int) (80 * this.offsetDp)).setDuration(260L).withEndAction(new FadeEndAction(8, parent, card)).start();
    }
}
