package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.weltelor.ui.IconLabelView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Result callback: the first argument is a success message and the second an error. When both
 * are non-null, the message wins.
 */
public final class StatusTextUpdater implements Function2 {
    public final IconLabelView view;
    public final TextView statusText;
    public final EditText inputField;

    public StatusTextUpdater(IconLabelView view, TextView statusText, EditText inputField) {
        this.view = view; this.statusText = statusText; this.inputField = inputField;
    }

    @Override
    public final Object invoke(Object messageArg, Object errorArg) {
        String message = (String) messageArg;
        String error = (String) errorArg;
        // Restores the view to enabled and fully opaque, whichever way the result went.
        view.setEnabled(true);
        view.setAlpha(1f);
        // If both are null, the text is cleared and shown in red.
        statusText.setText(message != null ? message : error);
        // green on success, red on error
        statusText.setTextColor(message != null ? 0xFF5DB33D : 0xFFF87171);
        statusText.setVisibility(View.VISIBLE);
        // The input is cleared only on success, so a failed entry stays in place to retry.
        if (message != null) inputField.setText("");
        return Unit.INSTANCE;
    }
}
