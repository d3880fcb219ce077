package app.ui;

import android.graphics.Bitmap;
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

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (mode) {
            case 0:
                // The target must be a MainActivity for mode 0 and a LoginAction for any other
                // mode; a mismatch throws ClassCastException.
                MainActivity mainActivity = (MainActivity) target;
                Bitmap bitmap = MainActivity.logoBitmap;
                mainActivity.checkSeedInput();
                // Returns true for every action id, so the IME's default handling never runs.
                return true;
            default:
                LoginAction action = (LoginAction) target;
                Bitmap bitmap2 = MainActivity.logoBitmap;
                action.invoke();
                return true;
        }
    }
}
