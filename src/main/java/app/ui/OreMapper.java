package app.ui;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.weltelor.model.OreType;
import diy.nexushub.orefinder.MainActivity;

/**
 * Mappings chosen by selector: 0 tests for EMERALD, 1 gives weight, 2 gives the category ordinal,
 * and 3 and 4 give the constant name. Any other selector takes an Integer and returns Unit.
 */
public final class OreMapper implements Function1 {
    public final int selector;

    public OreMapper(int i) {
        this.selector = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                OreType oreType = (OreType) obj;
                Bitmap bitmap = MainActivity.logoBitmap;
                // A null input throws here, before any field is read.
                Intrinsics.checkNotNullParameter(oreType, "it");
                return Boolean.valueOf(oreType == OreType.EMERALD);
            case 1:
                OreType oreType2 = (OreType) obj;
                Bitmap bitmap2 = MainActivity.logoBitmap;
                Intrinsics.checkNotNullParameter(oreType2, "it");
                return Integer.valueOf(oreType2.weight());
            case 2:
                OreType oreType3 = (OreType) obj;
                Bitmap bitmap3 = MainActivity.logoBitmap;
                Intrinsics.checkNotNullParameter(oreType3, "it");
                return Integer.valueOf(oreType3.category.ordinal());
            case 3:
                OreType oreType4 = (OreType) obj;
                Bitmap bitmap4 = MainActivity.logoBitmap;
                Intrinsics.checkNotNullParameter(oreType4, "it");
                // Selectors 3 and 4 build the comma-joined "ores" preference in ActionTask, so
                // renaming OreType constants changes the stored values.
                return oreType4.name();
            case 4:
                OreType oreType5 = (OreType) obj;
                Bitmap bitmap5 = MainActivity.logoBitmap;
                Intrinsics.checkNotNullParameter(oreType5, "it");
                return oreType5.name();
            default:
                ((Integer) obj).intValue();
                Bitmap bitmap6 = MainActivity.logoBitmap;
                return Unit.INSTANCE;
        }
    }
}
