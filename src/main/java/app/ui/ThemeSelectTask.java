/*
 * When the chosen edition differs from that of the current gameVersion, this takes the first
 * version of that edition from VersionRegistry.versions, in iteration order. It then removes the
 * "verLabel" preference, moves the tab indicator with animation and reschedules the activity's
 * shared refreshTask. Choosing the edition already in use changes nothing. If the registry holds
 * no version of that edition, a NoSuchElementException escapes invoke before gameVersion is
 * changed.
 */
package app.ui;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.weltelor.model.Edition;
import app.weltelor.model.GameVersion;
import app.weltelor.model.VersionRegistry;
import diy.nexushub.orefinder.MainActivity;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Switches gameVersion to the first registered GameVersion of the chosen Edition, then moves the
 * indicator and schedules a refresh.
 */
public final class ThemeSelectTask implements Function0 {
    public final Edition edition;
    public final FrameLayout frame;
    public final LinearLayout tabs;
    public final MainActivity activity;
    public final View indicator;

    public ThemeSelectTask(MainActivity activity, Edition edition, FrameLayout frame, LinearLayout tabs, View indicator) {
        this.activity = activity;
        this.edition = edition;
        this.frame = frame;
        this.tabs = tabs;
        this.indicator = indicator;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainActivity activity = this.activity;
        GameVersion current = activity.gameVersion;
        DelayedUiTask refreshTask = activity.refreshTask;
        Handler handler = activity.handler;
        Edition currentEdition = current.edition;
        Edition chosen = this.edition;
        if (currentEdition != chosen) {
            Iterator it = VersionRegistry.versions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Reached only after every version has been checked without a match, so
                    // gameVersion and the preferences stay as they were.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                Object candidate = it.next();
                if (((GameVersion) candidate).edition == chosen) {
                    GameVersion version = (GameVersion) candidate;
                    activity.gameVersion = version;
                    activity.getAppPrefs().edit().remove("verLabel").apply();
                    MainActivity.moveIndicator(activity, this.frame, this.tabs, this.indicator, true);
                    // Removing the pending refreshTask before re-posting it means quick successive
                    // switches lead to a single refresh, 260 ms after the last one.
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, 260L);
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
