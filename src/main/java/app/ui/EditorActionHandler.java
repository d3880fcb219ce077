/*
 * Editor-action listener whose target type depends on mode. Mode 0 casts target to MainActivity
 * and calls checkSeedInput; any other mode casts it to LoginAction and invokes it.
 */
package app.ui;

import android.view.KeyEvent;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;

// Handles the editor action by forwarding it to the activity or to a login action.
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final int mode;
    public final Object target;

    public EditorActionHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Returns true in both branches, consuming every editor action whatever its actionId or event.
     */
    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (mode) {
            case 0:
                MainActivity activity = (MainActivity) target;
                activity.checkSeedInput();
                return true;
            default:
                LoginAction action = (LoginAction) target;
                action.invoke();
                return true;
        }
    }
}
