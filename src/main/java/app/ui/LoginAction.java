/*
 * Implements two click handlers behind one Function0. In mode 0 it closes the version sheet,
 * stores the chosen label in app prefs, finds the GameVersion whose id matches the choice, then
 * either applies it or just redraws the selectors. In mode 1 it checks that the trimmed login and
 * the password are non-empty, locks the button, optionally saves the login and hands the
 * credentials to an ActionTask2 run through BillingRequest.runAsync. The fields are set once by a
 * constructor.
 */
package app.ui;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.weltelor.model.GameVersion;
import app.weltelor.model.VersionChoice;
import app.weltelor.model.VersionRegistry;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.util.BillingRequest;
import app.weltelor.ui.IconLabelView;

/**
 * Does one of two jobs, chosen by the constructor. Mode 0 saves and applies a chosen game version.
 * Mode 1 checks and submits a login. The shared fields hold different types in each mode, and
 * invoke() casts them back.
 */
public final class LoginAction implements Function0 {
    /**
     * Either 0 or 1, fixed by the constructor used. The default branch of invoke handles 1.
     */
    public final int mode;
    public final Object input;
    public final View secondary;
    public final View status;
    public final MainActivity activity;
    public final KeyEvent.Callback control;
    public final Object state;

    /**
     * Mode 0 constructor: the label goes in input, the sheet in secondary, the scrim in status,
     * the dialog in control and the choice in state.
     */
    public LoginAction(MainActivity activity, String label, LinearLayout sheet, FrameLayout scrim, Dialog dialog, VersionChoice versionChoice) {
        this.mode = 0;
        this.activity = activity;
        this.input = label;
        this.secondary = sheet;
        this.status = scrim;
        this.control = dialog;
        this.state = versionChoice;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                final MainActivity activity = this.activity;
                String label = (String) this.input;
                LinearLayout sheet = (LinearLayout) this.secondary;
                FrameLayout scrim = (FrameLayout) this.status;
                Dialog dialog = (Dialog) this.control;
                final VersionChoice versionChoice = (VersionChoice) this.state;
                MainActivity.closeVersionSheet(sheet, scrim, dialog);
                // The label is stored before the lookup, so it stays saved even when the lookup
                // below throws.
                activity.getAppPrefs().edit().putString("verLabel", label).apply();
                Iterator it = VersionRegistry.versions.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // Throws if no entry in VersionRegistry.versions has versionChoice's id.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    GameVersion version = (GameVersion) it.next();
                    if (Intrinsics.areEqual(version.id, versionChoice.id)) {
                        // A different version replaces activity.gameVersion and reapplies inputs.
                        // Choosing the current one only redraws the selectors.
                        if (!version.equals(activity.gameVersion)) {
                            activity.gameVersion = version;
                            activity.applyInputs();
                        } else {
                            activity.renderSelectors();
                        }
                        return Unit.INSTANCE;
                    }
                }
            default:
                EditText email = (EditText) this.input;
                EditText password = (EditText) this.secondary;
                TextView err = (TextView) this.status;
                MainActivity formActivity = this.activity;
                IconLabelView btn = (IconLabelView) this.control;
                Ref.BooleanRef remember = (Ref.BooleanRef) this.state;
                // Only the login is trimmed, so a login of spaces counts as empty while spaces in
                // a password are kept.
                String login = StringsKt.trim(email.getText().toString()).toString();
                String passwordText = password.getText().toString();
                if (login.length() == 0 || passwordText.length() == 0) {
                    err.setText(formActivity.getString(R.string.err_login));
                    err.setVisibility(View.VISIBLE);
                } else {
                    // The flag and the disabled, dimmed button mark a sign-in in progress before
                    // the async work starts.
                    formActivity.emailSignInRunning = true;
                    btn.setEnabled(false);
                    btn.setAlpha(0.6f);
                    err.setVisibility(View.GONE);
                    formActivity.hideKeyboard(password);
                    // remember is a shared Ref, so its value is read at tap time and not when this
                    // action was built.
                    if (remember.element) {
                        formActivity.getAppPrefs().edit().putString("saved_login", login).apply();
                    }
                    // The LabelTransition is built with the same button and error view that were
                    // changed above.
                    BillingRequest.runAsync(new ActionTask2(login, passwordText, new LabelTransition(formActivity, btn, err), 1));
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Mode 1 constructor: the email, password, error text, button and remember flag fill the same
     * shared fields.
     */
    public LoginAction(EditText email, EditText password, TextView error, MainActivity activity, IconLabelView button, Ref.BooleanRef remember) {
        this.mode = 1;
        this.input = email;
        this.secondary = password;
        this.status = error;
        this.activity = activity;
        this.control = button;
        this.state = remember;
    }
}
