package diy.nexushub.orefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J1 start, pages and back; J2 theme; J3 language. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public final TestApp app = new TestApp();

    @Test
    public void startsAfterTheIntroAndEachPageOpensAndBackClosesTheSheetFirst() {
        MainActivity main = app.start();
        assertFalse("intro gone", app.shows("Ore spots from your world seed"));
        assertTrue(app.shows("Find ores"));
        app.click("Ores");
        assertTrue(app.shows("Select all"));
        assertFalse(app.shows("Find ores"));
        app.click("Settings");
        assertTrue(app.shows("Theme"));
        app.click("Terms of use");
        app.idle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.idle(500);
        assertFalse("back closes the sheet", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(app.shows("Theme"));
        main.onBackPressed();
        assertTrue("back from Settings leads to Find", app.shows("Find ores"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void themeSwitchRecreatesInTheOtherThemeAndKeepsIt() {
        MainActivity dark = app.start();
        assertEquals(0xFF1B1B1C, background(dark));
        app.click("Settings");
        app.click("Light");
        app.idle(1000);
        assertNotSame(dark, app.main());
        assertEquals(0xFFE4E4E4, background(app.main()));
        assertEquals(0xFFE4E4E4, background(app.restart()));
        // the quick switch beside the page title goes back to dark
        app.click("Settings");
        View title = app.texts(t -> t.equals("Settings")).get(0);
        app.tap(((ViewGroup) title.getParent()).getChildAt(1));
        app.idle(1000);
        assertEquals(0xFF1B1B1C, background(app.main()));
    }

    private static int background(MainActivity activity) {
        return ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void languageDialogFiltersAndAPickRecreatesInThatLanguage() {
        MainActivity before = app.start();
        app.click("Settings");
        app.click("Language");
        assertTrue(app.shows("Deutsch"));
        assertTrue(app.shows("Français"));
        app.type("Search languages", "germ");
        assertTrue(app.shows("Deutsch"));
        assertFalse(app.shows("Français"));
        app.type("Search languages", "zzz");
        assertFalse(app.shows("Deutsch"));
        assertFalse(app.shows("English"));
        app.type("Search languages", "deu");
        app.click("Deutsch");
        app.idle(500);
        assertNotSame(before, app.main());
        assertEquals(Locale.GERMANY.getLanguage(), app.main().getResources().getConfiguration().getLocales().get(0).getLanguage());
        app.click("Settings");
        assertTrue("the language row names the pick", app.shows("Deutsch"));
    }
}
