/*
 * Refilters a dialog's list after every edit. The trimmed text goes to MainActivity.applyFilter
 * together with the container, the activity, the current language and the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;

import kotlin.text.StringsKt;
import diy.nexushub.orefinder.MainActivity;

public final class TextFilterWatcher implements TextWatcher {
    public final Dialog dialog;
    public final MainActivity activity;
    public final String currentLang;
    public final LinearLayout container;

    @Override
    public final void afterTextChanged(Editable s) {
        String query = null;
        // A null editable is filtered as an empty string. Otherwise the text goes through
        // StringsKt.trim first.
        String text = (s == null) ? null : s.toString();
        if (text != null) {
            // For example, "  gold " becomes "gold", so leading or trailing spaces never change
            // the filter.
            query = StringsKt.trim(text).toString();
        }
        if (query == null) {
            query = "";
        }
        MainActivity.applyFilter(container, activity, currentLang, dialog, query);
    }

    /**
     * These hooks do nothing; filtering waits for afterTextChanged.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The parameter order here differs from the field declaration order.
     */
    public TextFilterWatcher(LinearLayout container, MainActivity activity, String currentLang, Dialog dialog) {
        this.container = container;
        this.activity = activity;
        this.currentLang = currentLang;
        this.dialog = dialog;

    }
}
