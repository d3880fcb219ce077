package app.ui;

import diy.nexushub.orefinder.MainActivity;

// Continues the rows' entrance with the next row.
public final class NextPageTask implements Runnable {
    public final MainActivity activity;
    public final int index;

    public NextPageTask(MainActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void run() {
        // For example, row 3 continues at 4; animateRowIn stops past the last row.
        activity.animateRowIn(index + 1);
    }
}
