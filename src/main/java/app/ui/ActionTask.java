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

/**
 * Mode 0 restyles a row border, 1 clears or updates the ore selection, 2 toggles one ore or opens
 * the info dialog, and any other mode switches the theme.
 */
public final class ActionTask implements Function0 {
    public final int mode;
    public final MainActivity activity;
    public final boolean flag;
    public final Object payload;

    public ActionTask(MainActivity mainActivity, boolean z, LinearLayout linearLayout) {
        this.mode = 0;
        this.activity = mainActivity;
        this.flag = z;
        this.payload = linearLayout;
    }

    /**
     * The LinearLayout is not stored; only the string is kept, as the theme value to save.
     */
    public ActionTask(boolean z, LinearLayout linearLayout, MainActivity mainActivity, String str) {
        this.mode = 3;
        this.flag = z;
        this.activity = mainActivity;
        this.payload = str;
    }

    /**
     * The payload must match the mode used in invoke: a LinearLayout for 0, an ArrayList for 1, an
     * OreType for 2 and a String otherwise. Otherwise the cast throws ClassCastException.
     */
    public ActionTask(boolean z, MainActivity mainActivity, Serializable serializable, int i) {
        this.mode = i;
        this.flag = z;
        this.activity = mainActivity;
        this.payload = serializable;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.mode;
        boolean z = this.flag;
        Object obj = this.payload;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                LinearLayout linearLayout = (LinearLayout) obj;
                // A row whose flag equals useCustomName gets the highlighted bevel, and any other
                // row gets the theme-dependent plain border.
                linearLayout.setBackground(mainActivity.useCustomName == z ? new BevelDrawable(UiUtils.getThinBorderWidth(mainActivity) * 2, -13735046, -12594208, -12594208) : new BevelDrawable(UiUtils.getThickBorderWidth(mainActivity), ThemeSettings.dark ? -15000804 : -7631989, ThemeSettings.dark ? -11908276 : -1, ThemeSettings.dark ? -16119286 : -13158601));
                break;
            case 1:
                LinkedHashSet linkedHashSet = mainActivity.selectedOres;
                ArrayList arrayList = (ArrayList) obj;
                // True empties the whole selection, and false hands the set and list to
                // CollectionsKt.addAll.
                if (z) {
                    linkedHashSet.clear();
                } else {
                    CollectionsKt.addAll(linkedHashSet, arrayList);
                }
                // The selection is saved before the grid is re-rendered. The limit is then reset
                // to 10, and a search restarts only when a callback is set.
                mainActivity.getAppPrefs().edit().putString("ores", CollectionsKt.joinToString(linkedHashSet, ",", "", "", -1, "...", new OreMapper(3))).apply();
                mainActivity.renderOreGrid();
                mainActivity.limit = 10;
                if (mainActivity.callback != null) {
                    mainActivity.startSearch(false, true);
                    break;
                }
                break;
            case 2:
                OreType oreType = (OreType) obj;
                Bitmap bitmap = MainActivity.logoBitmap;
                // In mode 2 the flag opens the info dialog instead of toggling the ore.
                if (z) {
                    mainActivity.showInfoDialog();
                    break;
                } else {
                    LinkedHashSet linkedHashSet2 = mainActivity.selectedOres;
                    // Tapping an ore that is already selected deselects it.
                    if (linkedHashSet2.contains(oreType)) {
                        linkedHashSet2.remove(oreType);
                    } else {
                        linkedHashSet2.add(oreType);
                    }
                    mainActivity.getAppPrefs().edit().putString("ores", CollectionsKt.joinToString(linkedHashSet2, ",", "", "", -1, "...", new OreMapper(4))).apply();
                    mainActivity.renderOreGrid();
                    mainActivity.limit = 10;
                    if (mainActivity.callback != null) {
                        mainActivity.startSearch(false, true);
                        break;
                    }
                }
                break;
            default:
                String str = (String) obj;
                Bitmap bitmap2 = MainActivity.logoBitmap;
                // True does nothing here. False snapshots the window and recreates, as
                // ThemeRecreateTask mode 1 does, but saves the given string.
                if (!z) {
                    try {
                        View decorView = mainActivity.getWindow().getDecorView();
                        Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
                        decorView.draw(new Canvas(bitmapCreateBitmap));
                        MainActivity.logoBitmap = bitmapCreateBitmap;
                    } catch (Throwable unused) {
                    }
                    mainActivity.prepareThemeChange();
                    mainActivity.getAppPrefs().edit().putString("theme", str).apply();
                    mainActivity.recreate();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
