/*
 * Sets activity.hideFound to the value given at construction and then calls buildProfile, so the
 * rebuild reads the new value.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import diy.nexushub.orefinder.MainActivity;

// Sets the hide-locked flag and rebuilds the profile.
public final class DarkModeTask implements Function0 {
    public final MainActivity activity;
    public final boolean enabled;

    public DarkModeTask(MainActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke() {
        activity.hideFound = enabled;
        activity.buildProfile();
        return Unit.INSTANCE;
    }
}
