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
 * Switches appInfo to the first registered GameVersion of the chosen Edition, then moves the
 * indicator and schedules a refresh.
 */
public final class ThemeSelectTask implements Function0 {
    public final Edition themeEntry;
    public final FrameLayout frame;
    public final LinearLayout linear;
    public final MainActivity activity;
    public final View view;

    public ThemeSelectTask(MainActivity mainActivity, Edition edition, FrameLayout frameLayout, LinearLayout linearLayout, View view) {
        this.activity = mainActivity;
        this.themeEntry = edition;
        this.frame = frameLayout;
        this.linear = linearLayout;
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MainActivity mainActivity = this.activity;
        GameVersion gameVersion = mainActivity.appInfo;
        DelayedUiTask delayedUiTask = mainActivity.billingClient;
        Handler handler = mainActivity.handler;
        Edition edition = gameVersion.edition;
        Edition edition2 = this.themeEntry;
        // Choosing the current edition does nothing.
        if (edition != edition2) {
            Iterator it = VersionRegistry.versions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Every Edition passed here needs at least one entry in
                    // VersionRegistry.versions; otherwise this throws.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }
                Object next = it.next();
                if (((GameVersion) next).edition == edition2) {
                    GameVersion gameVersion2 = (GameVersion) next;
                    mainActivity.appInfo = gameVersion2;
                    // The saved "verLabel" is removed on every edition change.
                    mainActivity.getAppPrefs().edit().remove("verLabel").apply();
                    MainActivity.moveIndicator(mainActivity, this.frame, this.linear, this.view, true);
                    // Removing first leaves a single pending refresh, so rapid taps push it back
                    // to 260 ms after the last change.
                    handler.removeCallbacks(delayedUiTask);
                    handler.postDelayed(delayedUiTask, 260L);
                    break;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
