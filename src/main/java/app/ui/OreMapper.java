/*
 * Kotlin one-argument function whose result is chosen by selector. Selector 0 tests for EMERALD, 1
 * returns order(), 2 the ordinal of the ore's dimension, and 3 and 4 the enum name, which
 * ActionTask uses to join the selection. Selectors 0 to 4 cast the input to OreType and reject
 * null through checkNotNullParameter.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.weltelor.model.OreType;

public final class OreMapper implements Function1 {
    public final int selector;

    public OreMapper(int selector) {
        this.selector = selector;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object input) {
        switch (this.selector) {
            case 0:
                OreType ore = (OreType) input;
                Intrinsics.checkNotNullParameter(ore, "it");
                return Boolean.valueOf(ore == OreType.EMERALD);
            case 1:
                OreType weighedOre = (OreType) input;
                Intrinsics.checkNotNullParameter(weighedOre, "it");
                return Integer.valueOf(weighedOre.order());
            case 2:
                OreType categorisedOre = (OreType) input;
                Intrinsics.checkNotNullParameter(categorisedOre, "it");
                return Integer.valueOf(categorisedOre.dimension.ordinal());
            case 3:
                OreType storedOre = (OreType) input;
                Intrinsics.checkNotNullParameter(storedOre, "it");
                return storedOre.name();
            case 4:
                OreType namedOre = (OreType) input;
                Intrinsics.checkNotNullParameter(namedOre, "it");
                return namedOre.name();
            // Any other selector unboxes an Integer and returns Unit; a non-Integer input throws
            // ClassCastException.
            default:
                ((Integer) input).intValue();
                return Unit.INSTANCE;
        }
    }
}
