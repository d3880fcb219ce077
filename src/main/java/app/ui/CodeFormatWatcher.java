package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SlidingWindowKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Formats a typed code as at most 16 uppercase letters and digits in dash-joined groups of four.
 * For example, "ab12cd34e" becomes "AB12-CD34-E".
 */
public final class CodeFormatWatcher implements TextWatcher {
    /**
     * Set while this watcher rewrites the text. Editable.replace calls afterTextChanged again, and
     * this flag stops that nested call.
     */
    public boolean updatingText;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Editable s = editable;
        if (this.updatingText) {
            return;
        }
        String strUpperCase = s.toString().toUpperCase(Locale.ROOT);
        // Keep only A-Z and 0-9, at most 16 of them, grouped in fours
        StringBuilder sb = new StringBuilder();
        int length = strUpperCase.length();
        for (int i = 0; i < length; i++) {
            char cCharAt = strUpperCase.charAt(i);
            // '[' follows 'Z' and ':' follows '9', so the ranges are A-Z and 0-9.
            if (('A' <= cCharAt && cCharAt < '[') || ('0' <= cCharAt && cCharAt < ':')) {
                sb.append(cCharAt);
            }
        }
        String trimmed = StringsKt.take(sb.toString(), 16);
        SlidingWindowKt.checkWindowSizeStep(4, 4);
        int length2 = trimmed.length();
        // The number of groups, rounded up. 9 characters give 3 groups.
        ArrayList arrayList = new ArrayList((length2 / 4) + (length2 % 4 == 0 ? 0 : 1));
        int i4;
        for (int i2 = 0; i2 >= 0 && i2 < length2; i2 = i4) {
            i4 = i2 + 4;
            CharSequence charSequenceSubSequence = trimmed.subSequence(i2, (i4 >= 0 && i4 <= length2) ? i4 : length2);
            arrayList.add(charSequenceSubSequence.toString());
        }
        String formatted = CollectionsKt.joinToString(arrayList, "-", "", "", -1, "...", null);
        // Already formatted text is left alone, so the editor is not touched needlessly.
        if (Intrinsics.areEqual(formatted, s.toString())) {
            return;
        }
        this.updatingText = true;
        s.replace(0, s.length(), formatted);
        this.updatingText = false;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
