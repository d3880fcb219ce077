/*
 * The sound uses the context of the view stored at construction, not the clicked view passed in,
 * and it plays before the action runs.
 */
package app.weltelor.ui;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** Plays the click sound and runs the control's action. */
public final class ClickListener implements View.OnClickListener {
    public final View view;
    public final Function0 action;

    public ClickListener(View view, Function0 action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        UiUtils.playClick(this.view.getContext());
        this.action.invoke();
    }
}
