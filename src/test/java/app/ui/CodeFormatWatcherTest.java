/*
 * Checks CodeFormatWatcher on a plain EditText: typed text is stripped to letters and digits,
 * upper-cased, capped at 16 characters and regrouped in dash-joined fours.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The promo code field's format: up to 16 letters and digits, upper case, in dash-joined fours. */
@RunWith(RobolectricTestRunner.class)
public class CodeFormatWatcherTest {
    @Test
    public void typedCodeIsCleanedCappedAndGrouped() {
        EditText code = new EditText(RuntimeEnvironment.getApplication());
        code.addTextChangedListener(new CodeFormatWatcher());
        // "ab-cd e" loses its dash and space, giving ABCDE, which is grouped as ABCD-E.
        code.setText("ab-cd e");
        assertEquals("ABCD-E", code.getText().toString());
        // The text becomes ABCD-Ef!gh12345678xyz, which cleans to 19 characters,
        // ABCDEFGH12345678XYZ. The cap keeps the first 16, so XYZ is dropped.
        code.append("f!gh12345678xyz");
        assertEquals("ABCD-EFGH-1234-5678", code.getText().toString());
    }
}
