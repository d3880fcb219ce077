package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import app.weltelor.ui.ViewHelpers;

import diy.nexushub.orefinder.MainActivity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Saves the edited entry from the dialog. The dialog closes only when validation passes.
 */
public final class SaveCredentialsTask implements Function0 {
    public final EditText nameField;
    public final MainActivity activity;
    public final EditText valueField;
    public final List entries;
    public final Ref.IntRef holder;
    public final Dialog dialog;
    public final String original;

    public SaveCredentialsTask(EditText editText, MainActivity mainActivity, EditText editText2, List list, Ref.IntRef intRef, Dialog dialog, String str) {
        this.nameField = editText;
        this.activity = mainActivity;
        this.valueField = editText2;
        this.entries = list;
        this.holder = intRef;
        this.dialog = dialog;
        this.original = str;
    }

    @Override
    public final Object invoke() {
        Bitmap bitmap = MainActivity.logoBitmap;
        EditText editText = this.nameField;
        // '|' is stripped from the name because it separates fields within an entry.
        String name = StringsKt.replace(editText.getText().toString(), "|", "", false);
        MainActivity mainActivity = this.activity;
        String str = mainActivity.packageLabel;
        // packageLabel is stripped as well because it separates entries in the "saved" preference.
        String label = StringsKt.trim(StringsKt.replace(name, str, "", false)).toString();
        EditText editText2 = this.valueField;
        String value = StringsKt.trim(editText2.getText().toString()).toString();
        // An empty value, or one the check rejects, shows a toast and leaves the dialog open.
        if (value.length() == 0 || StringsKt.toLongOrNull(value) == null) {
            String string = mainActivity.getString(2131624049);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            mainActivity.showToast(string);
        } else {
            ArrayList fields = (ArrayList) CollectionsKt.toMutableList(this.entries);
            // Pads to five fields so indexes 0, 3 and 4 can be set. Fields 1 and 2 keep their
            // original content. For example, parts ["12","a","b"] become ["v","a","b","name","2"].
            while (fields.size() < 5) {
                fields.add("");
            }
            fields.set(0, value);
            fields.set(3, label);
            fields.set(4, String.valueOf(this.holder.element));
            String entry = CollectionsKt.joinToString(CollectionsKt.take(fields, 5), "|", "", "", -1, "...", null);
            ArrayList<String> savedEntries = mainActivity.loadSavedEntries();
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(savedEntries, 10));
            // Every saved entry equal to the original is replaced, and list order is kept. If none
            // match, nothing changes.
            for (String str2 : savedEntries) {
                if (Intrinsics.areEqual(str2, this.original)) {
                    str2 = entry;
                }
                arrayList.add(str2);
            }
            mainActivity.getAppPrefs().edit().putString("saved", CollectionsKt.joinToString(arrayList, str, "", "", -1, "...", null)).apply();
            mainActivity.refreshSavedList();
            // Both fields' keyboards are hidden before the dialog is dismissed.
            mainActivity.hideKeyboard(editText);
            mainActivity.hideKeyboard(editText2);
            this.dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
