package app.ui;

import android.graphics.Bitmap;

import diy.nexushub.orefinder.MainActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Click task for one colour swatch.
 */
public final class HolderUpdateTask implements Function0 {
    public final Ref.IntRef holder;
    public final int index;
    public final ArrayList views;
    public final MainActivity activity;

    public HolderUpdateTask(Ref.IntRef intRef, int i, ArrayList arrayList, MainActivity mainActivity) {
        this.holder = intRef;
        this.index = i;
        this.views = arrayList;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Bitmap bitmap = MainActivity.logoBitmap;
        // Records this swatch's index before redrawing, so the highlight follows the tap.
        this.holder.element = this.index;
        MainActivity.updateSelection(this.views, this.holder, this.activity);
        return Unit.INSTANCE;
    }
}
