package app.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.weltelor.ui.IconLabelView;

import diy.nexushub.orefinder.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kind 0 animates a layout away on value 1. Kind 1 handles the sign-in outcome.
 */
public final class LabelTransition implements Function1 {
    public final int kind;
    public final LinearLayout layout;
    public final MainActivity activity;
    public final Object label;

    public LabelTransition(LinearLayout linearLayout, MainActivity mainActivity, String str) {
        this.kind = 0;
        this.layout = linearLayout;
        this.activity = mainActivity;
        this.label = str;
    }

    public LabelTransition(MainActivity mainActivity, IconLabelView iconLabelView, TextView textView) {
        this.kind = 1;
        this.activity = mainActivity;
        // For kind 1 the layout field holds the icon-label button.
        this.layout = iconLabelView;
        this.label = textView;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                String str = (String) this.label;
                int intValue = ((Integer) obj).intValue();
                Bitmap bitmap = MainActivity.logoBitmap;
                // Any value other than 1 is ignored.
                if (intValue != 1) {
                    return unit;
                }
                LinearLayout linearLayout = (LinearLayout) this.layout;
                ViewParent parent = linearLayout.getParent();
                LinearLayout linearLayout2 = parent instanceof LinearLayout ? (LinearLayout) parent : null;
                // With no LinearLayout parent there is nothing to swap into, so no animation runs.
                if (linearLayout2 == null) {
                    return unit;
                }
                PathInterpolator pathInterpolator = new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
                // Slides left by 35% of the width (400 px wide gives -140 px), fades out and
                // shrinks to 96% over 260 ms. The next step starts only when this ends.
                linearLayout.animate().translationX((-linearLayout.getWidth()) * 0.35f).alpha(0.0f).scaleX(0.96f).scaleY(0.96f).setDuration(260L).setInterpolator(pathInterpolator).withEndAction(new ExpandRunnable(linearLayout, pathInterpolator, linearLayout2, this.activity, str)).start();
                return unit;
            default:
                View labelView = (IconLabelView) this.layout;
                TextView textView = (TextView) this.label;
                String str2 = (String) obj;
                MainActivity mainActivity = this.activity;
                // The button is re-enabled whether sign-in failed or succeeded.
                mainActivity.paused = false;
                labelView.setEnabled(true);
                labelView.setAlpha(1.0f);
                // A non-null string is an error to show. Null means no error, and the profile is
                // rebuilt.
                if (str2 != null) {
                    textView.setText(str2);
                    textView.setVisibility(0);
                } else {
                    mainActivity.buildProfile();
                }
                return unit;
        }
    }
}
