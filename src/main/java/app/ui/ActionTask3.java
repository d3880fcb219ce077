/*
 * Bundles four untyped arguments with a case number and, when invoked as a Kotlin Function0, runs
 * one of six actions chosen by caseIndex: finishing an app sign-in code exchange, applying a
 * language choice, opening a seed in the finder, showing an account plan popup, moving a page
 * indicator, or validating and submitting a promo code. The typed convenience constructors reorder
 * their arguments into first..fourth so they line up with the casts in the matching case. A caller
 * using the general constructor must supply the exact types the chosen case casts to, or invoke
 * fails with ClassCastException. Case 0 calls NexusHubClient.callApi directly and posts its
 * outcome to NexusHubClient.mainHandler, while the other cases work on views and the activity in
 * place.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.weltelor.model.Dimension;
import app.weltelor.model.Edition;
import app.weltelor.model.GameVersion;
import app.weltelor.model.VersionRegistry;

import org.json.JSONObject;

import app.util.BillingRequest;
import app.weltelor.tasks.FadeEndAction;

import app.weltelor.ui.IconLabelView;

public final class ActionTask3 implements Function0<Object> {
    /**
     * Values 0 to 4 select the matching case; any other value runs the promo-code branch.
     */
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * General constructor; the order of first..fourth must match the casts of the case picked by
     * caseIndex.
     */
    public ActionTask3(Object first, Object second, Object third, Object fourth, int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Seed-opening action (case 2): the seed is stored first and the activity second, matching the
     * casts in invoke.
     */
    public ActionTask3(MainActivity mainActivity, String seed, Dimension dim, Edition edition) {
        this(seed, mainActivity, dim, edition, 2);
    }

    /**
     * Language-choice action (case 1): currentLang is stored first and the dialog second.
     */
    public ActionTask3(Dialog dialog, LanguageInfo language, String currentLang, MainActivity mainActivity) {
        this(currentLang, dialog, language, mainActivity, 1);
    }

    /**
     * Account popup action (case 3): avatarUrl first, tier second, activity third, sign-out button
     * fourth.
     */
    public ActionTask3(MainActivity mainActivity, LinearLayout signOutBtn, String avatarUrl, String tier) {
        this(avatarUrl, tier, mainActivity, signOutBtn, 3);
    }

    @Override
    public final Object invoke() {
        try {
            String tierLabel;
            switch (this.caseIndex) {
                case 0:
                    String code = (String) this.first;
                    String verifier = (String) this.second;
                    Context appContext = (Context) this.third;
                    ResultToastHandler onResult = (ResultToastHandler) this.fourth;
                    String resultMessage = null;
                    try {
                        // When no CSRF token is held yet, a 'me' request is tried first; its
                        // failure is swallowed so the exchange below is still attempted.
                        if (NexusHubClient.csrfToken == null) {
                            try {
                                NexusHubClient.callApi("/api/mb?action=me", (JSONObject) null);
                            } catch (Throwable unused) {
                            }
                        }
                        // If the exchange throws, control jumps to the catch and skips the
                        // preference cleanup below, so the stored verifier and start marker
                        // remain.
                        JSONObject reply = NexusHubClient.callApi("/api/mb?action=app-auth-exchange", new JSONObject().put("code", code).put("verifier", verifier));
                        appContext.getSharedPreferences("of", Context.MODE_PRIVATE).edit().remove("auth_verifier").remove("auth_started").apply();
                        NexusHubClient.pendingVerifier = null;
                        // If the exchange reply carries no parsable user, a second 'me' call
                        // supplies it; a null from both still reaches applyUser.
                        UserInfo parsedUser = NexusHubClient.parseUser(reply.optJSONObject("user"));
                        if (parsedUser == null) {
                            parsedUser = NexusHubClient.parseUser(NexusHubClient.callApi("/api/mb?action=me", (JSONObject) null).optJSONObject("user"));
                        }
                        NexusHubClient.applyUser(parsedUser);
                        // Success is judged by currentUser after applyUser, not by the reply
                        // itself, so a reply without a usable user ends in this message.
                        if (NexusHubClient.currentUser == null) {
                            resultMessage = "Sign-in didn't finish. Please try again.";
                        }
                    } catch (Exception e) {
                        // An error is reported only when no user is signed in afterward; the
                        // exception's message is used, or a fixed text when it has none.
                        if (NexusHubClient.currentUser == null) {
                            resultMessage = e.getMessage();
                            if (resultMessage == null) {
                                resultMessage = "Sign-in failed.";
                            }
                        }
                    }
                    // resultMessage stays null on success; the callback receives it on the main
                    // handler's thread.
                    NexusHubClient.mainHandler.post(new FadeEndAction(3, onResult, resultMessage));
                    return Unit.INSTANCE;
                case 1:
                    Dialog pickerDialog = (Dialog) this.second;
                    LanguageInfo language = (LanguageInfo) this.third;
                    String currentLang = (String) this.first;
                    MainActivity mainActivity = (MainActivity) this.fourth;
                    // The dialog is dismissed in every case; the activity is only reset and
                    // recreated when the picked tag differs from currentLang.
                    pickerDialog.dismiss();
                    if (!language.tag.equals(currentLang)) {
                        mainActivity.resetViews();
                        // The tag is written before recreate() so the rebuilt activity reads the
                        // new language from the same preferences.
                        mainActivity.getAppPrefs().edit().putString("lang", language.tag).apply();
                        mainActivity.recreate();
                    }
                    return Unit.INSTANCE;
                case 2:
                    MainActivity activity = (MainActivity) this.second;
                    String seed = (String) this.first;
                    Dimension dimension = (Dimension) this.third;
                    Edition edition = (Edition) this.fourth;
                    TextView seedInput = activity.seedInput;
                    // seedInput is a late-initialised view; while it is null this branch throws
                    // UninitializedPropertyAccessException instead of running.
                    if (seedInput != null) {
                        seedInput.setText(seed);
                        activity.setWorldOpen(false, false);
                        // First version entry of the requested edition
                        Iterator iterator = VersionRegistry.versions.iterator();
                        GameVersion version;
                        // Picks the first registered GameVersion whose edition matches; if none
                        // does, NoSuchElementException is thrown after the seed text and world
                        // state were already set above.
                        do {
                            if (!iterator.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            version = (GameVersion) iterator.next();
                        } while (version.edition != edition);
                        activity.gameVersion = version;
                        activity.dimension = dimension;
                        // Persists the chosen version id and dimension name and drops any stored
                        // verLabel.
                        activity.getAppPrefs().edit().putString("version", activity.gameVersion.id).putString("dim", activity.dimension.name()).remove("verLabel").apply();
                        activity.renderSelectors();
                        // limit is reset to 10 before switching to the FIND page and starting a
                        // fresh search.
                        activity.limit = 10;
                        activity.selectPage(OreCategory.FIND);
                        activity.startSearch(false, false);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("seedInput");
                    throw null;
                case 3:
                    MainActivity accountActivity = (MainActivity) this.third;
                    LinearLayout signOutBtn = (LinearLayout) this.fourth;
                    String avatarUrl = (String) this.first;
                    String tier = (String) this.second;
                    // A null tier falls back to unnamedSeedLabel() for the popup's plan text.
                    if (tier != null) {
                        tierLabel = tier;
                    } else {
                        tierLabel = accountActivity.unnamedSeedLabel();
                    }
                    String accountPlan = accountActivity.getString(R.string.account_plan, tierLabel);
                    Intrinsics.checkNotNullExpressionValue(accountPlan, "getString(...)");
                    // The popup lists two status labels, each paired with an int value, and gets a
                    // LabelTransition built from the sign-out button, activity and avatar URL.
                    MainActivity.showPopup(accountActivity, accountPlan, CollectionsKt.listOf(new Pair[]{new Pair(accountActivity.getString(R.string.account_status_free), 654311423), new Pair(accountActivity.getString(R.string.account_status_renew), -2349530)}), new LabelTransition(signOutBtn, accountActivity, avatarUrl), 4);
                    return Unit.INSTANCE;
                case 4:
                    MainActivity.moveIndicator((MainActivity) this.first, (FrameLayout) this.second, (LinearLayout) this.third, (View) this.fourth, false);
                    return Unit.INSTANCE;
                default:
                    EditText codeInput = (EditText) this.first;
                    TextView status = (TextView) this.second;
                    MainActivity promoActivity = (MainActivity) this.third;
                    IconLabelView redeemBtn = (IconLabelView) this.fourth;
                    // The trimmed text is checked by counting only non-hyphen characters:
                    // 'ABCD-EFGH-IJKL' counts 12 and passes, while an 11-character code fails.
                    String value = StringsKt.trim(codeInput.getText().toString()).toString();
                    Set validLengths = SetsKt.setOf(new Integer[]{12, 16});
                    int rawLength = 0;
                    for (int i = 0; i < value.length(); i++) {
                        if (value.charAt(i) != '-') {
                            rawLength++;
                        }
                    }
                    // A wrong length only shows the error text; nothing is sent.
                    if (!validLengths.contains(rawLength)) {
                        status.setText(promoActivity.getString(R.string.promo_err));
                        status.setTextColor(-495247);
                        status.setVisibility(View.VISIBLE);
                    } else {
                        // A well-formed code with nobody signed in sends the user to the SETTINGS
                        // page and scrolls it to the top when that page is a ScrollView.
                        if (NexusHubClient.currentUser == null) {
                            status.setText(promoActivity.getString(R.string.promo_signin));
                            status.setTextColor(-680437);
                            status.setVisibility(View.VISIBLE);
                            promoActivity.selectPage(OreCategory.SETTINGS);
                            Object settingsPage = promoActivity.pageViews.get(OreCategory.SETTINGS);
                            ScrollView scrollView = settingsPage instanceof ScrollView ? (ScrollView) settingsPage : null;
                            if (scrollView != null) {
                                scrollView.smoothScrollTo(0, 0);
                            }
                        } else {
                            // The redeem button is disabled and dimmed before the request starts
                            // so it can't be pressed again while the call runs.
                            redeemBtn.setEnabled(false);
                            redeemBtn.setAlpha(0.6f);
                            promoActivity.hideKeyboard(codeInput);
                            StatusTextUpdater statusTextUpdater = new StatusTextUpdater(redeemBtn, status, codeInput);
                            // The trimmed value is sent with its hyphens kept; the request is
                            // handed to BillingRequest.runAsync, and its reply goes to
                            // ReplyCallback case 2 with the StatusTextUpdater.
                            BillingRequest.runAsync(new ActionTask2("/api/mb?action=promo-redeem", new JSONObject().put("code", value), new ReplyCallback(2, statusTextUpdater), 0));
                        }
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
