/*
 * Function1 with two modes chosen by constructor. The layout-and-label form reacts to an Integer:
 * only 1 slides the layout out and hands it, its LinearLayout parent, the activity and the label
 * to ExpandRunnable. The button-and-error form receives a sign-in error message, as the
 * ActionTask2 login branch passes it: it clears emailSignInRunning, re-enables the button, and
 * then shows the message or builds the profile.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.weltelor.ui.IconLabelView;

import diy.nexushub.orefinder.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LabelTransition implements Function1 {
    public final int kind;
    public final LinearLayout layout;
    public final MainActivity activity;
    public final Object label;

    public LabelTransition(LinearLayout layout, MainActivity activity, String label) {
        this.kind = 0;
        this.layout = layout;
        this.activity = activity;
        this.label = label;
    }

    public LabelTransition(MainActivity activity, IconLabelView button, TextView error) {
        this.kind = 1;
        this.activity = activity;
        this.layout = button;
        this.label = error;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                String label = (String) this.label;
                int choice = ((Integer) value).intValue();
                // Any choice other than 1 leaves the layout untouched.
                if (choice != 1) {
                    return unit;
                }
                LinearLayout layout = this.layout;
                ViewParent parent = layout.getParent();
                LinearLayout parentLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                // A layout not inside a LinearLayout is left as it is, because ExpandRunnable
                // needs that parent.
                if (parentLayout == null) {
                    return unit;
                }
                PathInterpolator interpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
                // The layout slides left by 35% of its width, for example 140 px for a 400 px
                // layout, while it fades and shrinks to 96% over 260 ms; ExpandRunnable reuses the
                // same interpolator.
                layout.animate().translationX((-layout.getWidth()) * 0.35f).alpha(0.0f).scaleX(0.96f).scaleY(0.96f).setDuration(260L).setInterpolator(interpolator).withEndAction(new ExpandRunnable(layout, interpolator, parentLayout, this.activity, label)).start();
                return unit;
            default:
                View button = (IconLabelView) this.layout;
                TextView error = (TextView) this.label;
                String errorMessage = (String) value;
                MainActivity activity = this.activity;
                // The flag is cleared and the button restored on success and failure alike, so
                // another sign-in attempt can start.
                activity.emailSignInRunning = false;
                button.setEnabled(true);
                button.setAlpha(1.0f);
                if (errorMessage != null) {
                    error.setText(errorMessage);
                    error.setVisibility(View.VISIBLE);
                } else {
                    activity.buildProfile();
                }
                return unit;
        }
    }
}
