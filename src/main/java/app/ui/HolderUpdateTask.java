/*
 * Click task for one colour swatch in the edit dialog: stores this swatch's index in the shared
 * holder, then has MainActivity.updateSelection redraw all swatches to match.
 */
package app.ui;

import diy.nexushub.orefinder.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class HolderUpdateTask implements Function0 {
    public final Ref.IntRef holder;
    public final int index;
    public final ArrayList views;
    public final MainActivity activity;

    public HolderUpdateTask(Ref.IntRef holder, int index, ArrayList views, MainActivity activity) {
        this.holder = holder;
        this.index = index;
        this.views = views;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // holder is shared by every swatch and by the save task, so the last swatch clicked is the
        // colour that gets saved.
        this.holder.element = this.index;
        MainActivity.updateSelection(this.views, this.holder, this.activity);
        return Unit.INSTANCE;
    }
}
