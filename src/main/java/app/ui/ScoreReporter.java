package app.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import diy.nexushub.orefinder.MainActivity;

import java.util.Arrays;
import java.util.Locale;

// Handles a search result and schedules the delayed UI update with the elapsed time.
public final class ScoreReporter implements Function1 {
    public final int id;
    public final MainActivity activityRef;
    public final boolean animate;
    public final MainActivity activity;
    public final long startNanos;
    public final int level;

    /**
     * The first MainActivity argument becomes activity and the second becomes activityRef.
     */
    public ScoreReporter(int i, MainActivity mainActivity, int i2, long j, MainActivity mainActivity2, boolean z) {
        this.id = i;
        this.activity = mainActivity;
        this.level = i2;
        this.startNanos = j;
        this.activityRef = mainActivity2;
        this.animate = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MainActivityState mainActivityState = (MainActivityState) obj;
        Bitmap bitmap = MainActivity.logoBitmap;
        Intrinsics.checkNotNullParameter(mainActivityState, "r");
        MainActivity mainActivity = this.activity;
        // Results whose id no longer matches currentPage2 are dropped, so a superseded search
        // posts nothing.
        if (this.id == mainActivity.currentPage2) {
            MainActivityAction mainActivityAction = new MainActivityAction(mainActivity, mainActivityState, this.level, 1);
            // Elapsed time is in seconds: 3,456,000,000 ns shows as "3.46", and 12.34 s shows as
            // "12.3". Locale.ROOT keeps the decimal point a dot.
            double nanoTime = (System.nanoTime() - this.startNanos) / 1.0E9d;
            String string = this.activityRef.getString(2131624014, new Object[]{String.format(Locale.ROOT, nanoTime < 10.0d ? "%.2f" : "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(nanoTime)}, 1))});
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            boolean z = this.animate;
            MainActivity mainActivity2 = this.activityRef;
            long j = 0;
            // When animating, the update waits for uptime lastUpdate + startTime. For example,
            // 1000 + 500 at uptime 1200 gives 300 ms. A negative delay becomes 0.
            long j2 = z ? (mainActivity2.lastUpdate + mainActivity2.startTime) - SystemClock.uptimeMillis() : 0L;
            Handler handler = mainActivity2.handler;
            int i = this.id;
            if (j2 >= 0) {
                j = j2;
            }
            handler.postDelayed(new SearchTimeUpdater(i, mainActivity2, z, mainActivityAction, string), j);
        }
        return Unit.INSTANCE;
    }
}
