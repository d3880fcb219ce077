/*
 * Tests MainActivity's helpers for the "saved" preference and the SaveCredentialsTask behind its
 * edit dialog, on an activity that is built but not started. Each test stores two entries, the
 * second being ORIGINAL, and shows a dialog. save builds the name and seed fields and runs
 * SaveCredentialsTask with them, ORIGINAL's fields, colour 4, the dialog, and ORIGINAL as the line
 * to replace.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import diy.nexushub.orefinder.MainActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Ref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The saved-seed entries of the "saved" preference: seed|edition|dimension|name|colour, one per
 * line, and the edit dialog's save (SaveCredentialsTask).
 */
@RunWith(RobolectricTestRunner.class)
public class SavedEntryTest {
    private static final String ORIGINAL = "7|JAVA|OVERWORLD";
    private MainActivity activity;
    private Dialog dialog;

    @Before
    public void activity() {
        activity = Robolectric.buildActivity(MainActivity.class).get();
        activity.getAppPrefs().edit().putString("saved", "5|BEDROCK|NETHER|Fort|1\n" + ORIGINAL).apply();
        dialog = new Dialog(activity);
        dialog.show();
    }

    private void save(String name, String seed) {
        EditText nameField = new EditText(activity);
        nameField.setText(name);
        EditText seedField = new EditText(activity);
        seedField.setText(seed);
        Ref.IntRef colour = new Ref.IntRef();
        colour.element = 4;
        new SaveCredentialsTask(nameField, activity, seedField, Arrays.asList(ORIGINAL.split("\\|")), colour, dialog, ORIGINAL).invoke();
    }

    @Test
    public void entryKeyIsItsFirstThreeFieldsAndColourItsFifth() {
        // keepFirstThree cuts after the third field and leaves a shorter line as it is.
        assertEquals(ORIGINAL, MainActivity.keepFirstThree(ORIGINAL + "|Home|2"));
        assertEquals("7|JAVA", MainActivity.keepFirstThree("7|JAVA"));
        // parseIndex reads the fifth field as a colour index. It gives -1 when that field is
        // missing, not a number, or equal to colors.length and so past the last colour.
        assertEquals(3, activity.parseIndex(ORIGINAL + "||3"));
        assertEquals(-1, activity.parseIndex(ORIGINAL));
        assertEquals(-1, activity.parseIndex(ORIGINAL + "||" + activity.colors.length));
        assertEquals(-1, activity.parseIndex(ORIGINAL + "|Home|red"));
    }

    @Test
    public void editedEntryIsPaddedToFiveFieldsWithoutSeparatorsInTheName() {
        // The name " My|ba\nse " loses its separator, newline and spaces to become Mybase, and the
        // seed is trimmed to 99. The entry is rewritten in place as five fields with colour 4, and
        // the dialog closes.
        save(" My|ba\nse ", " 99 ");
        assertEquals("5|BEDROCK|NETHER|Fort|1\n99|JAVA|OVERWORLD|Mybase|4", activity.getAppPrefs().getString("saved", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void seedThatIsNotANumberKeepsTheDialogOpenAndTheEntry() {
        // A seed that doesn't parse leaves the preference untouched and the dialog showing.
        save("Home", "abc");
        assertEquals("5|BEDROCK|NETHER|Fort|1\n" + ORIGINAL, activity.getAppPrefs().getString("saved", null));
        assertTrue(dialog.isShowing());
    }
}
