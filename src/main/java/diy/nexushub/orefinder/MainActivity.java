/*
 * Runs the whole app in one activity. onCreate applies the saved language and theme, builds the
 * three pages once into one frame that selectPage switches between, and registers this screen's
 * listeners with NexusHubClient and PremiumManager; resetViews removes them again. The page
 * builders keep their key views in fields, so profileBox, resultsList, savedList and the ore grid
 * are redrawn in place by buildProfile, renderResults, refreshSavedList and renderOreGrid. A
 * search runs from the seed field and world choice through getSeedKey and startSearch into a
 * request tagged with searchId, and renderResults draws whatever items, freeSpots and lockedCount
 * hold. All delayed work goes through handler, so one call in resetViews cancels it.
 */
package diy.nexushub.orefinder;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.PathInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import app.image.ImageLoader;
import app.ui.AccountTask;
import app.ui.ActionTask;
import app.ui.ActionTask2;
import app.ui.ActionTask3;
import app.ui.AdLoadHandler;
import app.ui.AdManager;
import app.ui.BackInvokeCallback;
import app.ui.BackKeyListener;
import app.ui.BillingHelper;
import app.ui.BuyButtonUpdater;
import app.ui.CodeFormatWatcher;
import app.ui.DarkModeTask;
import app.ui.DelayedUiTask;
import app.ui.DialogActionFunction;
import app.ui.DialogDismissAction;
import app.ui.DismissDialogTask;
import app.ui.EditorActionHandler;
import app.ui.FadeOutClickListener;
import app.ui.FadeOutRunnable;
import app.ui.InsetsPaddingListener;
import app.ui.InsetsPaddingListener2;
import app.ui.IntroPreDrawListener;
import app.ui.LanguageInfo;
import app.ui.LayoutTask;
import app.ui.LayoutWidthSync;
import app.ui.LegalText;
import app.ui.LoginAction;
import app.ui.MainActionTask;
import app.ui.MainActivityAction;
import app.ui.MainActivityAction2;
import app.ui.NextPageTask;
import app.ui.NexusHubClient;
import app.ui.OreBadge;
import app.ui.OreCategory;
import app.ui.OreMapper;
import app.ui.OreNames;
import app.ui.PremiumManager;
import app.ui.PurchaseStep;
import app.ui.ResultToastHandler;
import app.ui.RevealAnimTask;
import app.ui.RoundedOutlineProvider;
import app.ui.ScoreReporter;
import app.ui.ScrollToViewListener;
import app.ui.SearchTextWatcher;
import app.ui.StartupTask;
import app.ui.SwipeDismissLayout;
import app.ui.ThemeRecreateTask;
import app.ui.ThemeSelectTask;
import app.ui.ToggleExpandTask;
import app.ui.UserInfo;
import app.ui.VeinSearchCallback;
import app.ui.VersionGroup;
import app.ui.WebViewDismissListener;
import app.ui.WorldSaveTask;
import app.ui.PostedTask;
import app.util.BillingRequest;
import app.weltelor.model.Dimension;
import app.weltelor.model.Edition;
import app.weltelor.model.GameVersion;
import app.weltelor.model.OreType;
import app.weltelor.model.ScanResult;
import app.weltelor.model.ScoredVein;
import app.weltelor.model.SearchKey;
import app.weltelor.model.VersionChoice;
import app.weltelor.model.VersionRegistry;
import app.weltelor.theme.ThemeSettings;
import app.weltelor.ui.ButtonStyle;
import app.weltelor.ui.ClickListener;
import app.weltelor.ui.IconLabelView;
import app.weltelor.ui.LeverView;
import app.weltelor.ui.LoadingRingView;
import app.weltelor.ui.UiUtils;

import app.weltelor.ui.ViewHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * The main screen: the intro, the FIND, ORES and SETTINGS pages with the bottom bar, the account
 * profile, the language list, the terms and privacy sheets and the Premium dialog. The search part
 * (world form, ores, results, saved seeds) is further down.
 */
public final class MainActivity extends Activity {
    /** The window snapshot taken before a theme recreate; the next onCreate fades it out. */
    public static Bitmap themeSnapshot;
    /** The live main screen, for WebAuthActivity's sign-in result. */
    static MainActivity current;
    /**
     * Every delayed step of this screen is posted here: popup fades, row entrances, cooldown
     * ticks, the theme fade and refreshTask. That is why resetViews can cancel them all at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The lazy runs its initializer on the first getAppPrefs call. getAppPrefs casts the result,
     * so the initializer must produce a SharedPreferences.
     */
    public final Lazy prefs = LazyKt.lazy(new MainActivityAction2(this, 0));
    /**
     * EnumMap iterates in OreCategory order, so pages are added to the frame, and visited by
     * selectPage, in that fixed order.
     */
    public final Map<OreCategory, View> pageViews = new EnumMap<>(OreCategory.class);
    public final Map<OreCategory, TextView> tabViews = new EnumMap<>(OreCategory.class);
    public final ArrayList<LanguageInfo> languages = new ArrayList<>();
    /**
     * Both listeners are kept in fields so that resetViews removes the same instances that
     * onCreate added to the shared static lists.
     */
    public final MainActivityAction2 userListener = new MainActivityAction2(this, 1);
    public final MainActivityAction2 premiumListener = new MainActivityAction2(this, 2);
    public OreCategory currentPage = OreCategory.FIND;
    public FrameLayout rootLayout;
    /** The snapshot overlay shown over the new theme until it fades. */
    public FrameLayout snapshotOverlay;
    public LinearLayout profileBox;
    /** Fades out the newest popup (showPopup); closePopup runs it. */
    public FadeOutRunnable popupFade;
    /** True while an e-mail sign-in runs, so the profile form is not rebuilt under it. */
    public boolean emailSignInRunning;
    /** The Premium plan picked in the info dialog: true the one-off unlock, false the weekly plan. */
    public boolean useCustomName = true;

    public final SharedPreferences getAppPrefs() {
        return (SharedPreferences) this.prefs.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = this;
        SharedPreferences prefs = getAppPrefs();
        // The saved language ("" follows the system) and theme apply before any view is built.
        String lang = prefs.getString("lang", "");
        // An empty or missing "lang" takes the system's first locale. Any other value is read as a
        // BCP 47 tag, so "pt-BR" gives Portuguese for Brazil.
        Locale locale = lang == null || lang.length() == 0 ? Resources.getSystem().getConfiguration().getLocales().get(0) : Locale.forLanguageTag(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration(getResources().getConfiguration());
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // Every value other than "light", including a missing key, turns the dark theme on.
        ThemeSettings.dark = !"light".equals(prefs.getString("theme", "dark"));
        // PremiumManager is handed the preferences and context before the pages are built, because
        // the page builders query it.
        PremiumManager.prefs = prefs;
        PremiumManager.appContext = getApplicationContext();
        UiUtils.loadSounds(this);
        // The system entry comes first with an empty tag. buildSettingsPage uses its name as the
        // fallback, and fillSearchList marks it as chosen when no language is saved.
        languages.add(new LanguageInfo("", "", getString(R.string.main_language_system), "System default"));
        // The table is flat groups of four strings: tag, two-letter country code, native name and
        // English name. The loop below steps by 4, so the table length must stay a multiple of 4,
        // or table[i + 3] runs past the end.
        String[] table = {"en", "GB", "English", "English", "de", "DE", "Deutsch", "German", "es", "ES", "Español", "Spanish",
                "fr", "FR", "Français", "French", "it", "IT", "Italiano", "Italian", "nl", "NL", "Nederlands", "Dutch",
                "pl", "PL", "Polski", "Polish", "pt-BR", "BR", "Português (Brasil)", "Portuguese (Brazil)", "ru", "RU", "Русский", "Russian",
                "tr", "TR", "Türkçe", "Turkish", "uk", "UA", "Українська", "Ukrainian", "ja", "JP", "日本語", "Japanese",
                "ko", "KR", "한국어", "Korean", "zh-CN", "CN", "简体中文", "Chinese (Simplified)"};
        for (int i = 0; i < table.length; i += 4) {
            languages.add(new LanguageInfo(table[i], table[i + 1], table[i + 2], table[i + 3]));
        }

        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the window draws behind the system bars. The insets listener on root
            // then receives the insets that the views must keep clear of.
            window.setDecorFitsSystemWindows(false);
        }
        int background = ThemeSettings.color(0xFF1B1B1CL, 0xFFE4E4E4L);
        window.getDecorView().setBackgroundColor(background);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(background);
        rootLayout = root;
        LinearLayout main = ViewHelpers.verticalLayout(this, Gravity.START);
        FrameLayout pages = new FrameLayout(this);
        // Mask 61 takes only height and weight from the arguments, so the pages get height 0 and
        // weight 1 and fill everything above the bar.
        main.addView(pages, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 61));
        pageViews.put(OreCategory.FIND, buildFindPage());
        pageViews.put(OreCategory.ORES, buildOresPage());
        pageViews.put(OreCategory.SETTINGS, buildSettingsPage());
        // All three pages share one frame at full size; selectPage leaves only one of them
        // visible.
        for (View page : pageViews.values()) {
            pages.addView(page, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The bottom bar: one tab a page.
        LinearLayout bar = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(ThemeSettings.color(4281414195L, 4291217094L));
        int[] labels = {R.string.main_tab_find, R.string.main_tab_ores, R.string.main_tab_settings};
        for (OreCategory page : OreCategory.values()) {
            // labels is indexed by ordinal, so its order must match the OreCategory constants.
            TextView tab = ViewHelpers.textView(this, getString(labels[page.ordinal()]), 13.5f, ThemeSettings.subtitleColor(), 700);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, ViewHelpers.dp(this, 13), 0, ViewHelpers.dp(this, 13));
            tab.setOnClickListener(new ClickListener(tab, new MainActionTask(5, this, page)));
            tabViews.put(page, tab);
            // Mask 2 keeps width 0, weight 1 and the 4 dp margins and defaults only the height, so
            // the three tabs share the bar equally.
            bar.addView(tab, ViewHelpers.linearParams(this, 0, 0, 4, 4, 4, 4, 1.0f, 2));
        }
        main.addView(bar);
        root.addView(main, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOnApplyWindowInsetsListener(new InsetsPaddingListener(this, main, bar, 0));
        selectPage(OreCategory.FIND);

        // A fresh start has no saved state and plays the intro. A recreate, such as after a theme
        // change, skips it and may show the snapshot instead.
        if (savedInstanceState == null) {
            // The intro over the main content: the ring logo, then the title and subtitle, then the reveal.
            FrameLayout fadeView = new FrameLayout(this);
            fadeView.setBackgroundColor(background);
            // A clickable cover swallows taps during the intro, so they never reach the pages
            // underneath.
            fadeView.setClickable(true);
            LinearLayout header = ViewHelpers.verticalLayout(this, Gravity.CENTER_HORIZONTAL);
            LoadingRingView ring = new LoadingRingView(this);
            // Mask 124 takes width and height from the arguments (200 dp each) and defaults the
            // margins and weight.
            header.addView(ring, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 200), ViewHelpers.dp(this, 200), 0, 0, 0, 0, 0.0f, 124));
            TextView title = ViewHelpers.textView(this, getString(R.string.app_name), 30.0f, ThemeSettings.titleColor(), 800);
            TextView subtitle = ViewHelpers.textView(this, getString(R.string.main_intro_subtitle), 14.0f, ThemeSettings.subtitleColor(), 500);
            for (TextView text : new TextView[]{title, subtitle}) {
                text.setGravity(Gravity.CENTER);
                text.setAlpha(0.0f);
                text.setTranslationY(ViewHelpers.dpFloat(this, 14.0f));
                // Mask 122 takes the width (WRAP_CONTENT) and the 10 dp top margin from the
                // arguments.
                header.addView(text, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 10, 0, 0, 0, 0.0f, 122));
            }
            fadeView.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            root.addView(fadeView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // main starts invisible, 24 dp lower and at 96 % scale; these are the start values
            // handed to the reveal below.
            main.setAlpha(0.0f);
            main.setTranslationY(ViewHelpers.dpFloat(this, 24.0f));
            main.setScaleX(0.96f);
            main.setScaleY(0.96f);
            PathInterpolator interpolator = new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f);
            RevealAnimTask reveal = new RevealAnimTask(new Ref.BooleanRef(), header, this, interpolator, fadeView, main, root);
            // The listener is attached to the pre-draw pass, which follows the first layout, so
            // the intro views have their sizes when it runs.
            root.getViewTreeObserver().addOnPreDrawListener(new IntroPreDrawListener(root, this, reveal, ring, title, interpolator, subtitle));
        } else if (themeSnapshot != null) {
            // After a theme change the old window's snapshot lies over the new one and fades out.
            FrameLayout snapshot = new FrameLayout(this);
            ImageView image = new ImageView(this);
            image.setImageBitmap(themeSnapshot);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            snapshot.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            root.addView(snapshot, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            snapshotOverlay = snapshot;
            // Clearing the static snapshot means a later recreate without a new snapshot shows no
            // stale image and frees the bitmap reference.
            themeSnapshot = null;
            // Until the overlay is faded, snapshotOverlay stays set, and a back press calls
            // fadeOutSnapshot instead of leaving.
            handler.postDelayed(new ThemeRecreateTask(this, snapshot), 120L);
        }
        setContentView(root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 back presses come through this dispatcher callback; older versions reach
            // handleBack through onBackPressed.
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, new BackInvokeCallback(this));
        }

        // These registrations live in static collections; resetViews takes them out again when the
        // screen is destroyed or its theme changes.
        NexusHubClient.seenKeys.add(userListener);
        PremiumManager.pendingActions.add(premiumListener);
        BillingRequest.runAsync(new AccountTask(0));
        BillingRequest.runAsync(new StartupTask(0, prefs));
        AdManager.requestConsent(this);
        BillingHelper.connect(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onDestroy clears current only when it still points to itself, so a newer instance that
        // set current first is not undone.
        current = this;
        // Back from the browser while a sign-in is pending: claim it (ActionTask2 2 retries a few times).
        SharedPreferences prefs = getAppPrefs();
        String verifier = prefs.getString("auth_verifier", null);
        // The claim runs only when no user is signed in and the flow started less than 600000 ms
        // (10 minutes) ago; a sign-in started 11 minutes earlier is left alone.
        if (verifier != null && NexusHubClient.currentUser == null && System.currentTimeMillis() - prefs.getLong("auth_started", 0L) < 600000L) {
            BillingRequest.runAsync(new ActionTask2(verifier, prefs, new ResultToastHandler(this, 3), 2));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the posted work and unregisters the listeners before the activity goes, so no
        // callback reaches a destroyed screen.
        resetViews();
        if (current == this) {
            current = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /** Back leaves the theme snapshot first, then other pages for FIND, then the app. */
    public final void handleBack() {
        // The order matters: an open theme snapshot is faded first, then any page other than FIND
        // returns to FIND, and only FIND itself finishes the activity.
        if (snapshotOverlay != null) {
            fadeOutSnapshot();
        } else if (currentPage != OreCategory.FIND) {
            selectPage(OreCategory.FIND);
        } else {
            finish();
        }
    }

    public final void selectPage(OreCategory page) {
        currentPage = page;
        for (Map.Entry<OreCategory, View> entry : pageViews.entrySet()) {
            // GONE rather than INVISIBLE, so the hidden pages take no space and no layout.
            entry.getValue().setVisibility(entry.getKey() == page ? View.VISIBLE : View.GONE);
        }
        int accent = ThemeSettings.accentColor();
        for (Map.Entry<OreCategory, TextView> entry : tabViews.entrySet()) {
            boolean on = entry.getKey() == page;
            entry.getValue().setTextColor(on ? accent : ThemeSettings.subtitleColor());
            // Only the selected tab gets a rounded background; the others have theirs set to null.
            entry.getValue().setBackground(on ? ViewHelpers.roundedRect(this, ThemeSettings.rippleColor(), 12.0f, 0.0f, 0) : null);
        }
        if (rootLayout != null) {
            // rootLayout is set in onCreate before the first selectPage call; the check guards any
            // call made before that.
            hideKeyboard(rootLayout);
        }
    }

    /** Closes the popup a choice was made in (MainActivityAction 0). */
    public final void closePopup() {
        // popupFade holds only the newest popup's fade; older popups still close through their own
        // delayed posts.
        if (popupFade != null) {
            popupFade.run();
        }
    }

    /** Applies a changed world choice (posted after the last edition change). */
    public final void refresh() {
        applyInputs();
    }

    public final void fadeOutSnapshot() {
        FrameLayout container = snapshotOverlay;
        if (container == null) {
            return;
        }
        // Clearing the field first means a second back press or call returns early instead of
        // starting another fade.
        snapshotOverlay = null;
        container.animate().alpha(0.0f).setDuration(380L).withEndAction(new PostedTask(8, container)).start();
    }

    /** Stops what this screen has queued or registered before it is replaced. */
    public final void resetViews() {
        // A null token removes every callback and message on this handler, including cooldown
        // ticks and the row entrance chain.
        handler.removeCallbacksAndMessages(null);
        NexusHubClient.seenKeys.remove(userListener);
        PremiumManager.pendingActions.remove(premiumListener);
        NexusHubClient.errorListener = null;
    }

    public final void prepareThemeChange() {
        if (rootLayout != null) {
            hideKeyboard(rootLayout);
        }
        resetViews();
    }

    public final void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public final void hideKeyboard(View view) {
        // hideSoftInputFromWindow needs a window token, which the view only has while attached;
        // clearFocus below runs either way.
        InputMethodManager manager = getSystemService(InputMethodManager.class);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }

    /** Web pages open in a dialog with a WebView; other links (mailto) go to the app that takes them. */
    public final void openUrl(String url) {
        // Only https pages open in the in-app WebView dialog. Anything else, http included, goes
        // out through a VIEW intent.
        if (url.startsWith("https://")) {
            Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
            WebView webView = new WebView(this);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
            dialog.setContentView(webView);
            dialog.setOnDismissListener(new WebViewDismissListener(webView));
            dialog.show();
            return;
        }
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            showToast(getString(R.string.main_no_app));
        }
    }

    /** The round close button of the sheets and dialogs. */
    public final FrameLayout createCloseButton(Function0 onClose) {
        FrameLayout button = new FrameLayout(this);
        // The 18 dp radius makes the button a circle at 36 dp square, as in showLegal, and nearly
        // round at 34 dp, as in the dialogs.
        button.setBackground(ViewHelpers.withRipple(this, ViewHelpers.roundedRect(this, ThemeSettings.rippleColor(), 18.0f, 0.0f, 0), ThemeSettings.rippleColor()));
        TextView cross = ViewHelpers.textView(this, "✕", 15.0f, ThemeSettings.subtitleColor(), 700);
        cross.setGravity(Gravity.CENTER);
        button.addView(cross, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        button.setClickable(true);
        button.setOnClickListener(new ClickListener(button, onClose));
        return button;
    }

    public final EditText createSearchField(String hint, int icon) {
        // The search and input fields differ only in corner radius: 22 dp gives a pill shape, 10
        // dp a card.
        return createField(hint, icon, 22.0f);
    }

    public final EditText createInputField(String hint, int icon) {
        return createField(hint, icon, 10.0f);
    }

    private EditText createField(String hint, int icon, float radius) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        field.setTextColor(ThemeSettings.titleColor());
        field.setHintTextColor(ThemeSettings.subtitleColor());
        field.setBackground(ViewHelpers.roundedRect(this, ThemeSettings.color(4280163871L, 4293651435L), radius, 1.0f, ThemeSettings.borderColor()));
        field.setPadding(ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 12));
        Drawable drawable = getDrawable(icon);
        if (drawable != null) {
            // mutate gives this field its own drawable state, so the tint does not change other
            // users of the same resource.
            drawable = drawable.mutate();
            drawable.setTint(ThemeSettings.subtitleColor());
            // Explicit bounds are required, because setCompoundDrawablesRelative uses the
            // drawable's bounds rather than its intrinsic size.
            drawable.setBounds(0, 0, ViewHelpers.dp(this, 18), ViewHelpers.dp(this, 18));
            field.setCompoundDrawablesRelative(drawable, null, null, null);
            field.setCompoundDrawablePadding(ViewHelpers.dp(this, 10));
        }
        return field;
    }

    /** A message card at the top that fades after a while or on a tap; items become buttons whose index goes to onPick. */
    public static void showPopup(MainActivity activity, String message, List items, Function1 onPick, int mask) {
        FrameLayout root = activity.rootLayout;
        LinearLayout card = ViewHelpers.verticalLayout(activity, Gravity.CENTER_HORIZONTAL);
        card.setBackground(UiUtils.createBorder(activity));
        card.setPadding(ViewHelpers.dp(activity, 18), ViewHelpers.dp(activity, 14), ViewHelpers.dp(activity, 18), ViewHelpers.dp(activity, 16));
        TextView text = ViewHelpers.textView(activity, message, 15.0f, ThemeSettings.titleColor(), 700);
        text.setGravity(Gravity.CENTER);
        card.addView(text);
        FadeOutRunnable fade = new FadeOutRunnable(card, activity.getResources().getDisplayMetrics().density, root);
        // Each new popup replaces the stored fade, so closePopup acts on the newest card only.
        activity.popupFade = fade;
        if (items != null) {
            LinearLayout row = ViewHelpers.horizontalLayout(activity, Gravity.CENTER);
            for (int i = 0; i < items.size(); i++) {
                Pair item = (Pair) items.get(i);
                int color = (Integer) item.getSecond();
                // An opaque button colour (alpha 255) gets white text, and any translucent colour
                // gets the title colour. For example, 0xFF4CAF50 gives white and 0 gives the title
                // colour.
                TextView choice = ViewHelpers.textView(activity, (String) item.getFirst(), 14.0f, (color >>> 24) == 255 ? -1 : ThemeSettings.titleColor(), 700);
                choice.setGravity(Gravity.CENTER);
                choice.setPadding(ViewHelpers.dp(activity, 10), ViewHelpers.dp(activity, 10), ViewHelpers.dp(activity, 10), ViewHelpers.dp(activity, 10));
                choice.setBackground(ViewHelpers.withRipple(activity, ViewHelpers.roundedRect(activity, color, 10.0f, 0.0f, 0), ThemeSettings.rippleColor()));
                // Each choice carries its index i, so onPick receives the position of the picked
                // pair in items.
                choice.setOnClickListener(new ClickListener(choice, new MainActivityAction(activity, onPick, i, 0)));
                // Mask 46 keeps width 0, weight 1 and the start margin, so the buttons share the
                // row with 8 dp gaps and none before the first.
                row.addView(choice, ViewHelpers.linearParams(activity, 0, 0, 0, 0, i == 0 ? 0 : 8, 0, 1.0f, 46));
            }
            card.addView(row, ViewHelpers.linearParams(activity, 0, 0, 12, 0, 0, 0, 0.0f, 123));
        }
        // A tap anywhere on the card starts the same fade as the timer.
        card.setOnClickListener(new FadeOutClickListener(fade));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
        params.setMargins(ViewHelpers.dp(activity, 16), ViewHelpers.dp(activity, 56), ViewHelpers.dp(activity, 16), 0);
        root.addView(card, params);
        card.setAlpha(0.0f);
        card.setTranslationY(-ViewHelpers.dpFloat(activity, 40.0f));
        card.animate().alpha(1.0f).translationY(0.0f).setDuration(260L).setInterpolator(new DecelerateInterpolator(2.0f)).start();
        // A card with choices stays up for 6 s, and a plain message for 2.6 s.
        activity.handler.postDelayed(fade, items != null ? 6000L : 2600L);
    }

    // ---- Sheets ----

    public static void dismissDialog(View sheet, FrameLayout scrim, Dialog dialog) {
        closeSheet(sheet, scrim, dialog, 0);
    }

    public static void dismissListDialog(LinearLayout sheet, FrameLayout scrim, Dialog dialog) {
        closeSheet(sheet, scrim, dialog, 1);
    }

    /** Closes the version sheet after a pick. */
    public static void closeVersionSheet(LinearLayout sheet, FrameLayout scrim, Dialog dialog) {
        closeSheet(sheet, scrim, dialog, 1);
    }

    // The sheet slides down and the scrim fades, then the dialog goes.
    private static void closeSheet(View sheet, FrameLayout scrim, Dialog dialog, int kind) {
        // The sheet slides down by its own height while the scrim fades, both over 240 ms. The
        // dialog is dismissed only when the scrim's fade ends, so the animation stays visible.
        sheet.animate().translationY((float) sheet.getHeight()).setDuration(240L).setInterpolator(new AccelerateInterpolator(1.6f)).start();
        scrim.animate().alpha(0.0f).setDuration(240L).withEndAction(new DismissDialogTask(dialog, kind)).start();
    }

    /** The terms or privacy text in a full-height sheet that a downward swipe, back or the close button dismiss. */
    public final void showLegal(String title, List sections) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_NoActionBar);
        FrameLayout scrim = new FrameLayout(this);
        scrim.setBackgroundColor(ThemeSettings.color(3422552064L, 2281701376L));
        // The three refs are empty now and filled further down, because the swipe layout needs
        // them at construction, before the close button and the dismiss action exist.
        Ref.ObjectRef target = new Ref.ObjectRef();
        Ref.ObjectRef scrollTarget = new Ref.ObjectRef();
        Ref.ObjectRef onDismiss = new Ref.ObjectRef();
        SwipeDismissLayout sheet = new SwipeDismissLayout(this, target, scrollTarget, onDismiss);
        GradientDrawable background = new GradientDrawable();
        background.setColor(ThemeSettings.color(4281414195L, 4291217094L));
        float radius = ViewHelpers.dpFloat(this, 28.0f);
        // GradientDrawable takes radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded.
        background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
        sheet.setBackground(background);
        sheet.setClickable(true);
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        scrollTarget.element = scroll;
        LinearLayout content = ViewHelpers.verticalLayout(this, Gravity.START);
        content.setPadding(ViewHelpers.dp(this, 24), ViewHelpers.dp(this, 18), ViewHelpers.dp(this, 24), ViewHelpers.dp(this, 24));
        // Mask 91 takes the 4 dp top and the 48 dp end margin, which keeps the title clear of the
        // close button.
        content.addView(ViewHelpers.textView(this, title, 22.0f, ThemeSettings.titleColor(), 700), ViewHelpers.linearParams(this, 0, 0, 4, 0, 0, 48, 0.0f, 91));
        for (Object section : sections) {
            Pair pair = (Pair) section;
            // Each section is a Pair of heading and body text.
            content.addView(ViewHelpers.textView(this, (String) pair.getFirst(), 16.0f, ThemeSettings.titleColor(), 700), ViewHelpers.linearParams(this, 0, 0, 20, 0, 0, 0, 0.0f, 123));
            TextView body = ViewHelpers.textView(this, (String) pair.getSecond(), 14.0f, ThemeSettings.subtitleColor(), 400);
            body.setLineSpacing(0.0f, 1.25f);
            content.addView(body, ViewHelpers.linearParams(this, 0, 0, 6, 0, 0, 0, 0.0f, 123));
        }
        scroll.addView(content);
        sheet.addView(scroll, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The close button and the swipe get separate DialogActionFunction kinds, 0 and 1.
        FrameLayout close = createCloseButton(new DialogActionFunction(sheet, scrim, dialog, 0));
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewHelpers.dp(this, 36), ViewHelpers.dp(this, 36), Gravity.TOP | Gravity.END);
        closeParams.setMargins(0, ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 14), 0);
        sheet.addView(close, closeParams);
        target.element = close;
        onDismiss.element = new DialogActionFunction(sheet, scrim, dialog, 1);
        FrameLayout.LayoutParams sheetParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        sheetParams.topMargin = ViewHelpers.dp(this, 12);
        scrim.addView(sheet, sheetParams);
        scrim.setOnApplyWindowInsetsListener(new InsetsPaddingListener2(sheet, this, content));
        dialog.setContentView(scrim);
        // The hardware back key reaches the sheet through this key listener, because the dialog,
        // not the activity, has focus.
        dialog.setOnKeyListener(new BackKeyListener(sheet, scrim, dialog, 0));
        Window window = dialog.getWindow();
        if (window != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(false);
            }
            // A transparent window leaves only the scrim's colour. Window animations are off
            // because the scrim and sheet run their own.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setWindowAnimations(0);
        }
        scrim.setAlpha(0.0f);
        // The sheet starts one full screen height below its place and slides up over 380 ms while
        // the scrim fades in over 200 ms.
        sheet.setTranslationY((float) getResources().getDisplayMetrics().heightPixels);
        dialog.show();
        scrim.animate().alpha(1.0f).setDuration(200L).start();
        sheet.animate().translationY(0.0f).setDuration(380L).setInterpolator(new DecelerateInterpolator(2.2f)).start();
    }

    // ---- Language list ----

    /** Adds a row for each language whose names or tag hold the query; a pick saves it and recreates (ActionTask3 1). */
    public static void fillSearchList(LinearLayout list, MainActivity activity, String currentLang, Dialog dialog, String query) {
        // Lowercasing with Locale.ROOT keeps matching independent of the current locale, such as
        // Turkish dotted i. An empty query matches every language.
        String needle = query.toLowerCase(Locale.ROOT);
        int accent = ThemeSettings.accentColor();
        for (LanguageInfo language : activity.languages) {
            // The searched text joins native name, English name and tag, so "brasil", "portuguese"
            // or "pt-br" all find the Brazilian entry.
            if (!(language.name + " " + language.englishName + " " + language.tag).toLowerCase(Locale.ROOT).contains(needle)) {
                continue;
            }
            boolean selected = language.tag.equals(currentLang);
            LinearLayout row = ViewHelpers.horizontalLayout(activity, Gravity.CENTER_VERTICAL);
            row.setPadding(ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 10), ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 10));
            row.setBackground(ViewHelpers.withRipple(activity, ViewHelpers.roundedRect(activity, selected ? ThemeSettings.rippleColor() : 0, 12.0f, 0.0f, 0), ThemeSettings.rippleColor()));
            String code = language.countryCode;
            // Each letter maps to its Unicode regional indicator symbol (0x1F1E6 plus its offset
            // from 'A'), and two of them render as a flag, so "GB" gives a flag pair. A code that
            // is not two letters gets the globe.
            String flag = code.length() == 2 ? new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A')) + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A')) : "🌐";
            row.addView(ViewHelpers.textView(activity, flag, 20.0f, ThemeSettings.titleColor(), 400), ViewHelpers.linearParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 12, 0.0f, 94));
            LinearLayout names = ViewHelpers.verticalLayout(activity, Gravity.START);
            names.addView(ViewHelpers.textView(activity, language.name, 15.0f, ThemeSettings.titleColor(), 600));
            names.addView(ViewHelpers.textView(activity, language.englishName, 12.0f, ThemeSettings.subtitleColor(), 400), ViewHelpers.linearParams(activity, 0, 0, 3, 0, 0, 0, 0.0f, 123));
            // Mask 62 takes width 0 and weight 1, so the names take the room left between the flag
            // and the tick.
            row.addView(names, ViewHelpers.linearParams(activity, 0, 0, 0, 0, 0, 0, 1.0f, 62));
            if (selected) {
                row.addView(ViewHelpers.textView(activity, "✓", 17.0f, accent, 700));
            }
            row.setOnClickListener(new ClickListener(row, new ActionTask3(dialog, language, currentLang, activity)));
            list.addView(row, ViewHelpers.linearParams(activity, 0, 0, 4, 0, 0, 0, 0.0f, 123));
        }
    }

    public static void applyFilter(LinearLayout list, MainActivity activity, String currentLang, Dialog dialog, String query) {
        // The rows are removed first, so the query's matches replace the previous list instead of
        // adding to it.
        list.removeAllViews();
        fillSearchList(list, activity, currentLang, dialog, query);
    }

    // ---- Settings page ----

    private View buildSettingsPage() {
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout column = ViewHelpers.verticalLayout(this, Gravity.START);
        column.setPadding(ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 28));
        FrameLayout head = new FrameLayout(this);
        head.addView(ViewHelpers.textView(this, getString(R.string.main_tab_settings), 26.0f, ThemeSettings.titleColor(), 800), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        // The quick theme switch: the disc spins away and the screen recreates in the other theme.
        FrameLayout themeButton = new FrameLayout(this);
        themeButton.setBackground(ViewHelpers.roundedRect(this, ThemeSettings.color(4281414195L, 4291217094L), 20.0f, 1.0f, ThemeSettings.borderColor()));
        ImageView disc = new ImageView(this);
        // An 18 dp disc with a 9 dp radius is a circle; its colour depends on the current theme.
        disc.setImageDrawable(ViewHelpers.roundedRect(this, ThemeSettings.dark ? 0xFFFFD54F : 0xFF37474F, 9.0f, 0.0f, 0));
        themeButton.addView(disc, new FrameLayout.LayoutParams(ViewHelpers.dp(this, 18), ViewHelpers.dp(this, 18), Gravity.CENTER));
        themeButton.setOnClickListener(new ClickListener(themeButton, new ActionTask2(disc, themeButton, this, 5)));
        head.addView(themeButton, new FrameLayout.LayoutParams(ViewHelpers.dp(this, 40), ViewHelpers.dp(this, 40), Gravity.END | Gravity.CENTER_VERTICAL));
        column.addView(head);

        profileBox = ViewHelpers.verticalLayout(this, Gravity.START);
        profileBox.setBackground(UiUtils.createBorder(this));
        profileBox.setPadding(ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 18));
        column.addView(profileBox, ViewHelpers.linearParams(this, 0, 0, 16, 0, 0, 0, 0.0f, 123));
        // profileBox must be set before this call, because buildProfile returns without drawing
        // when it is null.
        buildProfile();

        // Mask 107 takes the 22 dp top and 4 dp start margin from the arguments.
        column.addView(sectionLabel(getString(R.string.main_section_app)), ViewHelpers.linearParams(this, 0, 0, 22, 0, 4, 0, 0.0f, 107));
        LinearLayout themeRow = settingsRow(getString(R.string.main_theme), null, null);
        String[] themes = {"dark", "light"};
        for (int i = 0; i < 2; i++) {
            // Chip 0 is dark and chip 1 light; the selected chip is the one matching
            // ThemeSettings.dark.
            boolean selected = ThemeSettings.dark == (i == 0);
            int accent = ThemeSettings.accentColor();
            LinearLayout chip = ViewHelpers.horizontalLayout(this, Gravity.CENTER);
            chip.setPadding(ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 7), ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 7));
            chip.setBackground(ViewHelpers.roundedRect(this, 0, 16.0f, 1.0f, selected ? accent : ThemeSettings.borderColor()));
            chip.addView(ViewHelpers.textView(this, getString(i == 0 ? R.string.main_theme_dark : R.string.main_theme_light), 13.5f, selected ? accent : ThemeSettings.titleColor(), 700));
            chip.setOnClickListener(new ClickListener(chip, new ActionTask(selected, chip, this, themes[i])));
            // Mask 110 keeps WRAP_CONTENT width and an 8 dp start margin, so the chips line up
            // after the label.
            themeRow.addView(chip, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 8, 0, 0.0f, 110));
        }
        column.addView(themeRow, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        String lang = getAppPrefs().getString("lang", "");
        String langName = languages.get(0).name;
        // A saved tag that is in no entry keeps the system entry's name.
        for (LanguageInfo language : languages) {
            if (language.tag.equals(lang)) {
                langName = language.name;
            }
        }
        column.addView(settingsRow(getString(R.string.main_language), langName, new MainActivityAction2(this, 5)), ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));

        column.addView(sectionLabel(getString(R.string.main_section_more)), ViewHelpers.linearParams(this, 0, 0, 22, 0, 4, 0, 0.0f, 107));
        column.addView(settingsRow(getString(R.string.main_discord), null, new MainActivityAction2(this, 6)), ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        column.addView(settingsRow(getString(R.string.main_website), null, new MainActivityAction2(this, 7)), ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        column.addView(settingsRow(getString(R.string.main_contact), "support@keystone.example", new MainActionTask(this, "support@keystone.example")), ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        String terms = getString(R.string.main_terms);
        String privacy = getString(R.string.main_privacy);
        // The lambdas capture the resolved title strings, so the sheet shows the same text as the
        // row.
        column.addView(settingsRow(terms, null, () -> {
            showLegal(terms, LegalText.termsSections);
            return Unit.INSTANCE;
        }), ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        column.addView(settingsRow(privacy, null, () -> {
            showLegal(privacy, LegalText.privacySections);
            return Unit.INSTANCE;
        }), ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        scroll.addView(column);
        return scroll;
    }

    private TextView sectionLabel(String text) {
        // Uppercasing with Locale.ROOT gives the same result in every locale.
        TextView label = ViewHelpers.textView(this, text.toUpperCase(Locale.ROOT), 11.0f, ThemeSettings.color(4289243304L, 4284440415L), 700);
        label.setLetterSpacing(0.12f);
        return label;
    }

    private LinearLayout settingsRow(String label, String value, Function0 action) {
        LinearLayout row = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        row.setPadding(ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 12));
        row.setMinimumHeight(ViewHelpers.dp(this, 50));
        GradientDrawable face = ViewHelpers.roundedRect(this, ThemeSettings.color(4281414195L, 4291217094L), 12.0f, 1.0f, ThemeSettings.borderColor());
        // Rows without an action get no ripple and, below, no click listener.
        row.setBackground(action == null ? face : ViewHelpers.withRipple(this, face, ThemeSettings.rippleColor()));
        // Mask 62 gives the label weight 1, which pushes the optional value text to the row's end.
        row.addView(ViewHelpers.textView(this, label, 15.0f, ThemeSettings.titleColor(), 600), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        if (value != null) {
            row.addView(ViewHelpers.textView(this, value, 13.5f, ThemeSettings.subtitleColor(), 500));
        }
        if (action != null) {
            row.setOnClickListener(new ClickListener(row, action));
        }
        return row;
    }

    // ---- Account ----

    /** The profile box: the signed-in user with sign-out, or the sign-in choices; then Premium. */
    public final void buildProfile() {
        LinearLayout box = profileBox;
        // The box is left as it is while an e-mail sign-in runs, so the form being used is not
        // replaced under it.
        if (box == null || emailSignInRunning) {
            return;
        }
        box.removeAllViews();
        SharedPreferences prefs = getAppPrefs();
        UserInfo user = NexusHubClient.currentUser;
        if (user != null) {
            LinearLayout head = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
            ImageView avatar = new ImageView(this);
            Bitmap picture = NexusHubClient.avatarBitmap;
            if (picture != null) {
                avatar.setImageBitmap(picture);
            } else {
                avatar.setImageResource(R.drawable.ic_account);
            }
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            avatar.setClipToOutline(true);
            avatar.setOutlineProvider(new RoundedOutlineProvider(this));
            head.addView(avatar, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 48), ViewHelpers.dp(this, 48), 0, 0, 0, 12, 0.0f, 92));
            LinearLayout names = ViewHelpers.verticalLayout(this, Gravity.START);
            names.addView(ViewHelpers.textView(this, user.name, 17.0f, ThemeSettings.titleColor(), 700));
            // Premium users see the Premium label. Others see the tier with its first letter
            // uppercased ("free" becomes "Free"), which needs a non-empty tier.
            String tier = PremiumManager.isPremium() ? getString(R.string.main_tier_premium) : user.tier.substring(0, 1).toUpperCase(Locale.ROOT) + user.tier.substring(1);
            names.addView(ViewHelpers.textView(this, tier, 13.0f, PremiumManager.isPremium() ? 0xFFFFC83D : ThemeSettings.subtitleColor(), 600), ViewHelpers.linearParams(this, 0, 0, 4, 0, 0, 0, 0.0f, 123));
            head.addView(names, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
            box.addView(head);
            IconLabelView signOut = new IconLabelView(this, getString(R.string.main_sign_out), null, 46, 15.0f);
            signOut.setStyle(ButtonStyle.STONE);
            signOut.setOnClickListener(new ClickListener(signOut, new StartupTask(1, signOut)));
            box.addView(signOut, ViewHelpers.linearParams(this, 0, 0, 14, 0, 0, 0, 0.0f, 123));
        } else {
            box.addView(ViewHelpers.textView(this, getString(R.string.main_account_title), 18.0f, ThemeSettings.titleColor(), 700));
            TextView intro = ViewHelpers.textView(this, getString(R.string.main_account_subtitle), 13.0f, ThemeSettings.subtitleColor(), 400);
            intro.setLineSpacing(0.0f, 1.2f);
            box.addView(intro, ViewHelpers.linearParams(this, 0, 0, 6, 0, 0, 0, 0.0f, 123));
            // The sign-in providers: Google always, Apple when the server lists it (StartupTask 0).
            List<OreBadge> providers = new ArrayList<>();
            providers.add(new OreBadge("google", getString(R.string.main_provider_google), R.drawable.ic_account, ViewHelpers.roundedRect(this, -1, 10.0f, 1.0f, -3355444)));
            if (prefs.getBoolean("apple_on", false)) {
                providers.add(new OreBadge("apple", getString(R.string.main_provider_apple), R.drawable.ic_account, ViewHelpers.roundedRect(this, -16777216, 10.0f, 1.0f, -12303292)));
            }
            for (OreBadge badge : providers) {
                // The provider with the dark button gets white text (-1); the one with the light
                // button gets dark text.
                int textColor = badge.id.equals("apple") ? -1 : -14540254;
                FrameLayout button = new FrameLayout(this);
                button.setBackground(ViewHelpers.withRipple(this, badge.background, 704643072));
                LinearLayout inner = ViewHelpers.horizontalLayout(this, Gravity.CENTER);
                inner.addView(ViewHelpers.tintedIcon(this, badge.icon, 18, textColor), ViewHelpers.linearParams(this, ViewHelpers.dp(this, 18), ViewHelpers.dp(this, 18), 0, 0, 0, 10, 0.0f, 92));
                inner.addView(ViewHelpers.textView(this, badge.label, 15.0f, textColor, 700));
                button.addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                button.setOnClickListener(new ClickListener(button, new ActionTask2(button, badge, this, 9)));
                // Mask 121 takes the explicit 50 dp height and the 12 dp top margin.
                box.addView(button, ViewHelpers.linearParams(this, 0, ViewHelpers.dp(this, 50), 12, 0, 0, 0, 0.0f, 121));
            }
            TextView or = ViewHelpers.textView(this, getString(R.string.main_or), 12.0f, ThemeSettings.subtitleColor(), 600);
            or.setGravity(Gravity.CENTER);
            box.addView(or, ViewHelpers.linearParams(this, 0, 0, 14, 0, 0, 0, 0.0f, 123));
            // E-mail and password.
            Ref.BooleanRef remember = new Ref.BooleanRef();
            remember.element = prefs.getBoolean("remember_login", false);
            EditText email = createInputField(getString(R.string.main_email_hint), R.drawable.ic_watch_ad);
            email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            if (remember.element) {
                // The saved login is filled in only when remembering was on the last time.
                email.setText(prefs.getString("saved_login", ""));
            }
            box.addView(email, ViewHelpers.linearParams(this, 0, 0, 10, 0, 0, 0, 0.0f, 123));
            EditText password = createInputField(getString(R.string.main_password_hint), R.drawable.ic_account);
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            box.addView(password, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
            FrameLayout check = new FrameLayout(this);
            LinearLayout rememberRow = checkboxRow(check, remember, getString(R.string.main_remember));
            rememberRow.setOnClickListener(new ClickListener(rememberRow, new ActionTask2(remember, this, check, 6)));
            box.addView(rememberRow, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
            TextView error = ViewHelpers.textView(this, "", 13.0f, 0xFFF87171, 500);
            error.setVisibility(View.GONE);
            box.addView(error, ViewHelpers.linearParams(this, 0, 0, 6, 0, 0, 0, 0.0f, 123));
            IconLabelView signIn = new IconLabelView(this, getString(R.string.main_sign_in), R.drawable.ic_watch_ad, 52, 15.5f);
            // The sign-in button and the password field's keyboard action share this one
            // LoginAction.
            LoginAction login = new LoginAction(email, password, error, this, signIn, remember);
            signIn.setOnClickListener(new ClickListener(signIn, login));
            password.setOnEditorActionListener(new EditorActionHandler(1, login));
            box.addView(signIn, ViewHelpers.linearParams(this, 0, 0, 10, 0, 0, 0, 0.0f, 123));
            LinearLayout links = ViewHelpers.horizontalLayout(this, Gravity.CENTER);
            int[] linkText = {R.string.main_sign_up, R.string.main_web_login};
            for (int i = 0; i < 2; i++) {
                TextView link = ViewHelpers.textView(this, getString(linkText[i]), 13.5f, ThemeSettings.accentColor(), 600);
                link.setPadding(ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 8));
                // Kinds 14 and 15 go to the sign-up and web-login links, in that order.
                link.setOnClickListener(new ClickListener(link, new MainActivityAction2(this, 14 + i)));
                links.addView(link);
            }
            box.addView(links, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        }
        if (PremiumManager.isPremium()) {
            TextView active = ViewHelpers.textView(this, getString(R.string.main_premium_active), 14.0f, 0xFFFFC83D, 700);
            box.addView(active, ViewHelpers.linearParams(this, 0, 0, 14, 0, 0, 0, 0.0f, 123));
            // Found marks: hide the found spots in the results (DarkModeTask sets hideFound and redraws this box).
            Ref.BooleanRef hidden = new Ref.BooleanRef();
            // The box is redrawn after each toggle, so the !hideFound captured below always
            // matches the current state.
            hidden.element = hideFound;
            LinearLayout hideRow = checkboxRow(new FrameLayout(this), hidden, getString(R.string.main_hide_found));
            hideRow.setOnClickListener(new ClickListener(hideRow, new DarkModeTask(this, !hideFound)));
            box.addView(hideRow, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        } else {
            IconLabelView premium = new IconLabelView(this, getString(R.string.main_get_premium), R.drawable.ic_premium, 52, 15.5f);
            premium.setStyle(ButtonStyle.GOLD);
            premium.setOnClickListener(new ClickListener(premium, new MainActivityAction2(this, 3)));
            box.addView(premium, ViewHelpers.linearParams(this, 0, 0, 14, 0, 0, 0, 0.0f, 123));
        }
    }

    /** A row of a check box, drawn from checked, and its label. */
    private LinearLayout checkboxRow(FrameLayout box, Ref.BooleanRef checked, String label) {
        LinearLayout row = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        // The box is drawn from the current value before the row exists; the toggle actions redraw
        // it through updateCheckbox.
        updateCheckbox(box, checked, this);
        row.addView(box, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 22), ViewHelpers.dp(this, 22), 0, 0, 0, 10, 0.0f, 92));
        row.addView(ViewHelpers.textView(this, label, 14.0f, ThemeSettings.titleColor(), 500));
        row.setPadding(0, ViewHelpers.dp(this, 6), 0, ViewHelpers.dp(this, 6));
        return row;
    }

    /** Draws a check box ticked or empty. */
    public static void updateCheckbox(FrameLayout box, Ref.BooleanRef checked, MainActivity activity) {
        int accent = ThemeSettings.accentColor();
        box.removeAllViews();
        // A ticked box is filled and bordered in the accent colour; an empty one is transparent
        // with the border colour.
        box.setBackground(ViewHelpers.roundedRect(activity, checked.element ? accent : 0, 5.0f, 2.0f, checked.element ? accent : ThemeSettings.borderColor()));
        if (checked.element) {
            TextView tick = ViewHelpers.textView(activity, "✓", 14.0f, ThemeSettings.color(4279966492L, 4294967295L), 800);
            tick.setGravity(Gravity.CENTER);
            box.addView(tick, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The name shown for a saved seed that has none. */
    public final String unnamedSeedLabel() {
        return getString(R.string.main_unnamed_seed);
    }

    // ---- Premium ----

    /** The buy button's text for the picked plan, with the price from PremiumManager's rules. */
    public static String buyButtonText(MainActivity activity) {
        // The lifetime text takes the country price; the weekly text takes the price label.
        return activity.useCustomName ? activity.getString(R.string.main_buy_lifetime, PremiumManager.getPriceForCountry()) : activity.getString(R.string.main_buy_weekly, PremiumManager.getPriceLabel());
    }

    /** The Premium dialog: the two plans, buy, restore and a promo code. */
    public final void showInfoDialog() {
        Dialog dialog = new Dialog(this);
        LinearLayout card = ViewHelpers.verticalLayout(this, Gravity.CENTER_HORIZONTAL);
        card.setBackground(UiUtils.createBorder(this));
        card.setPadding(ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 20));
        FrameLayout top = new FrameLayout(this);
        top.addView(ViewHelpers.image(this, R.drawable.ic_premium), new FrameLayout.LayoutParams(ViewHelpers.dp(this, 52), ViewHelpers.dp(this, 52), Gravity.CENTER));
        top.addView(createCloseButton(new DialogDismissAction(dialog, 0)), new FrameLayout.LayoutParams(ViewHelpers.dp(this, 34), ViewHelpers.dp(this, 34), Gravity.TOP | Gravity.END));
        card.addView(top, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 0.0f, 126));
        TextView title = ViewHelpers.textView(this, getString(R.string.main_premium_title), 21.0f, ThemeSettings.titleColor(), 700);
        title.setGravity(Gravity.CENTER);
        card.addView(title, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 8, 0, 0, 0, 0.0f, 122));
        TextView subtitle = ViewHelpers.textView(this, getString(R.string.main_premium_subtitle), 13.5f, ThemeSettings.subtitleColor(), 400);
        subtitle.setGravity(Gravity.CENTER);
        card.addView(subtitle, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 6, 0, 0, 0, 0.0f, 122));
        // One row a plan; a tap picks it (BuyButtonUpdater restyles both rows and the buy button).
        ArrayList updates = new ArrayList();
        Ref.ObjectRef buyButton = new Ref.ObjectRef();
        for (int i = 0; i < 2; i++) {
            boolean lifetime = i == 0;
            LinearLayout row = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
            row.setPadding(ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 14));
            LinearLayout texts = ViewHelpers.verticalLayout(this, Gravity.START);
            texts.addView(ViewHelpers.textView(this, getString(lifetime ? R.string.main_plan_lifetime : R.string.main_plan_weekly), 16.0f, ThemeSettings.titleColor(), 700));
            texts.addView(ViewHelpers.textView(this, getString(lifetime ? R.string.main_plan_lifetime_note : R.string.main_plan_weekly_note), 12.5f, ThemeSettings.subtitleColor(), 400), ViewHelpers.linearParams(this, 0, 0, 3, 0, 0, 0, 0.0f, 123));
            row.addView(texts, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
            row.addView(ViewHelpers.textView(this, lifetime ? PremiumManager.getPriceForCountry() : PremiumManager.getPriceLabel(), 16.0f, ThemeSettings.titleColor(), 800));
            ActionTask restyle = new ActionTask(this, lifetime, row);
            // The restyle runs once at once, so each row starts styled for the current
            // useCustomName.
            restyle.invoke();
            updates.add(restyle);
            row.setOnClickListener(new ClickListener(row, new BuyButtonUpdater(this, lifetime, updates, buyButton)));
            // The first plan row gets 18 dp above it and the second 10 dp.
            card.addView(row, ViewHelpers.linearParams(this, 0, 0, lifetime ? 18 : 10, 0, 0, 0, 0.0f, 123));
        }
        IconLabelView buy = new IconLabelView(this, buyButtonText(this), R.drawable.ic_premium, 52, 15.5f);
        buy.setStyle(ButtonStyle.GOLD);
        buyButton.element = buy;
        buy.setOnClickListener(new ClickListener(buy, new PurchaseStep(new DialogDismissAction(dialog, 1), this, 0)));
        card.addView(buy, ViewHelpers.linearParams(this, 0, 0, 16, 0, 0, 0, 0.0f, 123));
        TextView restore = ViewHelpers.textView(this, getString(R.string.main_restore), 13.5f, ThemeSettings.accentColor(), 600);
        restore.setPadding(ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 4));
        restore.setOnClickListener(new ClickListener(restore, new MainActivityAction2(this, 8)));
        card.addView(restore, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 8, 0, 0, 0, 0.0f, 122));
        // The account restore link appears only while nobody is signed in.
        if (NexusHubClient.currentUser == null) {
            // Premium held on an account comes back by signing in on the settings page.
            TextView account = ViewHelpers.textView(this, getString(R.string.main_account_restore), 13.5f, ThemeSettings.accentColor(), 600);
            account.setPadding(ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 4), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 4));
            account.setOnClickListener(new ClickListener(account, new PurchaseStep(new DialogDismissAction(dialog, 2), this, 1)));
            card.addView(account, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0.0f, 126));
        }
        card.addView(sectionLabel(getString(R.string.main_promo_title)), ViewHelpers.linearParams(this, 0, 0, 16, 0, 0, 0, 0.0f, 123));
        LinearLayout promo = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        EditText code = createInputField(getString(R.string.main_promo_hint), R.drawable.ic_premium);
        code.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        code.addTextChangedListener(new CodeFormatWatcher());
        // Mask 30 takes width 0, weight 1 and an 8 dp end margin, so the code field fills the row
        // up to the redeem button.
        promo.addView(code, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 8, 1.0f, 30));
        IconLabelView redeem = new IconLabelView(this, getString(R.string.main_redeem), null, 46, 14.5f);
        redeem.setStyle(ButtonStyle.STONE);
        // Mask 126 takes only the WRAP_CONTENT width from the arguments.
        promo.addView(redeem, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0.0f, 126));
        card.addView(promo, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
        TextView status = ViewHelpers.textView(this, "", 13.0f, 0xFFF87171, 500);
        status.setVisibility(View.GONE);
        card.addView(status, ViewHelpers.linearParams(this, 0, 0, 6, 0, 0, 0, 0.0f, 123));
        redeem.setOnClickListener(new ClickListener(redeem, new ActionTask3(code, status, this, redeem, 5)));
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        scroll.addView(card);
        showCard(dialog, scroll);
    }

    /** Shows a bordered card in a dialog with a see-through window, full width with side margins. */
    private void showCard(Dialog dialog, View card) {
        FrameLayout wrapper = new FrameLayout(this);
        // The 18 dp side padding inside a full-width window is what makes the side margins.
        wrapper.setPadding(ViewHelpers.dp(this, 18), 0, ViewHelpers.dp(this, 18), 0);
        wrapper.addView(card);
        dialog.setContentView(wrapper);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    // ---- Find page: world form ----
    public EditText seedInput;
    /**
     * The default is the registry's first version; buildFindPage replaces it with the saved
     * "version" when that id exists.
     */
    public GameVersion gameVersion = VersionRegistry.versions.get(0);
    public Dimension dimension = Dimension.OVERWORLD;
    /** The version sheet's groups of each edition. */
    public final Map<Edition, List<VersionGroup>> versionGroups = VersionRegistry.groups;
    /** Posted 260 ms after the last edition change; runs refresh(). */
    public final DelayedUiTask refreshTask = new DelayedUiTask(this, 0);
    /** The position panel is open. */
    public boolean expanded;
    /**
     * Shared with worldToggle, so the instant path in setWorldOpen and the animated toggle work on
     * one open flag.
     */
    private final Ref.BooleanRef worldOpen = new Ref.BooleanRef();
    private ToggleExpandTask worldToggle;
    private LeverView worldLever;
    private LinearLayout worldPanel;
    private ImageView worldArrow;
    /**
     * Only views added through addWorldItem are faded by setWorldOpen; the position fields are not
     * among them.
     */
    private final ArrayList<View> worldItems = new ArrayList<>();
    private FrameLayout editionFrame;
    private LinearLayout editionTabs;
    private View editionIndicator;
    private TextView versionValue;
    private LinearLayout dimensionRow;
    private TextView oresSummary;
    private EditText posX;
    private EditText posY;
    private EditText posZ;
    private ScrollView findScroll;

    // ---- ore picker ----
    public final LinkedHashSet<OreType> selectedOres = new LinkedHashSet<>();
    private LinearLayout oreGrid;

    // ---- search and results ----
    /** The running search's state; its key names the world the shown results belong to. */
    public ImageLoader currentSearch;
    /** Id of the newest search; answers of older ones are dropped. */
    public int searchId;
    /** Uptime when the search started, and the least time its loading state shows. */
    public long startTime;
    public long lastUpdate;
    public boolean loading;
    public boolean animateNext;
    /**
     * Replaced by a new list, never cleared in place, whenever a search starts without keep.
     */
    public List<ScoredVein> items = new ArrayList<>();
    /** Spots the answer holds back (locked), and the spots it leaves open to free players. */
    public int lockedCount;
    public int freeSpots;
    public String lastStatus;
    /** Veins asked for; free players see the answer's open spots (freeSpots) plus baseLimit, 3 more for each watched ad. */
    public int limit = 10;
    public int baseLimit;
    /** First row that animates in on the next draw. */
    public int animateFromIndex;
    public TextView resultsHead;
    public IconLabelView moreButton;
    public TextView searchTime;
    private LinearLayout resultsList;
    private LinearLayout premiumBox;
    /**
     * Holds the result and locked-spot rows in display order without spacers or the status line;
     * the entrance animation indexes into it.
     */
    private final ArrayList<View> resultRows = new ArrayList<>();
    /** Found marks in their cooldown: row key -> uptime deadline, and row key -> its pending tick. */
    public final HashMap<String, Long> foundCooldowns = new HashMap<>();
    /**
     * At most one tick per key. buildResultRow removes the old tick before startCooldown adds a
     * new one, and the tick removes both entries when it ends.
     */
    public final HashMap<String, Runnable> cooldownTicks = new HashMap<>();
    /** Rows marked as found are left out of the results. */
    public boolean hideFound = true;

    // ---- saved seeds ----
    /** The star next to the seed. */
    public View starIcon;
    /** A new entry takes a colour none of the newest accentColor entries has. */
    public final int recentColorWindow = 5;
    /** Separates the entries in the "saved" preference. */
    public final String savedSeparator = "\n";
    /**
     * parseIndex indexes this array, so any number of swatches works as long as the index check
     * there stays.
     */
    public final int[] colors = {R.drawable.swatch_0, R.drawable.swatch_1, R.drawable.swatch_2, R.drawable.swatch_3, R.drawable.swatch_4, R.drawable.swatch_5};
    private LinearLayout savedList;

    public View buildFindPage() {
        android.content.SharedPreferences prefs = getAppPrefs();
        // An id not in the registry leaves the default version in place.
        for (GameVersion version : VersionRegistry.versions) {
            if (version.id.equals(prefs.getString("version", null))) {
                gameVersion = version;
            }
        }
        for (Dimension dim : Dimension.values()) {
            if (dim.name().equals(prefs.getString("dim", null))) {
                dimension = dim;
            }
        }
        // Names are split on commas. Unknown names are skipped, and a missing key starts with
        // DIAMOND.
        for (String name : prefs.getString("ores", "DIAMOND").split(",")) {
            for (OreType ore : OreType.values()) {
                if (ore.name().equals(name)) {
                    selectedOres.add(ore);
                }
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        findScroll = scroll;
        LinearLayout page = ViewHelpers.verticalLayout(this, Gravity.START);
        page.setPadding(ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 24));
        scroll.addView(page);

        LinearLayout card = ViewHelpers.verticalLayout(this, Gravity.START);
        card.setBackground(UiUtils.createFrame(this));
        card.setPadding(ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16));
        page.addView(card);
        LinearLayout titleRow = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        titleRow.addView(ViewHelpers.textView(this, getString(R.string.world_title), 18.0f, ThemeSettings.titleColor(), 700), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        TextView star = ViewHelpers.textView(this, "\u2606", 26.0f, ThemeSettings.subtitleColor(), 400);
        star.setPadding(ViewHelpers.dp(this, 8), 0, ViewHelpers.dp(this, 4), 0);
        star.setOnClickListener(new ClickListener(star, new MainActivityAction2(this, 12)));
        starIcon = star;
        titleRow.addView(star);
        card.addView(titleRow);
        seedInput = createInputField(getString(R.string.seed_hint), R.drawable.ic_seed);
        seedInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        seedInput.addTextChangedListener(new SearchTextWatcher(this));
        seedInput.setOnEditorActionListener(new EditorActionHandler(0, this));
        card.addView(seedInput, ViewHelpers.linearParams(this, 0, 0, 12, 0, 0, 0, 0.0f, 123));

        // The lever opens the world panel: edition, version, dimension and position.
        LinearLayout leverRow = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        leverRow.addView(ViewHelpers.textView(this, getString(R.string.world_settings), 14.0f, ThemeSettings.titleColor(), 600), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        worldArrow = ViewHelpers.tintedIcon(this, R.drawable.ic_expand_arrow, 16, ThemeSettings.subtitleColor());
        leverRow.addView(worldArrow, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), 0, 0, 0, 10, 0.0f, 92));
        worldLever = new LeverView(this);
        worldLever.setOnClickListener(new ClickListener(worldLever, new MainActionTask(3, this, worldLever)));
        leverRow.addView(worldLever, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 36), ViewHelpers.dp(this, 36), 0, 0, 0, 0, 0.0f, 124));
        card.addView(leverRow, ViewHelpers.linearParams(this, 0, 0, 14, 0, 0, 0, 0.0f, 123));
        worldPanel = ViewHelpers.verticalLayout(this, Gravity.START);
        // Mask 127 uses every default: full width, wrapped height, no margins and no weight.
        card.addView(worldPanel, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 0.0f, 127));

        editionFrame = new FrameLayout(this);
        editionFrame.setBackground(ViewHelpers.roundedRect(this, ThemeSettings.color(4280821800L, 4292664540L), 12.0f, 1.0f, ThemeSettings.borderColor()));
        editionFrame.setPadding(ViewHelpers.dp(this, 3), ViewHelpers.dp(this, 3), ViewHelpers.dp(this, 3), ViewHelpers.dp(this, 3));
        editionIndicator = new View(this);
        editionIndicator.setBackground(ViewHelpers.roundedRect(this, ButtonStyle.GRASS.faceColor, 10.0f, 0.0f, 0));
        // The indicator starts 0 px wide; the layout-change listener added below is handed the
        // frame and the indicator.
        editionFrame.addView(editionIndicator, new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        editionTabs = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        for (Edition edition : Edition.values()) {
            TextView tab = ViewHelpers.textView(this, edition.displayName, 14.0f, ThemeSettings.titleColor(), 700);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, ViewHelpers.dp(this, 10), 0, ViewHelpers.dp(this, 10));
            tab.setOnClickListener(new ClickListener(tab, new ThemeSelectTask(this, edition, editionFrame, editionTabs, editionIndicator)));
            editionTabs.addView(tab, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        }
        editionFrame.addView(editionTabs, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        editionFrame.addOnLayoutChangeListener(new LayoutWidthSync(editionFrame, editionIndicator, this));
        // addWorldItem both records the view for fading and adds it with the given top margin.
        addWorldItem(editionFrame, 14);

        LinearLayout versionRow = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        versionRow.setBackground(ViewHelpers.withRipple(this, ViewHelpers.roundedRect(this, ThemeSettings.color(4282137918L, 4290032820L), 12.0f, 1.0f, ThemeSettings.borderColor()), ThemeSettings.rippleColor()));
        versionRow.setPadding(ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 12));
        versionRow.addView(ViewHelpers.textView(this, getString(R.string.version_label), 14.0f, ThemeSettings.titleColor(), 600), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        versionValue = ViewHelpers.textView(this, "", 13.5f, ThemeSettings.subtitleColor(), 600);
        versionRow.addView(versionValue, ViewHelpers.linearParams(this, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 8, 0.0f, 94));
        versionRow.addView(ViewHelpers.tintedIcon(this, R.drawable.ic_expand_arrow, 16, ThemeSettings.subtitleColor()), ViewHelpers.linearParams(this, ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), 0, 0, 0, 0, 0.0f, 124));
        versionRow.setOnClickListener(new ClickListener(versionRow, new MainActivityAction2(this, 10)));
        addWorldItem(versionRow, 10);

        dimensionRow = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        for (Dimension dim : Dimension.values()) {
            TextView chip = ViewHelpers.textView(this, dim.displayName, 13.5f, ThemeSettings.titleColor(), 600);
            chip.setGravity(Gravity.CENTER);
            chip.setPadding(0, ViewHelpers.dp(this, 10), 0, ViewHelpers.dp(this, 10));
            chip.setOnClickListener(new ClickListener(chip, new MainActionTask(4, this, dim)));
            // Mask 46 keeps width 0 and weight 1, giving equal chips with a 6 dp start gap on
            // every chip but the first.
            dimensionRow.addView(chip, ViewHelpers.linearParams(this, 0, 0, 0, 0, dim.ordinal() == 0 ? 0 : 6, 0, 1.0f, 46));
        }
        addWorldItem(dimensionRow, 10);

        LinearLayout positionHead = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        positionHead.setPadding(0, ViewHelpers.dp(this, 6), 0, ViewHelpers.dp(this, 6));
        positionHead.addView(ViewHelpers.textView(this, getString(R.string.position_label), 14.0f, ThemeSettings.titleColor(), 600), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        ImageView positionArrow = ViewHelpers.tintedIcon(this, R.drawable.ic_expand_arrow, 16, ThemeSettings.subtitleColor());
        positionHead.addView(positionArrow, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), 0, 0, 0, 0, 0.0f, 124));
        LinearLayout positionPanel = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        posX = numberField("X");
        posY = numberField("Y");
        posZ = numberField("Z");
        positionPanel.addView(posX, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        positionPanel.addView(posY, ViewHelpers.linearParams(this, 0, 0, 0, 0, 6, 0, 1.0f, 46));
        positionPanel.addView(posZ, ViewHelpers.linearParams(this, 0, 0, 0, 0, 6, 0, 1.0f, 46));
        // The position panel starts hidden and is not a world item, so only its own header,
        // through ActionTask2 kind 7, opens it.
        positionPanel.setVisibility(View.GONE);
        positionHead.setOnClickListener(new ClickListener(positionHead, new ActionTask2(this, positionArrow, positionPanel, 7)));
        addWorldItem(positionHead, 8);
        worldPanel.addView(positionPanel, ViewHelpers.linearParams(this, 0, 0, 4, 0, 0, 0, 0.0f, 123));
        worldToggle = new ToggleExpandTask(worldOpen, new Ref.ObjectRef(), worldPanel, leverRow, worldArrow, new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f), worldItems, this);
        // worldOpen starts false, so this call opens the panel without animation: lever on, height
        // WRAP_CONTENT, arrow at 180 degrees and items opaque.
        setWorldOpen(true, false);

        oresSummary = ViewHelpers.textView(this, "", 13.5f, ThemeSettings.subtitleColor(), 500);
        oresSummary.setPadding(0, ViewHelpers.dp(this, 6), 0, ViewHelpers.dp(this, 6));
        oresSummary.setOnClickListener(new ClickListener(oresSummary, new MainActivityAction2(this, 11)));
        card.addView(oresSummary, ViewHelpers.linearParams(this, 0, 0, 12, 0, 0, 0, 0.0f, 123));
        IconLabelView searchButton = new IconLabelView(this, getString(R.string.search_button), R.drawable.ic_search, 52, 16.0f);
        searchButton.setOnClickListener(new ClickListener(searchButton, new MainActivityAction2(this, 13)));
        card.addView(searchButton, ViewHelpers.linearParams(this, 0, 0, 10, 0, 0, 0, 0.0f, 123));

        resultsHead = ViewHelpers.textView(this, getString(R.string.results_title).toUpperCase(Locale.ROOT), 11.0f, ThemeSettings.subtitleColor(), 700);
        resultsHead.setLetterSpacing(0.12f);
        resultsHead.setVisibility(View.GONE);
        page.addView(resultsHead, ViewHelpers.linearParams(this, 0, 0, 22, 0, 4, 0, 0.0f, 107));
        searchTime = ViewHelpers.textView(this, "", 12.0f, ThemeSettings.subtitleColor(), 500);
        searchTime.setVisibility(View.GONE);
        page.addView(searchTime, ViewHelpers.linearParams(this, 0, 0, 4, 0, 4, 0, 0.0f, 107));
        resultsList = ViewHelpers.verticalLayout(this, Gravity.START);
        page.addView(resultsList, ViewHelpers.linearParams(this, 0, 0, 10, 0, 0, 0, 0.0f, 123));
        moreButton = new IconLabelView(this, getString(R.string.load_more), null, 46, 15.0f);
        moreButton.setVisibility(View.GONE);
        moreButton.setOnClickListener(new ClickListener(moreButton, new MainActivityAction2(this, 9)));
        page.addView(moreButton, ViewHelpers.linearParams(this, 0, 0, 12, 0, 0, 0, 0.0f, 123));
        premiumBox = ViewHelpers.verticalLayout(this, Gravity.CENTER_HORIZONTAL);
        page.addView(premiumBox, ViewHelpers.linearParams(this, 0, 0, 12, 0, 0, 0, 0.0f, 123));

        LinearLayout savedHead = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        savedHead.setPadding(ViewHelpers.dp(this, 4), ViewHelpers.dp(this, 8), 0, ViewHelpers.dp(this, 8));
        savedHead.addView(ViewHelpers.textView(this, getString(R.string.saved_title).toUpperCase(Locale.ROOT), 11.0f, ThemeSettings.subtitleColor(), 700), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        page.addView(savedHead, ViewHelpers.linearParams(this, 0, 0, 22, 0, 0, 0, 0.0f, 123));
        savedList = ViewHelpers.verticalLayout(this, Gravity.START);
        page.addView(savedList, ViewHelpers.linearParams(this, 0, 0, 6, 0, 0, 0, 0.0f, 123));

        // These run last, because each redraws views created above and returns early while they
        // are missing.
        renderSelectors();
        refreshSavedList();
        updatePremiumBox();
        return scroll;
    }

    private void addWorldItem(View item, int top) {
        worldItems.add(item);
        worldPanel.addView(item, ViewHelpers.linearParams(this, 0, 0, top, 0, 0, 0, 0.0f, 123));
    }

    private EditText numberField(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setSingleLine(true);
        field.setGravity(Gravity.CENTER);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        field.setTextColor(ThemeSettings.titleColor());
        field.setHintTextColor(ThemeSettings.subtitleColor());
        field.setBackground(ViewHelpers.roundedRect(this, ThemeSettings.color(4280821800L, 4292664540L), 10.0f, 1.0f, ThemeSettings.borderColor()));
        field.setPadding(ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 10));
        return field;
    }

    private static int readInt(EditText field) {
        try {
            // Trimmed text is parsed; an empty, non-numeric or out-of-int-range entry gives 0, so
            // " -64 " gives -64 and "" gives 0.
            return Integer.parseInt(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The release shown for the chosen version: the one picked in the sheet, else the generation's newest. */
    public String getSelectedVersion() {
        String label = getAppPrefs().getString("verLabel", null);
        for (VersionGroup group : versionGroups.get(gameVersion.edition)) {
            // A saved label counts only if it belongs to the group of the chosen version. For
            // example, a label kept from another generation falls back to gameVersion.label.
            if (group.id.equals(gameVersion.id) && group.versions.contains(label)) {
                return label;
            }
        }
        return gameVersion.label;
    }

    /** The releases of one group in the version sheet; a tap picks one through LoginAction. */
    public static LinearLayout createVersionRow(MainActivity activity, String selected, LinearLayout sheet, FrameLayout scrim, Dialog dialog, VersionGroup group) {
        LinearLayout rows = ViewHelpers.verticalLayout(activity, Gravity.START);
        for (Object item : group.versions) {
            String label = (String) item;
            // A row counts as chosen only when both the label and its group match, because the
            // same label may appear in several groups.
            boolean chosen = label.equals(selected) && group.id.equals(activity.gameVersion.id);
            LinearLayout row = ViewHelpers.horizontalLayout(activity, Gravity.CENTER_VERTICAL);
            row.setBackground(ViewHelpers.withRipple(activity, ViewHelpers.roundedRect(activity, chosen ? ThemeSettings.color(4281025320L, 4291555528L) : 0, 10.0f, chosen ? 1.0f : 0.0f, ButtonStyle.GRASS.faceColor), ThemeSettings.rippleColor()));
            row.setPadding(ViewHelpers.dp(activity, 14), ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 14), ViewHelpers.dp(activity, 12));
            row.addView(ViewHelpers.textView(activity, label, 15.0f, ThemeSettings.titleColor(), chosen ? 700 : 500), ViewHelpers.linearParams(activity, 0, 0, 0, 0, 0, 0, 1.0f, 62));
            if (chosen) {
                row.addView(ViewHelpers.textView(activity, "\u2713", 16.0f, ButtonStyle.GRASS.faceColor, 700));
            }
            row.setOnClickListener(new ClickListener(row, new LoginAction(activity, label, sheet, scrim, dialog, new VersionChoice(label, group.id))));
            rows.addView(row, ViewHelpers.linearParams(activity, 0, 0, 4, 0, 0, 0, 0.0f, 123));
        }
        return rows;
    }

    /** Shows the chosen edition, version, dimension and ores. */
    public void renderSelectors() {
        // Returns early until buildFindPage has created the selector views.
        if (versionValue == null) {
            return;
        }
        new ActionTask3(this, editionFrame, editionTabs, editionIndicator, 4).invoke();
        versionValue.setText(getSelectedVersion());
        for (int i = 0; i < dimensionRow.getChildCount(); i++) {
            // The chips were added in Dimension order, so child i stands for
            // Dimension.values()[i].
            boolean chosen = Dimension.values()[i] == dimension;
            TextView chip = (TextView) dimensionRow.getChildAt(i);
            chip.setTextColor(chosen ? -1 : ThemeSettings.titleColor());
            chip.setBackground(ViewHelpers.roundedRect(this, chosen ? ButtonStyle.GRASS.faceColor : ThemeSettings.color(4280821800L, 4292664540L), 10.0f, 1.0f, chosen ? ButtonStyle.GRASS.darkColor : ThemeSettings.borderColor()));
        }
        ArrayList<String> names = new ArrayList<>();
        for (OreType ore : selectedOres) {
            names.add(ore.displayName);
        }
        oresSummary.setText(names.isEmpty() ? getString(R.string.ores_none) : getString(R.string.ores_summary, android.text.TextUtils.join(", ", names)));
        // The star depends on the seed key, which includes edition and dimension, so it is redrawn
        // with them.
        updateStarIcon();
    }

    /** Saves the world choice, redraws the form and searches that world again if a search ran. */
    public void applyInputs() {
        // The choice is saved before the redraw, so a restart returns to it.
        getAppPrefs().edit().putString("version", gameVersion.id).putString("dim", dimension.name()).apply();
        renderSelectors();
        if (currentSearch != null) {
            // Only a world that already has a search is searched again, starting over at 10 veins.
            limit = 10;
            startSearch(true, false);
        }
    }

    /** Slides the edition indicator under the chosen edition and colours the two labels. */
    public static void moveIndicator(MainActivity activity, FrameLayout frame, LinearLayout tabs, View indicator, boolean animate) {
        boolean java = activity.gameVersion.edition == Edition.JAVA;
        // The indicator moves to the left half for JAVA and the right half otherwise. For example,
        // a 300 px frame with 6 px side padding puts it at 144 px.
        float x = java ? 0.0f : (frame.getWidth() - frame.getPaddingLeft() - frame.getPaddingRight()) / 2;
        if (animate) {
            indicator.animate().translationX(x).setDuration(240L).setInterpolator(new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)).start();
        } else {
            indicator.setTranslationX(x);
        }
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor((i == 0) == java ? -1 : ThemeSettings.subtitleColor());
        }
    }

    /** Opens or closes the world panel, with the lever and the arrow following it. */
    public void setWorldOpen(boolean open, boolean animate) {
        if (worldPanel == null) {
            return;
        }
        // The lever is set even when the panel already matches, so it never shows a state other
        // than open.
        worldLever.setOn(open, animate);
        if (worldOpen.element == open) {
            return;
        }
        if (animate) {
            // On the animated path worldToggle receives the shared worldOpen flag, and this method
            // does not change that flag itself.
            worldToggle.invoke();
            return;
        }
        worldOpen.element = open;
        ViewGroup.LayoutParams params = worldPanel.getLayoutParams();
        // Height 0 collapses the panel; WRAP_CONTENT lets it take its content's height again.
        params.height = open ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        worldPanel.setLayoutParams(params);
        worldArrow.setRotation(open ? 180.0f : 0.0f);
        for (View item : worldItems) {
            item.setAlpha(open ? 1.0f : 0.0f);
        }
    }

    /** The search button and the keyboard's search key: an invalid seed only shows the message. */
    public void checkSeedInput() {
        if (getSeedKey() == null) {
            showToast(getString(R.string.invalid_seed));
            return;
        }
        hideKeyboard(seedInput);
        // A new search from the button or keyboard starts over at 10 veins.
        limit = 10;
        startSearch(true, false);
    }

    /** seed|EDITION|DIMENSION of the typed seed, or null when it is not a valid seed. */
    public String getSeedKey() {
        if (seedInput == null) {
            return null;
        }
        String seed = seedInput.getText().toString().trim();
        // The seed must parse as a long. A '|' is rejected so the key's separators stay
        // unambiguous; for example, "-123" in JAVA OVERWORLD gives "-123|JAVA|OVERWORLD".
        if (seed.length() == 0 || seed.indexOf('|') >= 0 || StringsKt.toLongOrNull(seed) == null) {
            return null;
        }
        return seed + "|" + gameVersion.edition.name() + "|" + dimension.name();
    }

    public View buildOresPage() {
        ScrollView scroll = new ScrollView(this);
        scroll.setVerticalScrollBarEnabled(false);
        oreGrid = ViewHelpers.verticalLayout(this, Gravity.START);
        oreGrid.setPadding(ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 16), ViewHelpers.dp(this, 24));
        scroll.addView(oreGrid);
        renderOreGrid();
        return scroll;
    }

    /** The ores grouped by the dimension they generate in; rare ones open the Premium info for free players. */
    public void renderOreGrid() {
        if (oreGrid == null) {
            return;
        }
        oreGrid.removeAllViews();
        boolean premium = PremiumManager.isPremium();
        LinearLayout head = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        head.addView(ViewHelpers.textView(this, getString(R.string.ores_title), 20.0f, ThemeSettings.titleColor(), 700), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        ArrayList<OreType> open = new ArrayList<>();
        for (OreType ore : OreType.values()) {
            // Select all offers only the ores a free player may search; premium users get every
            // ore.
            if (premium || !ore.rare) {
                open.add(ore);
            }
        }
        TextView all = ViewHelpers.textView(this, getString(R.string.select_all), 13.5f, ButtonStyle.GRASS.faceColor, 700);
        all.setPadding(ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 6), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 6));
        all.setOnClickListener(new ClickListener(all, new ActionTask(false, this, open, 1)));
        head.addView(all);
        TextView none = ViewHelpers.textView(this, getString(R.string.clear_all), 13.5f, ThemeSettings.subtitleColor(), 700);
        none.setPadding(ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 6), 0, ViewHelpers.dp(this, 6));
        // Clear all receives an empty list.
        none.setOnClickListener(new ClickListener(none, new ActionTask(true, this, new ArrayList<OreType>(), 1)));
        head.addView(none);
        oreGrid.addView(head);
        // Sections start whenever the dimension changes, so the first sort key must keep each
        // dimension's ores together.
        List<OreType> ores = CollectionsKt.sortedWith(Arrays.asList(OreType.values()), ComparisonsKt.compareBy(new OreMapper(2), new OreMapper(1)));
        Dimension section = null;
        LinearLayout line = null;
        for (OreType ore : ores) {
            if (ore.dimension != section) {
                section = ore.dimension;
                TextView label = ViewHelpers.textView(this, section.displayName.toUpperCase(Locale.ROOT), 11.0f, ThemeSettings.subtitleColor(), 700);
                label.setLetterSpacing(0.12f);
                oreGrid.addView(label, ViewHelpers.linearParams(this, 0, 0, 18, 0, 0, 0, 0.0f, 123));
                line = null;
            }
            // Tiles fill rows of two, and a new section always starts a new row.
            if (line == null || line.getChildCount() == 2) {
                line = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
                oreGrid.addView(line, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
            }
            boolean locked = ore.rare && !premium;
            boolean chosen = selectedOres.contains(ore);
            LinearLayout tile = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
            tile.setBackground(ViewHelpers.withRipple(this, ViewHelpers.roundedRect(this, chosen ? ThemeSettings.color(4281025320L, 4291555528L) : ThemeSettings.color(4282137918L, 4290032820L), 12.0f, chosen ? 2.0f : 1.0f, chosen ? ButtonStyle.GRASS.faceColor : ThemeSettings.borderColor()), ThemeSettings.rippleColor()));
            tile.setPadding(ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 12));
            View swatch = new View(this);
            swatch.setBackground(ViewHelpers.roundedRect(this, ore.color, 5.0f, 1.0f, 1711276032));
            tile.addView(swatch, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 20), 0, 0, 0, 10, 0.0f, 92));
            tile.addView(ViewHelpers.textView(this, ore.displayName, 14.0f, ThemeSettings.titleColor(), 600), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
            if (locked) {
                tile.addView(ViewHelpers.textView(this, getString(R.string.premium_tag), 10.5f, ButtonStyle.GOLD.faceColor, 700));
                tile.setAlpha(0.7f);
            } else if (chosen) {
                tile.addView(ViewHelpers.textView(this, "\u2713", 15.0f, ButtonStyle.GRASS.faceColor, 700));
            }
            // Locked tiles stay clickable; the action receives locked to tell them apart.
            tile.setOnClickListener(new ClickListener(tile, new ActionTask(locked, this, ore, 2)));
            line.addView(tile, ViewHelpers.linearParams(this, 0, 0, 0, 0, line.getChildCount() == 0 ? 0 : 8, 0, 1.0f, 46));
        }
        // Calls renderSelectors so the ore summary follows the selection after a redraw.
        renderSelectors();
    }

    /**
     * Sends the vein search for the typed seed and the chosen world, position and ores. animate
     * shows the loading state for a moment and lets the new rows come in from animateFromIndex;
     * keep leaves the shown rows until the answer comes.
     */
    public void startSearch(boolean animate, boolean keep) {
        Long seed = seedInput == null ? null : StringsKt.toLongOrNull(seedInput.getText().toString().trim());
        if (seed == null) {
            return;
        }
        // Each call raises searchId; the id goes into the callback so that answers of older
        // searches can be told apart.
        int id = searchId + 1;
        searchId = id;
        // currentSearch is replaced before any request, so renderResults names rows after the new
        // world from now on.
        currentSearch = new ImageLoader(new SearchKey(seed.longValue(), gameVersion, dimension));
        boolean premium = PremiumManager.isPremium();
        ArrayList<String> ores = new ArrayList<>();
        for (OreType ore : selectedOres) {
            // Only ores of the chosen dimension go into the query, and rare ores only for premium
            // users.
            if (ore.dimension == dimension && (premium || !ore.rare)) {
                ores.add((String) ((Map) OreNames.oreServerNames).get(ore));
            }
        }
        // An empty ore list never counts as loading, since no request is sent for it.
        loading = animate && !ores.isEmpty();
        // Without keep, or with nothing to search, the list is cleared at once and shows
        // "searching" or "pick ores"; with keep the old rows stay until the answer.
        if (!keep || ores.isEmpty()) {
            items = new ArrayList<>();
            lockedCount = 0;
            animateFromIndex = 0;
            lastStatus = getString(ores.isEmpty() ? R.string.pick_ores : R.string.searching);
            searchTime.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
            renderResults();
            if (ores.isEmpty()) {
                return;
            }
        }
        startTime = SystemClock.uptimeMillis();
        // An animated search is given 600 ms; a plain one 0.
        lastUpdate = animate ? 600L : 0L;
        updateMoreButton();
        // Free players ask for baseLimit more veins than limit. For example, limit 10 after two
        // watched ads (baseLimit 6) asks for 16.
        int count = premium ? limit : limit + baseLimit;
        int x = readInt(posX);
        int y = readInt(posY);
        int z = readInt(posZ);
        // Example query: seed 42, Java, overworld, position 0 64 0 and one ore gives
        // veins.php?seed=42&edition=java&version=<id>&dim=overworld&x=0&y=64&z=0&ores=<name>&limit=16.
        String path = (gameVersion.edition == Edition.BEDROCK ? "/api/weltelor-bedrock/veins.php" : "/api/weltelor/veins.php")
                + "?seed=" + seed + "&edition=" + gameVersion.edition.name().toLowerCase(Locale.ROOT)
                + "&version=" + gameVersion.id + "&dim=" + dimension.name().toLowerCase(Locale.ROOT)
                + "&x=" + x + "&y=" + y + "&z=" + z + "&ores=" + android.text.TextUtils.join(",", ores) + "&limit=" + count;
        // The callback gets the search id, the requested count, the start time in nanoseconds and
        // the animate flag.
        NexusHubClient.requestAsync(path, new VeinSearchCallback(new ScoreReporter(id, this, count, System.nanoTime(), this, animate), x, y, z));
    }

    /** The load-more button: busy while an animated search runs. */
    public void updateMoreButton() {
        if (moreButton == null) {
            return;
        }
        moreButton.setEnabled(!loading);
        moreButton.setAlpha(loading ? 0.6f : 1.0f);
        // The text swaps between loading and load more along with the enabled state.
        moreButton.setContent(getString(loading ? R.string.loading : R.string.load_more), null, false);
    }

    /** Draws the answer: status, vein rows, locked spots, and the watch-ad / Premium box. */
    public void renderResults() {
        if (resultsList == null) {
            return;
        }
        resultsList.removeAllViews();
        resultRows.clear();
        resultsHead.setVisibility(currentSearch == null ? View.GONE : View.VISIBLE);
        String world = currentSearch == null ? null : currentSearch.key.getWorldKey();
        boolean premium = PremiumManager.isPremium();
        // Free players see at most freeSpots + baseLimit rows. For example, 12 items with
        // freeSpots 5 and baseLimit 3 show 8.
        int open = premium ? items.size() : Math.min(items.size(), freeSpots + baseLimit);
        int firstNew = 0;
        for (int i = 0; i < open; i++) {
            ScoredVein vein = items.get(i);
            String key = world + "#" + vein.result.getId();
            // Found rows are hidden only when their cooldown has ended, so a freshly marked row
            // stays until its countdown finishes.
            if (hideFound && !foundCooldowns.containsKey(key) && PremiumManager.worldContainsId(world, vein.result.getId())) {
                continue;
            }
            addResultRow(buildResultRow(vein, key));
            // firstNew counts shown rows that were already there before, so the entrance animation
            // starts at the first new row.
            if (i < animateFromIndex) {
                firstNew++;
            }
        }
        // A status line shows while a status is set, or when a search exists but no row survived;
        // the fallback tells "no results" apart from "all found".
        if (currentSearch != null && (lastStatus != null || resultRows.isEmpty())) {
            String text = lastStatus != null ? lastStatus : getString(items.isEmpty() ? R.string.no_results : R.string.all_found);
            TextView status = ViewHelpers.textView(this, text, 14.0f, ThemeSettings.subtitleColor(), 500);
            status.setGravity(Gravity.CENTER);
            status.setPadding(0, ViewHelpers.dp(this, 18), 0, ViewHelpers.dp(this, 18));
            // The status goes in at index 0, above the rows, and no spacer is added for it.
            resultsList.addView(status, 0, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 0.0f, 127));
        }
        if (!premium && lastStatus == null) {
            // Locked placeholders cover the spots the answer held back plus the items beyond the
            // free ones, capped at 10. For example, lockedCount 4 with 12 items and 8 open gives 8
            // placeholders.
            int locked = Math.min(lockedCount + items.size() - open, 10);
            for (int i = 0; i < locked; i++) {
                LinearLayout spot = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
                spot.setBackground(ViewHelpers.roundedRect(this, ThemeSettings.color(4280821800L, 4292664540L), 12.0f, 1.0f, ThemeSettings.borderColor()));
                spot.setPadding(ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 14));
                FrameLayout lockFrame = new FrameLayout(this);
                drawFoundMark(lockFrame, this, false);
                spot.addView(lockFrame, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 30), ViewHelpers.dp(this, 30), 0, 0, 0, 12, 0.0f, 92));
                spot.addView(ViewHelpers.textView(this, getString(R.string.locked_spot), 14.0f, ThemeSettings.subtitleColor(), 600), ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
                // the dialog that offers an ad for more spots or Premium
                spot.setOnClickListener(new ClickListener(spot, new MainActivityAction2(this, -1)));
                addResultRow(spot);
            }
        }
        updatePremiumBox();
        if (animateNext) {
            // The flag is consumed here, so only the next redraw after it was set animates.
            animateNext = false;
            for (int i = firstNew; i < resultRows.size(); i++) {
                resultRows.get(i).setAlpha(0.0f);
                resultRows.get(i).setRotationX(-50.0f);
            }
            if (firstNew < resultRows.size()) {
                // The scroll listener gets a one-element list holding the first new row.
                findScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToViewListener(findScroll, resultRows.subList(firstNew, firstNew + 1)));
                animateRowIn(firstNew);
            }
        }
    }

    // Rows are split by spacers; removing a found row (LayoutCleanupListener 1) takes the spacer above it along.
    private void addResultRow(View row) {
        // A spacer goes before every row except the first child, so a row removed with the spacer
        // above it leaves even gaps.
        if (resultsList.getChildCount() > 0) {
            View spacer = new View(this);
            spacer.setBackgroundColor(0);
            resultsList.addView(spacer, ViewHelpers.linearParams(this, 0, ViewHelpers.dp(this, 8), 0, 0, 0, 0, 0.0f, 125));
        }
        resultsList.addView(row, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 0.0f, 127));
        resultRows.add(row);
    }

    private LinearLayout buildResultRow(ScoredVein vein, String key) {
        ScanResult result = vein.result;
        LinearLayout row = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        row.setBackground(ViewHelpers.withRipple(this, ViewHelpers.roundedRect(this, ThemeSettings.color(4282137918L, 4290032820L), 12.0f, 1.0f, ThemeSettings.borderColor()), ThemeSettings.rippleColor()));
        row.setPadding(ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 12), ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 12));
        // A tap on the row receives the search that was current when the row was built.
        row.setOnClickListener(new ClickListener(row, new ActionTask2(this, result, currentSearch, vein)));
        LinearLayout left = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        View swatch = new View(this);
        swatch.setBackground(ViewHelpers.roundedRect(this, result.ore.color, 5.0f, 1.0f, 1711276032));
        left.addView(swatch, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 22), ViewHelpers.dp(this, 22), 0, 0, 0, 12, 0.0f, 92));
        LinearLayout texts = ViewHelpers.verticalLayout(this, Gravity.START);
        texts.addView(ViewHelpers.textView(this, result.ore.displayName + " \u00b7 " + result.kind, 14.5f, ThemeSettings.titleColor(), 700));
        LinearLayout details = ViewHelpers.verticalLayout(this, Gravity.START);
        details.addView(ViewHelpers.textView(this, result.x + "  " + result.y + "  " + result.z, 13.0f, ThemeSettings.subtitleColor(), 600));
        details.addView(ViewHelpers.textView(this, getString(R.string.vein_info, result.minY, result.maxY, result.size), 11.5f, ThemeSettings.subtitleColor(), 400), ViewHelpers.linearParams(this, 0, 0, 3, 0, 0, 0, 0.0f, 123));
        texts.addView(details, ViewHelpers.linearParams(this, 0, 0, 4, 0, 0, 0, 0.0f, 123));
        TextView status = ViewHelpers.textView(this, "", 12.5f, ButtonStyle.GRASS.faceColor, 600);
        status.setVisibility(View.GONE);
        texts.addView(status, ViewHelpers.linearParams(this, 0, 0, 4, 0, 0, 0, 0.0f, 123));
        left.addView(texts, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        row.addView(left, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
        LinearLayout right = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
        TextView distance = ViewHelpers.textView(this, getString(R.string.vein_distance, (int) Math.round(vein.distance)), 13.0f, ThemeSettings.titleColor(), 700);
        right.addView(distance);
        FrameLayout more = new FrameLayout(this);
        more.addView(ViewHelpers.tintedIcon(this, R.drawable.ic_expand_arrow, 14, ThemeSettings.subtitleColor()), new FrameLayout.LayoutParams(ViewHelpers.dp(this, 14), ViewHelpers.dp(this, 14), Gravity.CENTER));
        more.setRotation(-90.0f);
        // INVISIBLE rather than GONE keeps the distance text in the same place on every row.
        more.setVisibility(hasResult(result) ? View.VISIBLE : View.INVISIBLE);
        more.setOnClickListener(new ClickListener(more, new MainActionTask(this, currentSearch, vein)));
        right.addView(more, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 24), ViewHelpers.dp(this, 24), 0, 0, 4, 0, 0.0f, 76));
        row.addView(right);
        FrameLayout mark = new FrameLayout(this);
        boolean found = PremiumManager.worldContainsId(currentSearch.key.getWorldKey(), result.getId());
        // A row still in its cooldown is drawn empty here; startCooldown below ticks it again.
        drawFoundMark(mark, this, found && !foundCooldowns.containsKey(key));
        mark.setOnClickListener(new ClickListener(mark, new WorldSaveTask(this, key, currentSearch, result, status, details, more, distance, left, right, mark)));
        row.addView(mark, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 30), ViewHelpers.dp(this, 30), 0, 0, 10, 0, 0.0f, 76));
        Long deadline = foundCooldowns.get(key);
        if (deadline != null) {
            // a mark whose cooldown still runs keeps counting down on the redrawn row
            Runnable tick = cooldownTicks.remove(key);
            if (tick != null) {
                handler.removeCallbacks(tick);
            }
            // The redraw continues the old countdown without animating, because the deadline is
            // kept in foundCooldowns.
            startCooldown(right, details, more, distance, status, this, key, mark, left, deadline.longValue(), false);
        } else if (found) {
            status.setText(getString(R.string.found_mark));
            status.setVisibility(View.VISIBLE);
        }
        return row;
    }

    /** The found-mark box: ticked (found) or empty; the empty box also stands for a locked spot. */
    public static void drawFoundMark(FrameLayout box, MainActivity activity, boolean found) {
        box.removeAllViews();
        // A found mark is filled and bordered green-dark; an empty mark is transparent with the
        // theme border.
        box.setBackground(ViewHelpers.roundedRect(activity, found ? ButtonStyle.GRASS.faceColor : 0, 8.0f, 2.0f, found ? ButtonStyle.GRASS.darkColor : ThemeSettings.borderColor()));
        TextView mark = ViewHelpers.textView(activity, found ? "\u2713" : "", 16.0f, -1, 700);
        mark.setGravity(Gravity.CENTER);
        box.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A found mark's cooldown: the row dims and counts down to the deadline, and then leaves the
     * list (LayoutTask 0) unless found rows are shown.
     */
    public static void startCooldown(LinearLayout right, LinearLayout details, FrameLayout more, TextView distance, TextView status, MainActivity activity, String key, FrameLayout mark, LinearLayout left, long deadline, boolean animate) {
        drawFoundMark(mark, activity, true);
        details.setVisibility(View.GONE);
        more.setVisibility(View.INVISIBLE);
        distance.setVisibility(View.GONE);
        status.setVisibility(View.VISIBLE);
        // With animate false the duration is 0, so a redrawn row is dimmed at once.
        left.animate().alpha(0.5f).setDuration(animate ? 200L : 0L).start();
        right.animate().alpha(0.5f).setDuration(animate ? 200L : 0L).start();
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                // The deadline is in uptime milliseconds, the same clock the caller used to set
                // it.
                long rest = deadline - SystemClock.uptimeMillis();
                if (rest > 0) {
                    // Seconds are rounded up, so 2300 ms left shows 3 and 1 ms shows 1.
                    status.setText(activity.getString(R.string.found_hides_in, (int) ((rest + 999) / 1000)));
                    // The next tick runs after the rest or one second, whichever is shorter, so
                    // the last tick lands on the deadline.
                    activity.handler.postDelayed(this, Math.min(rest, 1000L));
                    return;
                }
                // Both maps drop the key first, so a later redraw treats the row as plainly found.
                activity.cooldownTicks.remove(key);
                activity.foundCooldowns.remove(key);
                status.setText(activity.getString(R.string.found_mark));
                ViewParent row = left.getParent();
                ViewParent list = row == null ? null : row.getParent();
                // A row already detached by a redraw has no parent, and nothing is removed.
                if (activity.hideFound && list instanceof LinearLayout) {
                    new LayoutTask(list, row, new PathInterpolator(0.4f, 0.0f, 0.2f, 1.0f), activity, 0).run();
                }
            }
        };
        // The tick is stored before its first run, so buildResultRow can cancel it by key.
        activity.cooldownTicks.put(key, tick);
        tick.run();
    }

    /** The vein has blocks to show in its dialog. */
    public boolean hasResult(ScanResult result) {
        // A single-block vein has no block list to show, so its detail arrow stays invisible.
        return result.size > 1;
    }

    public void showResultDialog(ScoredVein vein) {
        ScanResult result = vein.result;
        Dialog dialog = new Dialog(this);
        LinearLayout content = ViewHelpers.verticalLayout(this, Gravity.CENTER_HORIZONTAL);
        content.setBackground(UiUtils.createBorder(this));
        content.setPadding(ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 20), ViewHelpers.dp(this, 18));
        FrameLayout head = new FrameLayout(this);
        TextView title = ViewHelpers.textView(this, result.ore.displayName, 20.0f, ThemeSettings.titleColor(), 700);
        title.setGravity(Gravity.CENTER);
        head.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        head.addView(createCloseButton(new DialogDismissAction(dialog, 0)), new FrameLayout.LayoutParams(ViewHelpers.dp(this, 34), ViewHelpers.dp(this, 34), Gravity.END | Gravity.CENTER_VERTICAL));
        content.addView(head, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 0.0f, 127));
        TextView kind = ViewHelpers.textView(this, result.kind, 13.5f, ThemeSettings.subtitleColor(), 500);
        kind.setGravity(Gravity.CENTER);
        content.addView(kind, ViewHelpers.linearParams(this, 0, 0, 4, 0, 0, 0, 0.0f, 123));
        TextView coords = ViewHelpers.textView(this, result.x + "  " + result.y + "  " + result.z, 26.0f, ThemeSettings.titleColor(), 800);
        coords.setGravity(Gravity.CENTER);
        content.addView(coords, ViewHelpers.linearParams(this, 0, 0, 16, 0, 0, 0, 0.0f, 123));
        TextView info = ViewHelpers.textView(this, getString(R.string.vein_distance, (int) Math.round(vein.distance)) + " \u00b7 " + getString(R.string.vein_info, result.minY, result.maxY, result.size), 13.0f, ThemeSettings.subtitleColor(), 500);
        info.setGravity(Gravity.CENTER);
        content.addView(info, ViewHelpers.linearParams(this, 0, 0, 6, 0, 0, 0, 0.0f, 123));
        StringBuilder blocks = new StringBuilder();
        // blocks holds x, y, z triples; a trailing incomplete triple is skipped.
        for (int i = 0; i + 2 < result.blocks.length; i += 3) {
            blocks.append(i == 0 ? "" : "\n").append(result.blocks[i]).append("  ").append(result.blocks[i + 1]).append("  ").append(result.blocks[i + 2]);
        }
        TextView blockList = ViewHelpers.textView(this, blocks.toString(), 12.5f, ThemeSettings.subtitleColor(), 400);
        blockList.setGravity(Gravity.CENTER);
        blockList.setTypeface(android.graphics.Typeface.MONOSPACE);
        ScrollView blockScroll = new ScrollView(this);
        blockScroll.addView(blockList);
        // The list is 18 dp a block plus 8 dp, capped at 160 dp. At density 2, 4 blocks give 160
        // px, under the 320 px cap, and 9 blocks hit the cap and scroll.
        content.addView(blockScroll, ViewHelpers.linearParams(this, 0, Math.min(ViewHelpers.dp(this, 160), ViewHelpers.dp(this, 18) * (result.blocks.length / 3) + ViewHelpers.dp(this, 8)), 12, 0, 0, 0, 0.0f, 121));
        IconLabelView copy = new IconLabelView(this, getString(R.string.copy_coords), null, 46, 15.0f);
        copy.setOnClickListener(new ClickListener(copy, new MainActionTask(2, this, result)));
        content.addView(copy, ViewHelpers.linearParams(this, 0, 0, 16, 0, 0, 0, 0.0f, 123));
        showCard(dialog, content);
    }

    public void copyCoords(int x, int y, int z) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clipboard gets the three coordinates separated by single spaces.
        clipboard.setPrimaryClip(ClipData.newPlainText("coordinates", x + " " + y + " " + z));
        showToast(getString(R.string.coords_copied));
    }

    /** Free players get, under a search's results, the watch-ad button and the Premium button. */
    public void updatePremiumBox() {
        if (premiumBox == null) {
            return;
        }
        premiumBox.removeAllViews();
        // The box shows only for free players with a search whose results are drawn, not while a
        // status is shown.
        if (PremiumManager.isPremium() || currentSearch == null || lastStatus != null) {
            premiumBox.setVisibility(View.GONE);
            return;
        }
        premiumBox.setVisibility(View.VISIBLE);
        IconLabelView watch = new IconLabelView(this, getString(R.string.watch_ad_button), R.drawable.icon_play_ai_ore_finder_2, 48, 15.0f);
        Ref.ObjectRef watchRef = new Ref.ObjectRef();
        watchRef.element = watch;
        // The button goes in through a ref, so the action can reach the button it was set on.
        watch.setOnClickListener(new ClickListener(watch, new MainActionTask(9, this, watchRef)));
        premiumBox.addView(watch, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 0.0f, 127));
        IconLabelView gold = new IconLabelView(this, getString(R.string.get_premium_button), R.drawable.ic_premium, 48, 15.0f);
        gold.setStyle(ButtonStyle.GOLD);
        gold.setOnClickListener(new ClickListener(gold, new MainActivityAction2(this, 3)));
        premiumBox.addView(gold, ViewHelpers.linearParams(this, 0, 0, 8, 0, 0, 0, 0.0f, 123));
    }

    /** The watch-ad button: shows a rewarded ad; AdLoadHandler (default kind) takes the outcome. */
    public void showRewardedAd(IconLabelView watch) {
        // The button stays disabled while the ad runs; the outcome handler receives it.
        watch.setEnabled(false);
        AdManager.showRewarded(this, new AdLoadHandler(watch, this, 3));
    }

    /** One step of the rows' entrance: row index turns in, the next follows 70 ms later. */
    public void animateRowIn(int index) {
        if (index >= resultRows.size()) {
            return;
        }
        // Each row turns from -50 degrees and fades in over 320 ms.
        resultRows.get(index).animate().alpha(1.0f).rotationX(0.0f).setDuration(320L).setInterpolator(new PathInterpolator(0.2f, 0.0f, 0.0f, 1.0f)).start();
        handler.postDelayed(new NextPageTask(this, index), 70L);
    }

    // ---- saved seeds ----

    /** Fills the star when the typed seed of this world is saved. */
    public void updateStarIcon() {
        if (!(starIcon instanceof TextView)) {
            return;
        }
        String key = getSeedKey();
        boolean saved = false;
        for (String entry : loadSavedEntries()) {
            // Entries are compared by their first three parts, the same seed|edition|dimension
            // form that getSeedKey produces.
            saved |= keepFirstThree(entry).equals(key);
        }
        ((TextView) starIcon).setText(saved ? "\u2605" : "\u2606");
        ((TextView) starIcon).setTextColor(saved ? ButtonStyle.GOLD.faceColor : ThemeSettings.subtitleColor());
    }

    /** The entries of the "saved" preference, newest first. */
    public ArrayList<String> loadSavedEntries() {
        ArrayList<String> entries = new ArrayList<>();
        // An empty or missing preference splits into one empty string, which is skipped, giving an
        // empty list.
        for (String entry : getAppPrefs().getString("saved", "").split(savedSeparator)) {
            if (entry.length() > 0) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** seed|edition|dimension of an entry seed|edition|dimension|name|colour. */
    public static String keepFirstThree(String entry) {
        List<String> parts = Arrays.asList(entry.split("\\|", -1));
        // The -1 limit keeps empty parts, so "123|JAVA|NETHER|Home|2" gives "123|JAVA|NETHER", and
        // an entry with fewer parts is returned whole.
        return android.text.TextUtils.join("|", parts.subList(0, Math.min(3, parts.size())));
    }

    /** An entry's colour index, or -1 when it has none. */
    public int parseIndex(String entry) {
        String[] parts = entry.split("\\|", -1);
        try {
            // The fifth part is the colour index; a missing part gives -1, and a value of
            // colors.length or more is turned into -1 below.
            int index = parts.length > 4 ? Integer.parseInt(parts[4]) : -1;
            return index < colors.length ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A random colour index not among used, or any when all are used. */
    public int pickRandomUnused(List<Integer> used) {
        ArrayList<Integer> free = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            if (!used.contains(i)) {
                free.add(i);
            }
        }
        Random random = new Random();
        // When every colour is used, any index may be drawn. For example, used [0, 2, 5] leaves 1,
        // 3 and 4 to pick from.
        return free.isEmpty() ? random.nextInt(colors.length) : free.get(random.nextInt(free.size()));
    }

    /** The saved seeds: tap opens one, the pencil edits it, the cross removes it. */
    public void refreshSavedList() {
        if (savedList == null) {
            return;
        }
        savedList.removeAllViews();
        updateStarIcon();
        ArrayList<String> entries = loadSavedEntries();
        boolean premium = PremiumManager.isPremium();
        // Free players see only the Premium hint, even with saved entries; premium users with none
        // see the empty hint.
        if (!premium || entries.isEmpty()) {
            TextView hint = ViewHelpers.textView(this, getString(premium ? R.string.saved_empty : R.string.saved_premium), 13.5f, ThemeSettings.subtitleColor(), 500);
            hint.setPadding(ViewHelpers.dp(this, 4), ViewHelpers.dp(this, 8), ViewHelpers.dp(this, 4), ViewHelpers.dp(this, 8));
            if (!premium) {
                hint.setOnClickListener(new ClickListener(hint, new MainActivityAction2(this, 4)));
            }
            savedList.addView(hint);
            return;
        }
        for (String entry : entries) {
            String[] parts = entry.split("\\|", -1);
            Edition edition = null;
            Dimension dim = null;
            for (Edition e : Edition.values()) {
                if (parts.length > 1 && e.name().equals(parts[1])) {
                    edition = e;
                }
            }
            for (Dimension d : Dimension.values()) {
                if (parts.length > 2 && d.name().equals(parts[2])) {
                    dim = d;
                }
            }
            // An entry whose edition or dimension names no constant is skipped rather than drawn.
            if (edition == null || dim == null) {
                continue;
            }
            // An empty name part falls back to the seed as the title.
            String name = parts.length > 3 && parts[3].length() > 0 ? parts[3] : null;
            LinearLayout row = ViewHelpers.horizontalLayout(this, Gravity.CENTER_VERTICAL);
            row.setBackground(ViewHelpers.withRipple(this, ViewHelpers.roundedRect(this, ThemeSettings.color(4282137918L, 4290032820L), 12.0f, 1.0f, ThemeSettings.borderColor()), ThemeSettings.rippleColor()));
            row.setPadding(ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 6), ViewHelpers.dp(this, 10));
            row.setOnClickListener(new ClickListener(row, new ActionTask3(this, parts[0], dim, edition)));
            ImageView swatch = new ImageView(this);
            // A negative colour index is raised to 0, so the first swatch stands in.
            swatch.setImageResource(colors[Math.max(parseIndex(entry), 0)]);
            swatch.setScaleType(ImageView.ScaleType.CENTER_CROP);
            swatch.setClipToOutline(true);
            swatch.setOutlineProvider(new RoundedOutlineProvider(this));
            row.addView(swatch, ViewHelpers.linearParams(this, ViewHelpers.dp(this, 36), ViewHelpers.dp(this, 36), 0, 0, 0, 12, 0.0f, 92));
            LinearLayout texts = ViewHelpers.verticalLayout(this, Gravity.START);
            texts.addView(ViewHelpers.textView(this, name != null ? name : parts[0], 14.5f, ThemeSettings.titleColor(), 700));
            texts.addView(ViewHelpers.textView(this, parts[0] + " \u00b7 " + edition.displayName + " \u00b7 " + dim.displayName, 12.0f, ThemeSettings.subtitleColor(), 500), ViewHelpers.linearParams(this, 0, 0, 3, 0, 0, 0, 0.0f, 123));
            row.addView(texts, ViewHelpers.linearParams(this, 0, 0, 0, 0, 0, 0, 1.0f, 62));
            TextView edit = ViewHelpers.textView(this, "\u270e", 18.0f, ThemeSettings.subtitleColor(), 400);
            edit.setPadding(ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 6), ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 6));
            // The edit action gets the full entry string, so it can find that exact entry again.
            edit.setOnClickListener(new ClickListener(edit, new ActionTask2(entry, this, name, 4)));
            row.addView(edit);
            TextView remove = ViewHelpers.textView(this, "\u2715", 16.0f, ThemeSettings.subtitleColor(), 400);
            remove.setPadding(ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 6), ViewHelpers.dp(this, 10), ViewHelpers.dp(this, 6));
            // ActionTask3 3 asks in a popup; its second choice (index 1) runs LabelTransition 0, which animates the row away
            remove.setOnClickListener(new ClickListener(remove, new ActionTask3(this, row, entry, name)));
            row.addView(remove);
            // The first row has no top margin; each later one has 8 dp.
            savedList.addView(row, ViewHelpers.linearParams(this, 0, 0, savedList.getChildCount() == 0 ? 0 : 8, 0, 0, 0, 0.0f, 123));
        }
    }

    /** Rings the chosen colour swatch of the edit dialog. */
    public static void updateSelection(ArrayList swatches, Ref.IntRef selected, MainActivity activity) {
        for (int i = 0; i < swatches.size(); i++) {
            FrameLayout swatch = (FrameLayout) swatches.get(i);
            // Only the selected swatch gets a ring in the title colour; the others have their
            // background cleared.
            swatch.setBackground(i == selected.element ? ViewHelpers.roundedRect(activity, 0, 9.0f, 2.5f, ThemeSettings.titleColor()) : null);
        }
    }
}
