/*
 * Reformats an edited text field in place on each edit, into dash-separated groups of four
 * uppercase letters and digits, capped at sixteen characters. The updatingText flag stops the
 * watcher from reacting to its own replacement.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SlidingWindowKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CodeFormatWatcher implements TextWatcher {
    /**
     * True only while afterTextChanged writes its own result, because Editable.replace calls this
     * watcher again.
     */
    public boolean updatingText;

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        if (this.updatingText) {
            return;
        }
        String upper = s.toString().toUpperCase(Locale.ROOT);
        // Keep only A-Z and 0-9, at most 16 of them, grouped in fours
        StringBuilder sb = new StringBuilder();
        int length = upper.length();
        for (int i = 0; i < length; i++) {
            char c = upper.charAt(i);
            // '[' follows 'Z' and ':' follows '9', so these ranges are exactly A to Z and 0 to 9.
            // Lowercase letters were already uppercased above.
            if (('A' <= c && c < '[') || ('0' <= c && c < ':')) {
                sb.append(c);
            }
        }
        String trimmed = StringsKt.take(sb.toString(), 16);
        SlidingWindowKt.checkWindowSizeStep(4, 4);
        int trimmedLength = trimmed.length();
        // Capacity is the group count rounded up, for example 10 characters give 2 + 1 = 3 groups.
        ArrayList groups = new ArrayList((trimmedLength / 4) + (trimmedLength % 4 == 0 ? 0 : 1));
        int end;
        for (int start = 0; start >= 0 && start < trimmedLength; start = end) {
            end = start + 4;
            // The last group may be short: "ABCDEFGHIJ" becomes ABCD, EFGH and IJ, joined as
            // ABCD-EFGH-IJ.
            CharSequence group = trimmed.subSequence(start, (end >= 0 && end <= trimmedLength) ? end : trimmedLength);
            groups.add(group.toString());
        }
        String formatted = CollectionsKt.joinToString(groups, "-", "", "", -1, "...", null);
        // Skips the replace when the text is already in this form, so an edit that changes nothing
        // costs no extra write.
        if (Intrinsics.areEqual(formatted, s.toString())) {
            return;
        }
        this.updatingText = true;
        s.replace(0, s.length(), formatted);
        this.updatingText = false;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
