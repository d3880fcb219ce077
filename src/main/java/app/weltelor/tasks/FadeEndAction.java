/*
 * The fields are fixed at construction and read only when run is called. Every kind other than 1,
 * 2 and 3 takes the default branch, which is why 6 and 8 share it.
 */
package app.weltelor.tasks;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Runs on the main thread after background work or an animation. Kinds 1 and 3 hand the message
 * in second (null on success) to the callback in first; kind 2 hands it the flag held in second;
 * kinds 6 and 8 remove the view in second from its parent in first once it has faded out.
 */
public final class FadeEndAction implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public FadeEndAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Kinds 1 and 3 pass second through unchanged, so a null reaches the callback as null.
            case 1:
            case 3:
                ((Function1) this.first).invoke(this.second);
                return;
            case 2:
                // The flag is read when this runs, after the background loop has set it.
                ((Function1) this.first).invoke(Boolean.valueOf(((Ref.BooleanRef) this.second).element));
                return;
            // For this cast, first must be a ViewGroup and second a View.
            default:
                ((ViewGroup) this.first).removeView((View) this.second);
                return;
        }
    }
}
