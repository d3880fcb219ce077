package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.google.android.gms.internal.play_billing.n0_2;

import diy.nexushub.orefinder.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the edited entry from the dialog. The dialog closes only when validation passes.
 */
public final class SaveCredentialsTask implements Q1.a_2 {
    public final EditText nameField;
    public final MainActivity activity;
    public final EditText valueField;
    public final List entries;
    public final R1.h_2 holder;
    public final Dialog dialog;
    public final String original;

    public SaveCredentialsTask(EditText editText, MainActivity mainActivity, EditText editText2, List list, R1.h_2 intRef, Dialog dialog, String str) {
        this.nameField = editText;
        this.activity = mainActivity;
        this.valueField = editText2;
        this.entries = list;
        this.holder = intRef;
        this.dialog = dialog;
        this.original = str;
    }

    @Override
    public final Object b() {
        Bitmap bitmap = MainActivity.logoBitmap;
        EditText editText = this.nameField;
        // '|' is stripped from the name because it separates fields within an entry.
        String name = X1.k_2.V(editText.getText().toString(), "|");
        MainActivity mainActivity = this.activity;
        String str = mainActivity.packageLabel;
        // packageLabel is stripped as well because it separates entries in the "saved" preference.
        String label = X1.c_2.g0(X1.k_2.V(name, str)).toString();
        EditText editText2 = this.valueField;
        String value = X1.c_2.g0(editText2.getText().toString()).toString();
        // An empty value, or one the check rejects, shows a toast and leaves the dialog open.
        if (value.length() == 0 || n0_2.v(value) == null) {
            String string = mainActivity.getString(2131624049);
            R1.d_2.d(string, "getString(...)");
            mainActivity.showToast(string);
        } else {
            ArrayList fields = E1.h_2.g0(this.entries);
            // Pads to five fields so indexes 0, 3 and 4 can be set. Fields 1 and 2 keep their
            // original content. For example, parts ["12","a","b"] become ["v","a","b","name","2"].
            while (fields.size() < 5) {
                fields.add("");
            }
            fields.set(0, value);
            fields.set(3, label);
            fields.set(4, String.valueOf(this.holder.j));
            String entry = E1.h_2.a0(E1.h_2.c0(5, fields), "|", null, 62);
            ArrayList<String> savedEntries = mainActivity.loadSavedEntries();
            ArrayList arrayList = new ArrayList(E1.j_2.V(savedEntries));
            // Every saved entry equal to the original is replaced, and list order is kept. If none
            // match, nothing changes.
            for (String str2 : savedEntries) {
                if (R1.d_2.a(str2, this.original)) {
                    str2 = entry;
                }
                arrayList.add(str2);
            }
            mainActivity.getAppPrefs().edit().putString("saved", E1.h_2.a0(arrayList, str, null, 62)).apply();
            mainActivity.refreshSavedList();
            // Both fields' keyboards are hidden before the dialog is dismissed.
            mainActivity.hideKeyboard(editText);
            mainActivity.hideKeyboard(editText2);
            this.dialog.dismiss();
        }
        return D1.h_2.c;
    }
}
