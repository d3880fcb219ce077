/*
 * Save handler for the saved-entry edit dialog. It cleans the name, requires the value to parse as
 * a Long, rebuilds a five-field '|' record that keeps fields 1 and 2 from the original parts, and
 * replaces every saved entry equal to the original. The list is written back to the "saved"
 * preference, then the activity refreshes its list, hides the keyboard and dismisses the dialog.
 * An invalid value only shows a toast and keeps the dialog open.
 */
package app.ui;

import android.app.Dialog;
import android.widget.EditText;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SaveCredentialsTask implements Function0 {
    public final EditText nameField;
    public final MainActivity activity;
    public final EditText valueField;
    public final List parts;
    public final Ref.IntRef holder;
    public final Dialog dialog;
    public final String original;

    public SaveCredentialsTask(EditText nameField, MainActivity activity, EditText valueField, List parts, Ref.IntRef holder, Dialog dialog, String original) {
        this.nameField = nameField;
        this.activity = activity;
        this.valueField = valueField;
        this.parts = parts;
        this.holder = holder;
        this.dialog = dialog;
        this.original = original;
    }

    @Override
    public final Object invoke() {
        EditText nameField = this.nameField;
        // '|' is removed because it separates the fields inside one entry.
        String name = StringsKt.replace(nameField.getText().toString(), "|", "", false);
        MainActivity activity = this.activity;
        String separator = activity.savedSeparator;
        // savedSeparator is stripped as well because it separates entries in the "saved" preference.
        String label = StringsKt.trim(StringsKt.replace(name, separator, "", false)).toString();
        EditText valueField = this.valueField;
        String value = StringsKt.trim(valueField.getText().toString()).toString();
        // Trimmed text must be non-empty and parse as a Long: " -5 " becomes "-5" and is accepted,
        // "12a" shows the invalid-seed toast.
        if (value.length() == 0 || StringsKt.toLongOrNull(value) == null) {
            String message = activity.getString(R.string.invalid_seed);
            Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
            activity.showToast(message);
        } else {
            ArrayList fields = (ArrayList) CollectionsKt.toMutableList(this.parts);
            // Short records are padded to five fields, then fields 0, 3 and 4 are overwritten and
            // take(5) drops anything after the fifth. For example parts ["123", "a", "b"], name
            // "Home" and colour 2 give "123|a|b|Home|2".
            while (fields.size() < 5) {
                fields.add("");
            }
            fields.set(0, value);
            fields.set(3, label);
            fields.set(4, String.valueOf(this.holder.element));
            String entry = CollectionsKt.joinToString(CollectionsKt.take(fields, 5), "|", "", "", -1, "...", null);
            ArrayList<String> savedEntries = activity.loadSavedEntries();
            ArrayList updated = new ArrayList(CollectionsKt.collectionSizeOrDefault(savedEntries, 10));
            // Every saved entry equal to the original string is replaced; if none matches, the
            // list is written back unchanged.
            for (String saved : savedEntries) {
                if (Intrinsics.areEqual(saved, this.original)) {
                    saved = entry;
                }
                updated.add(saved);
            }
            activity.getAppPrefs().edit().putString("saved", CollectionsKt.joinToString(updated, separator, "", "", -1, "...", null)).apply();
            activity.refreshSavedList();
            activity.hideKeyboard(nameField);
            activity.hideKeyboard(valueField);
            // The dialog closes only after the new list has been stored and the list refreshed.
            this.dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
