/*
 * Shows a centred signing-in message, reads the returned code from the launch URI and the stored
 * verifier, then either starts the background exchange or posts a no-code result to the live main
 * screen. Either way it reopens the main screen and closes itself, so it never stays on the back
 * stack.
 */
package diy.nexushub.orefinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.ActionTask3;
import app.ui.ResultToastHandler;
import app.ui.SystemInsetsListener;
import app.ui.PostedTask;
import app.util.BillingRequest;
import app.weltelor.theme.ThemeSettings;

import app.weltelor.ui.ViewHelpers;

/**
 * Takes the browser's sign-in return, orefinder://auth?code=CODE: exchanges the code with the
 * stored verifier in the background (ActionTask3 0), hands the result to the main screen and
 * brings that screen back.
 */
public final class WebAuthActivity extends Activity {
    public static int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(ThemeSettings.color(0xFF1B1B1CL, 0xFFE4E4E4L));
        TextView text = ViewHelpers.textView(this, getString(R.string.main_signing_in), 16.0f, ThemeSettings.titleColor(), 600);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnApplyWindowInsetsListener(new SystemInsetsListener());
        setContentView(root);
        Uri data = getIntent().getData();
        // A launch without a URI and a URI without a code parameter both give null, which sends
        // the flow to the no-code branch below.
        String code = data != null ? data.getQueryParameter("code") : null;
        // Null when the private "of" preferences hold no auth_verifier, which also leads to the
        // no-code branch.
        String verifier = getSharedPreferences("of", Context.MODE_PRIVATE).getString("auth_verifier", null);
        MainActivity main = MainActivity.current;
        // With no live main screen (the process was gone), the new one claims the sign-in with the
        // stored verifier when it resumes.
        if (main != null) {
            if (code != null && verifier != null) {
                // The exchange runs off the main thread, and its outcome reaches the main screen
                // through the ResultToastHandler.
                BillingRequest.runAsync(new ActionTask3(code, verifier, getApplicationContext(), new ResultToastHandler(main, 1), 0));
            } else {
                // A return without a code (cancelled, or no pending sign-in): say so and free the provider button.
                main.handler.post(new PostedTask(3, new ResultToastHandler(main, 1)));
            }
        }
        // CLEAR_TOP with SINGLE_TOP reuses the existing main screen and drops anything above it,
        // instead of stacking a second copy.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
