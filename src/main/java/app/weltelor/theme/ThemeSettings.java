/*
 * Every colour getter picks between two fixed values from the static flag at the time of the call.
 * A flag change therefore affects only later calls, and views already coloured keep their colours.
 */
package app.weltelor.theme;

/**
 * The app's theme: one flag, dark, that MainActivity sets from the "theme" preference at start, and the colours that
 * depend on it. Colours are written as unsigned ARGB longs, as the callers pass them.
 */
public final class ThemeSettings {
    public static boolean dark;

    private ThemeSettings() {
    }

    /** The dark colour when the dark theme is on, else the light one. */
    public static int color(long dark, long light) {
        // The parameter dark hides the field, hence ThemeSettings.dark. The cast keeps the low 32
        // bits, so for example 0xFF000000L becomes the int -16777216, the signed form Android uses
        // for colours.
        return (int) (ThemeSettings.dark ? dark : light);
    }

    public static int borderColor() {
        return color(4282400832L, 4291611852L);
    }

    public static int titleColor() {
        return color(4294967295L, 4282335039L);
    }

    public static int subtitleColor() {
        return color(4292138196L, 4283321934L);
    }

    /** Links, the chosen tab and ticks. */
    public static int accentColor() {
        return color(0xFF2FD8F0L, 0xFF0B6E7CL);
    }

    /** The ripple of pressed rows and buttons. */
    public static int rippleColor() {
        return color(872415231L, 704643072L);
    }
}
