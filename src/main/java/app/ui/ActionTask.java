/*
 * Carries out one MainActivity UI action, chosen by mode: mode 0 restyles a row, and mode 1 clears
 * the ore selection or adds a list to it. Mode 2 opens the info dialog or toggles one ore, and any
 * mode above 2 switches the theme. The constructors fix mode and what payload holds: a row, an ore
 * list, an OreType or a theme name. invoke casts payload to match, so a mode paired with the wrong
 * payload type fails with ClassCastException. The selection paths in modes 1 and 2 save under
 * "ores", re-render the grid, reset limit and restart an active search, in that order.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.weltelor.model.OreType;
import app.weltelor.theme.ThemeSettings;
import app.weltelor.ui.BevelDrawable;
import app.weltelor.ui.UiUtils;
import diy.nexushub.orefinder.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ActionTask implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final boolean flag;
    public final Object payload;

    /**
     * Mode 0 constructor: the row is later styled by whether lifetime equals
     * activity.useCustomName.
     */
    public ActionTask(MainActivity activity, boolean lifetime, LinearLayout row) {
        this.mode = 0;
        this.activity = activity;
        this.flag = lifetime;
        this.payload = row;
    }

    /**
     * Mode 3 constructor: selected decides whether a theme switch happens, and theme is the name
     * written to preferences.
     */
    public ActionTask(boolean selected, LinearLayout chip, MainActivity activity, String theme) {
        this.mode = 3;
        this.flag = selected;
        this.activity = activity;
        this.payload = theme;
    }

    /**
     * General constructor: payload must be an ArrayList for mode 1, an OreType for mode 2 and a
     * String for mode 3 or above.
     */
    public ActionTask(boolean flag, MainActivity activity, Serializable payload, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.activity = activity;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean flag = this.flag;
        Object payload = this.payload;
        MainActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                LinearLayout row = (LinearLayout) payload;
                // A match gives a bevel twice the thin border width with fixed colours. A mismatch
                // gives the thick border, with colours picked by ThemeSettings.dark.
                row.setBackground(activity.useCustomName == flag ? new BevelDrawable(UiUtils.getThinBorderWidth(activity) * 2, -13735046, -12594208, -12594208) : new BevelDrawable(UiUtils.getThickBorderWidth(activity), ThemeSettings.dark ? -15000804 : -7631989, ThemeSettings.dark ? -11908276 : -1, ThemeSettings.dark ? -16119286 : -13158601));
                break;
            case 1:
                LinkedHashSet selection = activity.selectedOres;
                ArrayList ores = (ArrayList) payload;
                // True empties the whole selection, and false hands the set and list to
                // CollectionsKt.addAll.
                if (flag) {
                    selection.clear();
                } else {
                    CollectionsKt.addAll(selection, ores);
                }
                // The selection is saved before the grid is re-rendered. The limit is then reset
                // to 10, and a search restarts only when there is a current search.
                activity.getAppPrefs().edit().putString("ores", CollectionsKt.joinToString(selection, ",", "", "", -1, "...", new OreMapper(3))).apply();
                activity.renderOreGrid();
                activity.limit = 10;
                if (activity.currentSearch != null) {
                    activity.startSearch(false, true);
                    break;
                }
                break;
            case 2:
                OreType ore = (OreType) payload;
                if (flag) {
                    activity.showInfoDialog();
                    break;
                } else {
                    LinkedHashSet selectedOres = activity.selectedOres;
                    // An ore already in the set is removed, otherwise it is added, so two taps
                    // restore the previous selection.
                    if (selectedOres.contains(ore)) {
                        selectedOres.remove(ore);
                    } else {
                        selectedOres.add(ore);
                    }
                    // OreMapper(4) maps each ore to its enum name, so the saved value is a
                    // comma-separated list of names in the set's insertion order.
                    activity.getAppPrefs().edit().putString("ores", CollectionsKt.joinToString(selectedOres, ",", "", "", -1, "...", new OreMapper(4))).apply();
                    activity.renderOreGrid();
                    activity.limit = 10;
                    if (activity.currentSearch != null) {
                        activity.startSearch(false, true);
                        break;
                    }
                }
                break;
            default:
                String theme = (String) payload;
                // Only an unselected theme chip triggers a switch; tapping the selected one does
                // nothing.
                if (!flag) {
                    try {
                        View decorView = activity.getWindow().getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                        // The current window is drawn into a bitmap kept in
                        // MainActivity.themeSnapshot before recreate(). Any failure here, such as
                        // a zero-sized decor view, is swallowed so the theme change still happens.
                        Bitmap snapshot = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
                        decorView.draw(new Canvas(snapshot));
                        MainActivity.themeSnapshot = snapshot;
                    } catch (Throwable ignored) {
                    }
                    activity.prepareThemeChange();
                    activity.getAppPrefs().edit().putString("theme", theme).apply();
                    activity.recreate();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
