package app.ui;

import diy.nexushub.orefinder.MainActivity;

// Continues the rotation from the next index.
public final class NextPageTask implements Runnable {
    public final MainActivity activity;
    public final int page;

    public NextPageTask(MainActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public final void run() {
        // For example, page 3 continues at 4; no wrap or bound is applied here.
        activity.rotateFromIndex(page + 1);
    }
}
