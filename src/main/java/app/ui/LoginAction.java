package app.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.Iterator;
import java.util.List;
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
    public final int mode;
    public final Object input;
    public final View secondary;
    public final View status;
    public final MainActivity activity;
    public final KeyEvent.Callback control;
    public final Object state;

    public LoginAction(MainActivity mainActivity, String str, LinearLayout linearLayout, FrameLayout frameLayout, Dialog dialog, VersionChoice versionChoice) {
        this.mode = 0;
        this.activity = mainActivity;
        this.input = str;
        this.secondary = linearLayout;
        this.status = frameLayout;
        this.control = dialog;
        this.state = versionChoice;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                final MainActivity mainActivity = this.activity;
                String str = (String) this.input;
                LinearLayout linearLayout = (LinearLayout) this.secondary;
                FrameLayout frameLayout = (FrameLayout) this.status;
                Dialog dialog = (Dialog) this.control;
                final VersionChoice versionChoice = (VersionChoice) this.state;
                MainActivity.findFooter(linearLayout, frameLayout, dialog);
                // The label is saved under "verLabel" before the version lookup.
                mainActivity.getAppPrefs().edit().putString("verLabel", str).apply();
                Iterator it = ((List) VersionRegistry.versions).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // Throws if no entry in VersionRegistry.versions has versionChoice's id.
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    GameVersion version = (GameVersion) it.next();
                    if (Intrinsics.areEqual(version.id, versionChoice.id)) {
                        // Inputs are applied again only when the version changed. Otherwise only
                        // the selectors are redrawn.
                        if (!version.equals(mainActivity.appInfo)) {
                            mainActivity.appInfo = version;
                            mainActivity.applyInputs();
                        } else {
                            mainActivity.renderSelectors();
                        }
                        return Unit.INSTANCE;
                    }
                }
            default:
                EditText email = (EditText) this.input;
                EditText pw = (EditText) this.secondary;
                TextView err = (TextView) this.status;
                MainActivity mainActivity2 = this.activity;
                IconLabelView btn = (IconLabelView) this.control;
                Ref.BooleanRef animState = (Ref.BooleanRef) this.state;
                Bitmap bitmap = MainActivity.logoBitmap;
                // The email is trimmed but the password is not, so spaces in the password count.
                String string = StringsKt.trim(email.getText().toString()).toString();
                String string2 = pw.getText().toString();
                // If either field is empty, an error is shown and no request is sent.
                if (string.length() == 0 || string2.length() == 0) {
                    err.setText(mainActivity2.getString(R.string.err_login));
                    err.setVisibility(0);
                } else {
                    mainActivity2.paused = true;
                    // The button is disabled and dimmed so the form can't be sent twice while a
                    // request is running.
                    btn.setEnabled(false);
                    btn.setAlpha(0.6f);
                    err.setVisibility(8);
                    mainActivity2.hideKeyboard(pw);
                    // Only the email is saved when "remember" is set. The password is not stored
                    // here.
                    if (animState.element) {
                        mainActivity2.getAppPrefs().edit().putString("saved_login", string).apply();
                    }
                    NexusHubClient apiResponse = NexusHubClient.INSTANCE;
                    BillingRequest.runAsync(new ActionTask2(string, string2, new LabelTransition(mainActivity2, btn, err), 1));
                }
                return Unit.INSTANCE;
        }
    }

    public LoginAction(EditText editText, EditText editText2, TextView textView, MainActivity mainActivity, IconLabelView button, Ref.BooleanRef animState) {
        this.mode = 1;
        this.input = editText;
        this.secondary = editText2;
        this.status = textView;
        this.activity = mainActivity;
        this.control = button;
        this.state = animState;
    }
}
