package app.ui;

import android.graphics.Bitmap;

import diy.nexushub.orefinder.MainActivity;

import java.util.ArrayList;

/**
 * Click task for one colour swatch.
 */
public final class HolderUpdateTask implements Q1.a_2 {
    public final R1.h_2 holder;
    public final int index;
    public final ArrayList views;
    public final MainActivity activity;

    public HolderUpdateTask(R1.h_2 intRef, int i, ArrayList arrayList, MainActivity mainActivity) {
        this.holder = intRef;
        this.index = i;
        this.views = arrayList;
        this.activity = mainActivity;
    }

    @Override
    public final Object b() {
        Bitmap bitmap = MainActivity.logoBitmap;
        // Records this swatch's index before redrawing, so the highlight follows the tap.
        this.holder.j = this.index;
        MainActivity.updateSelection(this.views, this.holder, this.activity);
        return D1.h_2.c;
    }
}
