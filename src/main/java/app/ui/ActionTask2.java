/*
 * Bundles several unrelated account and UI actions into one Function0 whose invoke() picks a
 * branch by kind and casts the untyped fields input, extra and callback to whatever that branch
 * needs. Branches 0 to 2 call NexusHubClient: each first requests the "me" action when no CSRF
 * token is held, then makes its own request and posts the outcome to NexusHubClient.mainHandler
 * instead of returning it. Branches 3 to 8 and the default work directly on views, MainActivity
 * state and its preferences, including the dialog for editing a saved entry, a theme button, the
 * remember-login checkbox, an expandable panel, a scan result and a sign-in provider button. The
 * shared state is the static NexusHubClient fields csrfToken, currentUser, pendingVerifier and
 * errorListener, plus MainActivity's preferences.
 */
package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.ImageLoader;
import app.weltelor.tasks.FadeEndAction;
import app.weltelor.ui.ClickListener;
import app.weltelor.ui.IconLabelView;
import app.weltelor.ui.UiUtils;
import app.weltelor.model.ScanResult;
import app.weltelor.model.ScoredVein;
import app.weltelor.theme.ThemeSettings;

import app.weltelor.ui.ViewHelpers;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class ActionTask2 implements Function0 {
    /**
     * Chooses the branch of invoke(); any value without its own case (anything but 0 to 8) runs
     * the default sign-in-provider branch.
     */
    public final int kind;
    public final Object extra;
    /**
     * input, extra and callback are untyped, and each branch casts them, so passing the wrong
     * objects for a kind fails with ClassCastException only when invoke() runs.
     */
    public final Object input;
    public final Object callback;

    /**
     * Same fields as the next constructor, but here input must be a String and the argument order
     * is kind, extra, callback, input.
     */
    public ActionTask2(int kind, Object extra, Object callback, String input) {
        this.kind = kind;
        this.extra = extra;
        this.input = input;
        this.callback = callback;
    }

    public ActionTask2(Object input, Object extra, Object callback, int kind) {
        this.kind = kind;
        this.input = input;
        this.extra = extra;
        this.callback = callback;
    }

    /**
     * Fixes kind to 8 and keeps the activity, scan result and scored vein; the ImageLoader
     * argument is not stored.
     */
    public ActionTask2(MainActivity mainActivity, ScanResult scanResult, ImageLoader imageLoader, ScoredVein scoredVein) {
        this.kind = 8;
        this.input = mainActivity;
        this.extra = scanResult;
        this.callback = scoredVein;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String path = (String) this.input;
                JSONObject body = (JSONObject) this.extra;
                Function2 callback = (Function2) this.callback;
                Pair result;
                try {
                    // The "me" call is best effort: any Throwable from it is swallowed and the
                    // real request still runs.
                    if (NexusHubClient.csrfToken == null) {
                        try {
                            NexusHubClient.callApi("/api/mb?action=me", null);
                        } catch (Throwable ignored) {
                        }
                    }
                    // On success the error side of the Pair stays null; an exception without a
                    // message gets a fixed text, so the error side is never null on failure.
                    result = new Pair(NexusHubClient.callApi(path, body), null);
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "Something went wrong.";
                    }
                    result = new Pair(null, message);
                }
                // Kind 1 routes this through CallbackPoster's default branch, which calls
                // callback(response, error) once mainHandler runs it.
                NexusHubClient.mainHandler.post(new CallbackPoster(callback, result, 1));
                return Unit.INSTANCE;
            case 1:
                String login = (String) this.input;
                String password = (String) this.extra;
                LabelTransition labelTransition = (LabelTransition) this.callback;
                String errorMessage = null;
                try {
                    if (NexusHubClient.csrfToken == null) {
                        try {
                            NexusHubClient.callApi("/api/mb?action=me", null);
                        } catch (Throwable ignored) {
                        }
                    }
                    // Logs in with remember set to true; a user object in the reply is applied
                    // directly, otherwise refreshSession is called instead.
                    UserInfo user = NexusHubClient.parseUser(NexusHubClient.callApi("/api/mb?action=login", new JSONObject().put("login", login).put("password", password).put("remember", true)).optJSONObject("user"));
                    if (user != null) {
                        NexusHubClient.applyUser(user);
                    } else {
                        NexusHubClient.refreshSession();
                    }
                } catch (Exception e) {
                    String message = e.getMessage();
                    if (message == null) {
                        message = "Sign-in failed.";
                    }
                    // errorMessage stays null only when the login call and the user update both
                    // finish without an exception.
                    errorMessage = message;
                }
                // errorMessage travels with labelTransition through FadeEndAction;
                // LabelTransition's button form treats a null message as success and builds the
                // profile.
                NexusHubClient.mainHandler.post(new FadeEndAction(1, labelTransition, errorMessage));
                return Unit.INSTANCE;
            case 2:
                SharedPreferences prefs = (SharedPreferences) this.extra;
                String verifier = (String) this.input;
                ResultToastHandler resultToastHandler = (ResultToastHandler) this.callback;
                Ref.BooleanRef signedIn = new Ref.BooleanRef();
                int attempt = 0;
                // At most five claim attempts, stopping early once a user is signed in or once the
                // stored auth_verifier no longer equals this verifier, for example after another
                // flow replaced or cleared it.
                while (attempt < 5 && Intrinsics.areEqual(prefs.getString("auth_verifier", null), verifier) && NexusHubClient.currentUser == null) {
                    try {
                        if (NexusHubClient.csrfToken == null) {
                            try {
                                NexusHubClient.callApi("/api/mb?action=me", null);
                            } catch (Throwable ignored) {
                            }
                        }
                        JSONObject reply = NexusHubClient.callApi("/api/mb?action=app-auth-claim", new JSONObject().put("verifier", verifier));
                        // The verifier is cleared as soon as the claim call returns, before the
                        // user is parsed; if the later "me" lookup throws, the catch sleeps, the
                        // loop condition then fails because the stored verifier is gone, and
                        // signedIn stays false.
                        prefs.edit().remove("auth_verifier").remove("auth_started").apply();
                        NexusHubClient.pendingVerifier = null;
                        UserInfo user = NexusHubClient.parseUser(reply.optJSONObject("user"));
                        if (user == null) {
                            // A claim reply without a user object is followed by a separate "me"
                            // call to get one.
                            user = NexusHubClient.parseUser(NexusHubClient.callApi("/api/mb?action=me", null).optJSONObject("user"));
                        }
                        NexusHubClient.applyUser(user);
                        // Only a claim that returns and leaves a current user sets signedIn; five
                        // failed attempts leave it false after about 7.5 seconds of sleeping.
                        signedIn.element = NexusHubClient.currentUser != null;
                        break;
                    } catch (Exception ignored) {
                        try {
                            Thread.sleep(1500L);
                        } catch (InterruptedException interrupted) {
                            // Interruption is rethrown unchecked because invoke() declares no
                            // exceptions.
                            throw sneakyThrow(interrupted);
                        }
                        attempt++;
                    }
                }
                // The Ref itself, not its boolean, is handed on together with resultToastHandler.
                NexusHubClient.mainHandler.post(new FadeEndAction(2, resultToastHandler, signedIn));
                return Unit.INSTANCE;
            case 3:
                Dialog dialog = (Dialog) this.input;
                MainActivity activity = (MainActivity) this.extra;
                Ref.ObjectRef watchButtonHolder = (Ref.ObjectRef) this.callback;
                // The dialog is dismissed before the button holder is checked.
                dialog.dismiss();
                Object watchButton = watchButtonHolder.element;
                // The button holder must be filled in by now. If it is not, this case does not
                // return normally.
                if (watchButton != null) {
                    activity.showRewardedAd((IconLabelView) watchButton);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("watch");
                throw null;
            case 4:
                MainActivity host = (MainActivity) this.extra;
                String entry = (String) this.input;
                String name = (String) this.callback;
                // Builds and shows a dialog for editing one saved entry: entry is the
                // '|'-separated record as stored, name is its current label.
                Dialog editDialog = new Dialog(host);
                // parts holds every field of entry, for example "42|x" gives ["42", "x"]; field 0
                // fills the value input, and SaveCredentialsTask reuses parts to keep the fields
                // it does not edit.
                List parts = StringsKt.split(entry, new char[]{'|'}, false, 0);
                LinearLayout content = ViewHelpers.verticalLayout(host, Gravity.CENTER_HORIZONTAL);
                content.setBackground(UiUtils.createBorder(host));
                content.setPadding(ViewHelpers.dp(host, 20), ViewHelpers.dp(host, 20), ViewHelpers.dp(host, 20), ViewHelpers.dp(host, 18));
                FrameLayout header = new FrameLayout(host);
                String titleText = host.getString(R.string.edit_saved_title);
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
                TextView title = ViewHelpers.textView(host, titleText, 18.0f, (int) (ThemeSettings.dark ? 4294967295L : 4282335039L), 700);
                title.setGravity(Gravity.CENTER);
                header.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // The close button dismisses editDialog through DialogDismissAction.
                FrameLayout closeButton = host.createCloseButton(new DialogDismissAction(editDialog, 4));
                header.addView(closeButton, new FrameLayout.LayoutParams(ViewHelpers.dp(host, 34), ViewHelpers.dp(host, 34), Gravity.END | Gravity.CENTER_VERTICAL));
                content.addView(header, ViewHelpers.linearParams(host, 0, 0, 0, 0, 0, 0, 0.0f, 127));
                String nameHint = host.getString(R.string.name_hint);
                Intrinsics.checkNotNullExpressionValue(nameHint, "getString(...)");
                EditText nameInput = host.createInputField(nameHint, R.drawable.ic_name);
                // A null name shows as empty, and the cursor is put at the end of the text.
                nameInput.setText(name == null ? "" : name);
                nameInput.setSelection(nameInput.getText().length());
                // Names are capped at 40 characters and capitalised per word.
                nameInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(40)});
                nameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                nameInput.setLayoutParams(ViewHelpers.linearParams(host, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                content.addView(nameInput);
                String valueHint = host.getString(R.string.seed_hint);
                Intrinsics.checkNotNullExpressionValue(valueHint, "getString(...)");
                EditText valueInput = host.createInputField(valueHint, R.drawable.ic_seed);
                String storedValue = (String) CollectionsKt.getOrNull(parts, 0);
                valueInput.setText(storedValue == null ? "" : storedValue);
                // 21 characters fit any signed 64-bit number, the longest being 20 including its
                // minus sign; SaveCredentialsTask rejects text that does not parse as a Long.
                valueInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(21)});
                valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                valueInput.setLayoutParams(ViewHelpers.linearParams(host, 0, 0, 10, 0, 0, 0, 0.0f, 123));
                content.addView(valueInput);
                String colorText = host.getString(R.string.color_label);
                Intrinsics.checkNotNullExpressionValue(colorText, "getString(...)");
                String colorCaption = colorText.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(colorCaption, "toUpperCase(...)");
                TextView colorLabel = ViewHelpers.textView(host, colorCaption, 11.0f, (int) (ThemeSettings.dark ? 4289243304L : 4284440415L), 700);
                colorLabel.setLetterSpacing(0.12f);
                content.addView(colorLabel, ViewHelpers.linearParams(host, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                Ref.IntRef selectedColor = new Ref.IntRef();
                int storedColor = host.parseIndex(entry);
                // A negative result from parseIndex is replaced by 0, so the first swatch starts
                // selected.
                selectedColor.element = storedColor < 0 ? 0 : storedColor;
                ViewGroup swatchRow = ViewHelpers.horizontalLayout(host, Gravity.CENTER_VERTICAL);
                ArrayList swatches = new ArrayList();
                int colorCount = host.colors.length;
                int colorIndex = 0;
                int swatchCount = 0;
                // colorIndex and swatchCount advance together. colorIndex is the colour index
                // captured by each swatch's click task.
                while (swatchCount < colorCount) {
                    int nextColorIndex = colorIndex + 1;
                    FrameLayout swatch = new FrameLayout(host);
                    swatch.setPadding(ViewHelpers.dp(host, 3), ViewHelpers.dp(host, 3), ViewHelpers.dp(host, 3), ViewHelpers.dp(host, 3));
                    swatch.setClickable(true);
                    ImageView swatchImage = new ImageView(host);
                    swatchImage.setImageResource(host.colors[colorIndex]);
                    swatchImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    swatchImage.setClipToOutline(true);
                    swatchImage.setOutlineProvider(new RoundedOutlineProvider(host));
                    swatch.addView(swatchImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // Each swatch's task writes its own colorIndex into the shared selectedColor
                    // and refreshes every swatch, so the most recent click decides the colour.
                    swatch.setOnClickListener(new ClickListener(swatch, new HolderUpdateTask(selectedColor, colorIndex, swatches, host)));
                    swatches.add(swatch);
                    swatchRow.addView(swatch, ViewHelpers.linearParams(host, ViewHelpers.dp(host, 104), ViewHelpers.dp(host, 64), 0, 0, 0, 6, 0.0f, 92));
                    swatchCount++;
                    colorIndex = nextColorIndex;
                }
                // Marks the initial selection once all swatches exist, because HolderUpdateTask
                // only runs on a click.
                MainActivity.updateSelection(swatches, selectedColor, host);
                HorizontalScrollView swatchScroll = new HorizontalScrollView(host);
                swatchScroll.setHorizontalScrollBarEnabled(false);
                swatchScroll.addView(swatchRow);
                content.addView(swatchScroll, ViewHelpers.linearParams(host, 0, 0, 8, 0, 0, 0, 0.0f, 123));
                // Posted to the scroll view, so LayoutTask runs later from the message queue
                // rather than while the dialog is still being built.
                swatchScroll.post(new LayoutTask(swatches, selectedColor, swatchScroll, host, 1));
                String saveText = host.getString(R.string.save_button);
                Intrinsics.checkNotNullExpressionValue(saveText, "getString(...)");
                IconLabelView saveButton = new IconLabelView(host, saveText, null, 46, 15.0f);
                saveButton.setLayoutParams(ViewHelpers.linearParams(host, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                // The save task gets the original entry so it can replace that exact string in the
                // saved list, and reads the shared colour holder at click time.
                saveButton.setOnClickListener(new ClickListener(saveButton, new SaveCredentialsTask(nameInput, host, valueInput, parts, selectedColor, editDialog, entry)));
                content.addView(saveButton);
                FrameLayout outer = new FrameLayout(host);
                outer.setPadding(ViewHelpers.dp(host, 18), 0, ViewHelpers.dp(host, 18), 0);
                outer.addView(content);
                editDialog.setContentView(outer);
                Window window = editDialog.getWindow();
                if (window != null) {
                    // ColorDrawable(0) is fully transparent, so the window adds no background of
                    // its own around the bordered content.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window windowToSize = editDialog.getWindow();
                if (windowToSize != null) {
                    // The window spans the full width; the outer frame's 18 dp side padding keeps
                    // the card off the edges.
                    windowToSize.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                editDialog.show();
                return Unit.INSTANCE;
            case 5:
                ImageView watch = (ImageView) this.input;
                FrameLayout themeButton = (FrameLayout) this.extra;
                MainActivity themeActivity = (MainActivity) this.callback;
                // The icon turns half a turn while shrinking to 40% and fading out over 160 ms;
                // ThemeRecreateTask runs only when that animation ends.
                watch.animate().rotation(180.0f).scaleX(0.4f).scaleY(0.4f).alpha(0.0f).setDuration(160L).withEndAction(new ThemeRecreateTask(themeButton, themeActivity)).start();
                return Unit.INSTANCE;
            case 6:
                Ref.BooleanRef remember = (Ref.BooleanRef) this.input;
                MainActivity formActivity = (MainActivity) this.extra;
                FrameLayout checkBox = (FrameLayout) this.callback;
                // The shared flag is flipped first so updateCheckbox and the preference write both
                // see the new value.
                remember.element = !remember.element;
                MainActivity.updateCheckbox(checkBox, remember, formActivity);
                SharedPreferences.Editor editor = formActivity.getAppPrefs().edit().putBoolean("remember_login", remember.element);
                // Turning remember off also deletes the stored login; turning it on leaves any
                // stored login alone.
                if (!remember.element) {
                    editor.remove("saved_login");
                }
                editor.apply();
                return Unit.INSTANCE;
            case 7:
                MainActivity panelActivity = (MainActivity) this.input;
                ImageView arrow = (ImageView) this.extra;
                LinearLayout panel = (LinearLayout) this.callback;
                // expanded is flipped before animating, so it holds the target state: the arrow
                // turns to 180 degrees when opening and back to 0 when closing.
                panelActivity.expanded = !panelActivity.expanded;
                ViewPropertyAnimator arrowRotation = arrow.animate().rotation(panelActivity.expanded ? 180.0f : 0.0f);
                arrowRotation.setDuration(260L).start();
                if (panelActivity.expanded) {
                    // Opening starts the panel transparent and 8 dp above its place, makes it
                    // visible, then eases it down and in over 280 ms.
                    panel.setAlpha(0.0f);
                    panel.setTranslationY(-ViewHelpers.dpFloat(panelActivity, 8.0f));
                    panel.setVisibility(View.VISIBLE);
                    panel.animate().alpha(1.0f).translationY(0.0f).setDuration(280L).setInterpolator(new DecelerateInterpolator(2.0f)).start();
                    return Unit.INSTANCE;
                }
                ViewPropertyAnimator fadeOut = panel.animate().alpha(0.0f);
                // Closing fades the panel out over 160 ms and runs PostedTask on it when the fade
                // ends.
                fadeOut.setDuration(160L).withEndAction(new PostedTask(6, panel)).start();
                return Unit.INSTANCE;
            case 8:
                MainActivity resultsActivity = (MainActivity) this.input;
                ScanResult scanResult = (ScanResult) this.extra;
                ScoredVein scoredVein = (ScoredVein) this.callback;
                // If the activity already has this scan result, the dialog for the scored vein is
                // shown; otherwise the result's x, y and z are copied.
                if (resultsActivity.hasResult(scanResult)) {
                    resultsActivity.showResultDialog(scoredVein);
                    return Unit.INSTANCE;
                }
                resultsActivity.copyCoords(scanResult.getX(), scanResult.getY(), scanResult.getZ());
                return Unit.INSTANCE;
            default:
                FrameLayout button = (FrameLayout) this.input;
                OreBadge provider = (OreBadge) this.extra;
                MainActivity signInActivity = (MainActivity) this.callback;
                // The button is dimmed at once and PostedTask is scheduled on it 1.5 seconds
                // later.
                button.setAlpha(0.6f);
                button.postDelayed(new PostedTask(7, button), 1500L);
                // errorListener is set before startSignIn runs, replacing any listener left by an
                // earlier attempt.
                NexusHubClient.errorListener = new AdLoadHandler(button, signInActivity, 2);
                String id = provider.id;
                if (id.equals("google")) {
                    NexusHubClient.startSignIn(signInActivity, "google");
                } else {
                    NexusHubClient.startSignIn(signInActivity, id);
                }
                return Unit.INSTANCE;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
