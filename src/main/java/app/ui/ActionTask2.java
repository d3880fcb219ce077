package app.ui;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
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

/**
 * Runs one of nine actions chosen by kind. Each kind reads input, extra and callback as different
 * types, so the constructor used must match the case that will read them.
 */
public final class ActionTask2 implements Function0 {
    public final int kind;
    public final Object extra;
    public final Object input;
    public final Object callback;

    /**
     * Argument order is kind, extra, callback, input. This differs from the constructor below, so
     * check which field each caller's value lands in.
     */
    public ActionTask2(int kind, Object extra, Object callback, String input) {
        this.kind = kind;
        this.extra = extra;
        this.input = input;
        this.callback = callback;
    }

    /**
     * Argument order is input, extra, callback, kind.
     */
    public ActionTask2(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.input = obj;
        this.extra = obj2;
        this.callback = obj3;
    }

    /**
     * Always builds case 8. The image loader is not stored.
     */
    public ActionTask2(MainActivity mainActivity, ScanResult scanResult, ImageLoader imageLoader, ScoredVein scoredVein) {
        this.kind = 8;
        this.input = mainActivity;
        this.extra = scanResult;
        this.callback = scoredVein;
    }

    @Override
    public final Object invoke() {
        // Every case returns the same unit value. Results reach the UI only through posted
        // runnables or direct view changes.
        switch (this.kind) {
            case 0:
                String path = (String) this.input;
                JSONObject body = (JSONObject) this.extra;
                Function2 callback = (Function2) this.callback;
                UserInfo userInfo = NexusHubClient.currentUser;
                Pair result;
                try {
                    // A null token triggers a "me" call first. Its failure is swallowed so the
                    // real call still runs and reports its own error.
                    if (NexusHubClient.csrfToken == null) {
                        try {
                            NexusHubClient.callApi("/api/mb?action=me", null);
                        } catch (Throwable unused) {
                        }
                    }
                    // On success the message slot is null. On failure the response slot is null,
                    // so the callback can tell the two apart.
                    result = new Pair(NexusHubClient.callApi(path, body), null);
                } catch (Exception e) {
                    String message = e.getMessage();
                    // An exception without a message still yields non-null error text.
                    if (message == null) {
                        message = "Something went wrong.";
                    }
                    result = new Pair(null, message);
                }
                // The callback is always posted through mainHandler, never invoked on this thread.
                NexusHubClient.mainHandler.post(new CallbackPoster(callback, result, 1));
                return Unit.INSTANCE;
            case 1:
                String provider = (String) this.input;
                String token = (String) this.extra;
                LabelTransition labelTransition = (LabelTransition) this.callback;
                UserInfo userInfo2 = NexusHubClient.currentUser;
                String errorMessage = null;
                try {
                    if (NexusHubClient.csrfToken == null) {
                        try {
                            NexusHubClient.callApi("/api/mb?action=me", null);
                        } catch (Throwable unused2) {
                        }
                    }
                    // Only the "user" object of the login response is parsed.
                    UserInfo parseUser = NexusHubClient.parseUser(NexusHubClient.callApi("/api/mb?action=login", new JSONObject().put("login", provider).put("password", token).put("remember", true)).optJSONObject("user"));
                    if (parseUser != null) {
                        NexusHubClient.applyUser(parseUser);
                    } else {
                        NexusHubClient.refreshSession();
                    }
                } catch (Exception e2) {
                    String message2 = e2.getMessage();
                    if (message2 == null) {
                        message2 = "Sign-in failed.";
                    }
                    errorMessage = message2;
                }
                // errorMessage stays null when sign-in succeeded, and that null is what is posted.
                NexusHubClient.mainHandler.post(new FadeEndAction(1, labelTransition, errorMessage));
                return Unit.INSTANCE;
            case 2:
                SharedPreferences prefs = (SharedPreferences) this.extra;
                String verifier = (String) this.input;
                ResultToastHandler resultToastHandler = (ResultToastHandler) this.callback;
                UserInfo userInfo3 = NexusHubClient.currentUser;
                Ref.BooleanRef animState = new Ref.BooleanRef();
                int i = 0;
                // At most 5 claim attempts. The loop also depends on the stored "auth_verifier"
                // and the passed verifier, and it ends as soon as a user is signed in.
                while (i < 5 && Intrinsics.areEqual(prefs.getString("auth_verifier", null), verifier) && NexusHubClient.currentUser == null) {
                    try {
                        if (NexusHubClient.csrfToken == null) {
                            try {
                                NexusHubClient.callApi("/api/mb?action=me", null);
                            } catch (Throwable unused3) {
                            }
                        }
                        JSONObject jSONObject = NexusHubClient.callApi("/api/mb?action=app-auth-claim", new JSONObject().put("verifier", verifier));
                        // The stored verifier is cleared right after a successful claim, before
                        // the user is parsed. A later failure in this block therefore ends the
                        // retries through the loop condition rather than claiming again.
                        prefs.edit().remove("auth_verifier").remove("auth_started").apply();
                        NexusHubClient.pendingVerifier = null;
                        UserInfo parseUser2 = NexusHubClient.parseUser(jSONObject.optJSONObject("user"));
                        // Falls back to a fresh "me" call when the claim response carries no user.
                        if (parseUser2 == null) {
                            parseUser2 = NexusHubClient.parseUser(NexusHubClient.callApi("/api/mb?action=me", null).optJSONObject("user"));
                        }
                        NexusHubClient.applyUser(parseUser2);
                        // The flag is true only if a user is actually set after applyUser.
                        animState.element = NexusHubClient.currentUser != null;
                        break;
                    } catch (Exception unused4) {
                        try {
                            // A failed attempt waits 1.5 s before retrying, so 5 failures take
                            // about 7.5 s.
                            Thread.sleep(1500L);
                        } catch (InterruptedException interrupted) {
                            // Interruption is rethrown unchecked because invoke() declares no
                            // exceptions.
                            throw sneakyThrow(interrupted);
                        }
                        i++;
                    }
                }
                NexusHubClient.mainHandler.post(new FadeEndAction(2, resultToastHandler, animState));
                return Unit.INSTANCE;
            case 3:
                Dialog dialog = (Dialog) this.input;
                MainActivity mainActivity = (MainActivity) this.extra;
                Ref.ObjectRef viewRef = (Ref.ObjectRef) this.callback;
                Bitmap bitmap = MainActivity.logoBitmap;
                // The dialog is dismissed before the view reference is checked.
                dialog.dismiss();
                Object obj = viewRef.element;
                // The view reference must be filled in by now. If it is not, this case does not
                // return normally.
                if (obj != null) {
                    mainActivity.rotateFromIndex((IconLabelView) obj);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("watch");
                throw null;
            case 4:
                MainActivity mainActivity2 = (MainActivity) this.extra;
                String input = (String) this.input;
                String buttonDisklabel = (String) this.callback;
                Bitmap bitmap2 = MainActivity.logoBitmap;
                Dialog dialog2 = new Dialog(mainActivity2);
                // The stored entry is '|'-separated. Its first part prefills the value field.
                List parts = StringsKt.split(input, new char[]{'|'}, false, 0);
                LinearLayout content = ViewHelpers.verticalLayout(mainActivity2, 1);
                short[] sArr = UiUtils.clickSamples;
                content.setBackground(UiUtils.createBorder(mainActivity2));
                content.setPadding(ViewHelpers.dp(mainActivity2, 20), ViewHelpers.dp(mainActivity2, 20), ViewHelpers.dp(mainActivity2, 20), ViewHelpers.dp(mainActivity2, 18));
                FrameLayout frameLayout = new FrameLayout(mainActivity2);
                String string = mainActivity2.getString(2131624145);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                TextView title = ViewHelpers.textView(mainActivity2, string, 18.0f, (int) (ThemeSettings.dark ? 4294967295L : 4282335039L), 700);
                title.setGravity(17);
                frameLayout.addView(title, new FrameLayout.LayoutParams(-1, -2, 17));
                FrameLayout createTabView = mainActivity2.createTabView(new DialogDismissAction(dialog2, 4));
                frameLayout.addView(createTabView, new FrameLayout.LayoutParams(ViewHelpers.dp(mainActivity2, 34), ViewHelpers.dp(mainActivity2, 34), 8388629));
                content.addView(frameLayout, ViewHelpers.linearParams(mainActivity2, 0, 0, 0, 0, 0, 0, 0.0f, 127));
                String string2 = mainActivity2.getString(2131624148);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                EditText nameInput = mainActivity2.createInputField(string2, 2131165279);
                // A null label shows as empty, and the cursor is put at the end of the text.
                nameInput.setText(buttonDisklabel == null ? "" : buttonDisklabel);
                nameInput.setSelection(nameInput.getText().length());
                // Name length is capped at 40 characters. The value field is capped at 21.
                nameInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(40)});
                nameInput.setInputType(8193);
                nameInput.setLayoutParams(ViewHelpers.linearParams(mainActivity2, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                content.addView(nameInput);
                String string3 = mainActivity2.getString(2131624146);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                EditText valueInput = mainActivity2.createInputField(string3, 2131165266);
                String str = (String) CollectionsKt.getOrNull(parts, 0);
                valueInput.setText(str == null ? "" : str);
                valueInput.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(21)});
                valueInput.setInputType(4098);
                valueInput.setLayoutParams(ViewHelpers.linearParams(mainActivity2, 0, 0, 10, 0, 0, 0, 0.0f, 123));
                content.addView(valueInput);
                String string4 = mainActivity2.getString(2131624140);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                String upperCase = string4.toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                TextView colorLabel = ViewHelpers.textView(mainActivity2, upperCase, 11.0f, (int) (ThemeSettings.dark ? 4289243304L : 4284440415L), 700);
                colorLabel.setLetterSpacing(0.12f);
                content.addView(colorLabel, ViewHelpers.linearParams(mainActivity2, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                Ref.IntRef intRef = new Ref.IntRef();
                int parseIndex = mainActivity2.parseIndex(input);
                // A negative parsed index falls back to the first colour.
                intRef.element = parseIndex < 0 ? 0 : parseIndex;
                ViewGroup swatchRow = ViewHelpers.horizontalLayout(mainActivity2, 16);
                ArrayList arrayList = new ArrayList();
                int length = mainActivity2.colors.length;
                int i2 = 0;
                int i3 = 0;
                // i2 and i3 advance together. i2 is the colour index captured by each swatch's
                // click task.
                while (i3 < length) {
                    int i4 = i2 + 1;
                    FrameLayout frameLayout2 = new FrameLayout(mainActivity2);
                    frameLayout2.setPadding(ViewHelpers.dp(mainActivity2, 3), ViewHelpers.dp(mainActivity2, 3), ViewHelpers.dp(mainActivity2, 3), ViewHelpers.dp(mainActivity2, 3));
                    frameLayout2.setClickable(true);
                    ImageView imageView = new ImageView(mainActivity2);
                    imageView.setImageResource(mainActivity2.colors[i2]);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setClipToOutline(true);
                    imageView.setOutlineProvider(new RoundedOutlineProvider(mainActivity2));
                    frameLayout2.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                    frameLayout2.setOnClickListener(new ClickListener(frameLayout2, new HolderUpdateTask(intRef, i2, arrayList, mainActivity2)));
                    arrayList.add(frameLayout2);
                    swatchRow.addView(frameLayout2, ViewHelpers.linearParams(mainActivity2, ViewHelpers.dp(mainActivity2, 104), ViewHelpers.dp(mainActivity2, 64), 0, 0, 0, 6, 0.0f, 92));
                    i3++;
                    i2 = i4;
                }
                // Called once after all swatches exist, so the initial selection is highlighted
                // before any tap.
                MainActivity.updateSelection(arrayList, intRef, mainActivity2);
                HorizontalScrollView horizontalScrollView = new HorizontalScrollView(mainActivity2);
                horizontalScrollView.setHorizontalScrollBarEnabled(false);
                horizontalScrollView.addView(swatchRow);
                content.addView(horizontalScrollView, ViewHelpers.linearParams(mainActivity2, 0, 0, 8, 0, 0, 0, 0.0f, 123));
                // Posted so it runs after the scroll view has been attached and laid out.
                horizontalScrollView.post(new LayoutTask(arrayList, intRef, horizontalScrollView, mainActivity2, 1));
                String string5 = mainActivity2.getString(2131624136);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                IconLabelView iconLabelView = new IconLabelView(mainActivity2, string5, null, 46, 15.0f);
                iconLabelView.setLayoutParams(ViewHelpers.linearParams(mainActivity2, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                // The save task receives the original entry string so it can find and replace that
                // exact entry.
                iconLabelView.setOnClickListener(new ClickListener(iconLabelView, new SaveCredentialsTask(nameInput, mainActivity2, valueInput, parts, intRef, dialog2, input)));
                content.addView(iconLabelView);
                FrameLayout frameLayout3 = new FrameLayout(mainActivity2);
                frameLayout3.setPadding(ViewHelpers.dp(mainActivity2, 18), 0, ViewHelpers.dp(mainActivity2, 18), 0);
                frameLayout3.addView(content);
                dialog2.setContentView(frameLayout3);
                Window window = dialog2.getWindow();
                if (window != null) {
                    // A transparent window background lets the content's own border drawable show.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    // Full width, height wrapping the content.
                    window2.setLayout(-1, -2);
                }
                dialog2.show();
                return Unit.INSTANCE;
            case 5:
                ImageView watch = (ImageView) this.input;
                FrameLayout resetButton = (FrameLayout) this.extra;
                MainActivity mainActivity3 = (MainActivity) this.callback;
                Bitmap bitmap3 = MainActivity.logoBitmap;
                // Spins and fades the watch for 160 ms. The theme task runs only after the
                // animation ends.
                watch.animate().rotation(180.0f).scaleX(0.4f).scaleY(0.4f).alpha(0.0f).setDuration(160L).withEndAction(new ThemeRecreateTask(resetButton, mainActivity3)).start();
                return Unit.INSTANCE;
            case 6:
                Ref.BooleanRef animState2 = (Ref.BooleanRef) this.input;
                MainActivity mainActivity4 = (MainActivity) this.extra;
                FrameLayout frameLayout4 = (FrameLayout) this.callback;
                Bitmap bitmap4 = MainActivity.logoBitmap;
                // Toggles the remember flag and redraws the checkbox before saving.
                animState2.element = !animState2.element;
                MainActivity.updateCheckbox(frameLayout4, animState2, mainActivity4);
                SharedPreferences.Editor editor = mainActivity4.getAppPrefs().edit().putBoolean("remember_login", animState2.element);
                // Turning remember off also drops any saved login, in the same editor commit.
                if (!animState2.element) {
                    editor.remove("saved_login");
                }
                editor.apply();
                return Unit.INSTANCE;
            case 7:
                MainActivity mainActivity5 = (MainActivity) this.input;
                ImageView imageView2 = (ImageView) this.extra;
                LinearLayout linearLayout = (LinearLayout) this.callback;
                mainActivity5.expanded = !mainActivity5.expanded;
                // The arrow points up (180°) when expanded and back to 0° when collapsed.
                ViewPropertyAnimator rotation = imageView2.animate().rotation(mainActivity5.expanded ? 180.0f : 0.0f);
                rotation.setDuration(260L).start();
                if (mainActivity5.expanded) {
                    // Starts invisible and 8 units higher so the panel fades and slides into
                    // place.
                    linearLayout.setAlpha(0.0f);
                    linearLayout.setTranslationY(-ViewHelpers.dpFloat(mainActivity5, 8.0f));
                    linearLayout.setVisibility(0);
                    linearLayout.animate().alpha(1.0f).translationY(0.0f).setDuration(280L).setInterpolator(new DecelerateInterpolator(2.0f)).start();
                    return Unit.INSTANCE;
                }
                ViewPropertyAnimator alpha = linearLayout.animate().alpha(0.0f);
                // On collapse, the end action runs only after the 160 ms fade-out finishes.
                alpha.setDuration(160L).withEndAction(new PostedTask(6, linearLayout)).start();
                return Unit.INSTANCE;
            case 8:
                MainActivity mainActivity6 = (MainActivity) this.input;
                ScanResult scanResult = (ScanResult) this.extra;
                ScoredVein scoredVein = (ScoredVein) this.callback;
                Bitmap bitmap5 = MainActivity.logoBitmap;
                // A known result opens the vein dialog. Otherwise only the coordinates are copied.
                if (mainActivity6.hasResult(scanResult)) {
                    mainActivity6.showResultDialog(scoredVein);
                    return Unit.INSTANCE;
                }
                mainActivity6.copyCoords(scanResult.getX(), scanResult.getY(), scanResult.getZ());
                return Unit.INSTANCE;
            default:
                FrameLayout that = (FrameLayout) this.input;
                OreBadge oreBadge = (OreBadge) this.extra;
                MainActivity mainActivity7 = (MainActivity) this.callback;
                Bitmap bitmap6 = MainActivity.logoBitmap;
                // The button is dimmed at once, and a follow-up on it is scheduled 1.5 s later.
                that.setAlpha(0.6f);
                that.postDelayed(new PostedTask(7, that), 1500L);
                UserInfo userInfo4 = NexusHubClient.currentUser;
                // The error listener is installed before sign-in starts, so failures during
                // startup reach this button.
                NexusHubClient.errorListener = new AdLoadHandler(that, mainActivity7, 2);
                String id = oreBadge.id;
                if (id.equals("google")) {
                    NexusHubClient.startSignIn(mainActivity7, "google");
                } else {
                    NexusHubClient.startSignIn(mainActivity7, id);
                }
                return Unit.INSTANCE;
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
