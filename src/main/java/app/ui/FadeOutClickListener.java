/*
 * Click listener that runs its FadeOutRunnable on every click, starting the fade-out animation.
 */
package app.ui;

import android.view.View;

public final class FadeOutClickListener implements View.OnClickListener {

    public final FadeOutRunnable target;

    public FadeOutClickListener(FadeOutRunnable target) {
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        this.target.run();
    }
}
