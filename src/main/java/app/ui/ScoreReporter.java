/*
 * Receives a search result and acts only if its id is still the activity's current searchId. It
 * then builds a MainActivityAction to show the result, formats the seconds elapsed since
 * startNanos into the search_time string, and posts a SearchTimeUpdater to the activity's handler.
 * With animate set, the post waits until uptime reaches lastUpdate plus startTime; otherwise it is
 * posted with no delay.
 */
package app.ui;

import android.os.Handler;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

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

    public ScoreReporter(int id, MainActivity activity, int level, long startNanos, MainActivity activityRef, boolean animate) {
        this.id = id;
        this.activity = activity;
        this.level = level;
        this.startNanos = startNanos;
        this.activityRef = activityRef;
        this.animate = animate;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object resultArg) {
        MainActivityState result = (MainActivityState) resultArg;
        Intrinsics.checkNotNullParameter(result, "r");
        MainActivity activity = this.activity;
        // Results whose id no longer matches searchId are dropped, so a superseded search
        // posts nothing.
        if (this.id == activity.searchId) {
            MainActivityAction showResults = new MainActivityAction(activity, result, this.level, 1);
            // Seconds under 10 keep two decimals and larger values one: 3.456 s gives "3.46" and
            // 12.34 s gives "12.3". Locale.ROOT keeps "." as the decimal separator.
            double seconds = (System.nanoTime() - this.startNanos) / 1.0E9d;
            String timeText = this.activityRef.getString(R.string.search_time, new Object[]{String.format(Locale.ROOT, seconds < 10.0d ? "%.2f" : "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(seconds)}, 1))});
            Intrinsics.checkNotNullExpressionValue(timeText, "getString(...)");
            boolean animate = this.animate;
            MainActivity activityRef = this.activityRef;
            long delay = 0;
            // remaining is the time left until lastUpdate + startTime on the uptime clock. An end
            // at 1500 ms with uptime 1200 gives a 300 ms delay, while a point already passed is
            // negative and leaves delay at 0.
            long remaining = animate ? (activityRef.lastUpdate + activityRef.startTime) - SystemClock.uptimeMillis() : 0L;
            Handler handler = activityRef.handler;
            int id = this.id;
            if (remaining >= 0) {
                delay = remaining;
            }
            handler.postDelayed(new SearchTimeUpdater(id, activityRef, animate, showResults, timeText), delay);
        }
        return Unit.INSTANCE;
    }
}
