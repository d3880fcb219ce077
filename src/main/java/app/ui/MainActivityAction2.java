/*
 * Implements a Kotlin Function0 whose invoke() switches on actionId and runs one action on the
 * held MainActivity. The actions read a preferences store, refresh activity views, open web pages
 * or sign-in, restore purchases, load more results, or toggle a saved seed. Three branches build
 * and show a dialog inline: a language picker, a version bottom sheet and a more-spots offer.
 * Button, row and back-key behaviour in those dialogs goes to small helper callables, and an
 * integer passed to each helper picks its variant. All state the branches touch lives on
 * MainActivity, PremiumManager and BillingHelper, and each branch but 0 returns Unit.INSTANCE when
 * it finishes.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.weltelor.theme.ThemeSettings;
import app.weltelor.ui.ButtonStyle;
import app.weltelor.ui.ClickListener;
import app.weltelor.ui.IconLabelView;
import app.weltelor.ui.UiUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import app.weltelor.ui.ViewHelpers;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import purchases.PurchaseCollector;

import util.ResultCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/* Runs one of the MainActivity actions, selected by actionId. */
public final class MainActivityAction2 implements Function0 {
    /**
     * Selects the branch of invoke(). Values 0 to 15 have their own branch, and any other value
     * opens the more-spots dialog.
     */
    public final int actionId;
    /**
     * The activity that every branch reads and acts on. Its views, strings, preferences and
     * dialogs are all created against this context.
     */
    public final MainActivity activity;

    /**
     * Only stores the two values and runs nothing. Every invoke() call redoes its branch from
     * scratch, so a dialog branch builds a new dialog each time it is invoked.
     */
    public MainActivityAction2(MainActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Shared return value for every branch except 0, which returns the preferences object.
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (this.actionId) {
            case 0:
                // This is the only branch whose result is not Unit.
                return activity.getSharedPreferences("of", Context.MODE_PRIVATE);
            // Refreshes the profile, premium box and saved list, but unlike case 2 it leaves the
            // ore grid and the results alone.
            case 1:
                activity.buildProfile();
                activity.updatePremiumBox();
                activity.refreshSavedList();
                return unit;
            case 2:
                // Full refresh: premium box, ore grid, profile and saved list in that order, then
                // the results.
                activity.updatePremiumBox();
                activity.renderOreGrid();
                activity.buildProfile();
                activity.refreshSavedList();
                // With a current search, the search is run again. Otherwise the results already
                // loaded are just drawn again.
                if (activity.currentSearch != null) {
                    // Reruns with first argument false, while case 9 passes true after raising
                    // limit.
                    activity.startSearch(false, true);
                } else {
                    activity.renderResults();
                }
                return unit;
            // Behaves the same as case 3.
            case 3:
                activity.showInfoDialog();
                return unit;
            case 4:
                activity.showInfoDialog();
                return unit;
            case 5:
                // Language picker: a bordered card with a header, a search field and a scrolling
                // list, inside a padded frame.
                Dialog languageDialog = new Dialog(activity);
                String savedLanguage = activity.getAppPrefs().getString("lang", "");
                // The null guard makes sure fillSearchList and the filter watcher always get a
                // non-null string. With no saved choice they get the empty default.
                if (savedLanguage == null) {
                    savedLanguage = "";
                }
                LinearLayout languageCard = ViewHelpers.verticalLayout(activity, Gravity.START);
                languageCard.setBackground(UiUtils.createBorder(activity));
                languageCard.setPadding(ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 16), ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 14));
                FrameLayout languageHeader = new FrameLayout(activity);
                languageHeader.setPadding(ViewHelpers.dp(activity, 6), 0, ViewHelpers.dp(activity, 2), ViewHelpers.dp(activity, 4));
                LinearLayout titleColumn = ViewHelpers.verticalLayout(activity, Gravity.CENTER_HORIZONTAL);
                String titleText = activity.getString(R.string.language_title);
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
                TextView titleView = ViewHelpers.textView(activity, titleText, 20.0f, ThemeSettings.titleColor(), 700);
                titleView.setGravity(Gravity.CENTER);
                titleColumn.addView(titleView);
                // The count passed to the string is one less than the languages list size. For
                // example, a list of 12 entries shows 11.
                String countText = activity.getString(R.string.language_count, Integer.valueOf(activity.languages.size() - 1));
                Intrinsics.checkNotNullExpressionValue(countText, "getString(...)");
                TextView countView = ViewHelpers.textView(activity, countText, 12.0f, ThemeSettings.subtitleColor(), 500);
                countView.setGravity(Gravity.CENTER);
                titleColumn.addView(countView, ViewHelpers.linearParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 2, 0, 0, 0, 0.0f, 122));
                languageHeader.addView(titleColumn, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
                // The close button dismisses this dialog through DialogDismissAction variant 2.
                // The more-spots dialog uses variant 0 for its own close button.
                FrameLayout languageCloseButton = activity.createCloseButton(new DialogDismissAction(languageDialog, 2));
                languageHeader.addView(languageCloseButton, new FrameLayout.LayoutParams(ViewHelpers.dp(activity, 34), ViewHelpers.dp(activity, 34), Gravity.TOP | Gravity.END));
                languageCard.addView(languageHeader);
                String searchHint = activity.getString(R.string.language_search_hint);
                Intrinsics.checkNotNullExpressionValue(searchHint, "getString(...)");
                EditText searchField = activity.createSearchField(searchHint, R.drawable.ic_search);
                searchField.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.5f);
                searchField.setPadding(ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 11), ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 11));
                languageCard.addView(searchField, ViewHelpers.linearParams(activity, 0, 0, 10, 10, 0, 0, 0.0f, 115));
                LinearLayout resultList = ViewHelpers.verticalLayout(activity, Gravity.START);
                // Fills the list once with the empty query, so entries show before any typing. The
                // watcher on the next line refills the same resultList as the text changes, with
                // the same saved language and dialog.
                MainActivity.fillSearchList(resultList, activity, savedLanguage, languageDialog, "");
                searchField.addTextChangedListener(new TextFilterWatcher(resultList, activity, savedLanguage, languageDialog));
                ScrollView languageScroll = new ScrollView(activity);
                languageScroll.setVerticalScrollBarEnabled(false);
                languageScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
                languageScroll.addView(resultList);
                // The list area is fixed at 58 percent of the screen height in pixels, whatever
                // the number of matches. For example, a 2400 px tall screen gives int(1392.0) =
                // 1392 px.
                languageCard.addView(languageScroll, ViewHelpers.linearParams(activity, 0, (int) (((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.58f), 0, 0, 0, 0, 0.0f, 125));
                FrameLayout languageFrame = new FrameLayout(activity);
                languageFrame.setPadding(ViewHelpers.dp(activity, 16), 0, ViewHelpers.dp(activity, 16), 0);
                languageFrame.addView(languageCard);
                languageDialog.setContentView(languageFrame);
                Window languageWindow = languageDialog.getWindow();
                if (languageWindow != null) {
                    // A fully transparent window background, so the card's border drawable shapes
                    // what is seen instead of the default dialog frame.
                    languageWindow.setBackgroundDrawable(new ColorDrawable(0));
                    // The window spans the full width, and the side gaps come from the 16 dp
                    // padding on languageFrame.
                    languageWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    languageWindow.setGravity(Gravity.CENTER);
                    languageWindow.setDimAmount(0.6f);
                    // The keyboard stays closed when the dialog opens, and the window resizes once
                    // it appears.
                    languageWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                languageDialog.show();
                return unit;
            case 6:
                activity.openUrl("https://app-site.example/joindiscord");
                return unit;
            case 7:
                activity.openUrl("https://app-site.example");
                return unit;
            case 8:
                // The checking toast is shown before any query, so there is feedback even when the
                // billing client is not ready.
                String checkingMessage = activity.getString(R.string.restore_checking);
                Intrinsics.checkNotNullExpressionValue(checkingMessage, "getString(...)");
                activity.showToast(checkingMessage);
                SharedPreferences sharedPreferences = PremiumManager.prefs;
                // The toast handler (variant 2) is wrapped in a ResultCallback that receives a
                // Boolean. It gets FALSE right away when billing cannot be queried.
                ResultToastHandler resultToastHandler = new ResultToastHandler(activity, 2);
                ResultCallback resultCallback = new ResultCallback(1, resultToastHandler);
                BillingClient client = BillingHelper.purchaseListener;
                // Queries run only with a client that is non-null and ready. Otherwise the result
                // is FALSE and no query is made.
                if (client != null && client.isReady()) {
                    // Two queries (one-time products and subscriptions) share one pending counter
                    Ref.IntRef pending = new Ref.IntRef();
                    // The starting value equals the number of product types queried below, one for
                    // each.
                    pending.element = 2;
                    // Starts false and is handed to both collectors, so both queries can add to
                    // one shared outcome before resultCallback is reached.
                    Ref.BooleanRef sharedResult = new Ref.BooleanRef();
                    // Queries one-time products first, then subscriptions, using the BillingClient
                    // product type strings.
                    for (String productType : (List<String>) CollectionsKt.listOf(new String[]{"inapp", "subs"})) {
                        if (productType == null) {
                            throw new IllegalArgumentException("Product type must be set");
                        }
                        // Each type gets its own collector, but all collectors share sharedResult,
                        // pending and resultCallback. The 4 selects the collector's variant.
                        PurchasesResponseListener listener = new PurchaseCollector(sharedResult, pending, resultCallback, 4);
                        // Every product type reports to its collector, a failed query too.
                        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), listener);
                    }
                } else {
                    resultCallback.invoke(Boolean.FALSE);
                }
                return unit;
            case 9:
                // Records the current item count as animateFromIndex and raises limit by five,
                // then restarts the search with both flags true. For example, 20 items give
                // animateFromIndex 20 and limit 25.
                activity.animateFromIndex = activity.items.size();
                activity.limit = activity.items.size() + 5;
                activity.startSearch(true, true);
                return unit;
            case 10:
                // The version bottom sheet uses a full-screen no-action-bar theme, so the scrim
                // covers the whole window and the sheet can slide up from the bottom.
                Dialog versionDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar);
                String selectedVersion = activity.getSelectedVersion();
                FrameLayout scrim = new FrameLayout(activity);
                scrim.setBackgroundColor(ThemeSettings.color(3422552064L, 2281701376L));
                scrim.setClickable(true);
                LinearLayout sheet = ViewHelpers.verticalLayout(activity, Gravity.START);
                GradientDrawable sheetBackground = new GradientDrawable();
                sheetBackground.setColor(ThemeSettings.color(4281414195L, 4291217094L));
                sheetBackground.setStroke(ViewHelpers.dp(activity, 1), ThemeSettings.borderColor());
                // The radii array holds x,y pairs for the top-left, top-right, bottom-right and
                // bottom-left corners. Only the two top corners are rounded, by 28 dp, since the
                // sheet sits on the bottom edge.
                sheetBackground.setCornerRadii(new float[]{ViewHelpers.dpFloat(activity, 28.0f), ViewHelpers.dpFloat(activity, 28.0f), ViewHelpers.dpFloat(activity, 28.0f), ViewHelpers.dpFloat(activity, 28.0f), 0.0f, 0.0f, 0.0f, 0.0f});
                sheet.setBackground(sheetBackground);
                sheet.setClickable(true);
                // Tapping the scrim dismisses through DialogDismissTask variant 0. The close
                // button uses variant 1 with the same sheet, scrim and dialog, and so does the
                // back-key listener.
                DialogDismissTask scrimDismiss = new DialogDismissTask(sheet, scrim, versionDialog, 0);
                scrim.setOnClickListener(new ClickListener(scrim, scrimDismiss));
                FrameLayout headerFrame = new FrameLayout(activity);
                headerFrame.setPadding(ViewHelpers.dp(activity, 22), ViewHelpers.dp(activity, 10), ViewHelpers.dp(activity, 16), ViewHelpers.dp(activity, 6));
                LinearLayout header = ViewHelpers.verticalLayout(activity, Gravity.CENTER_HORIZONTAL);
                View handle = new View(activity);
                handle.setBackground(ViewHelpers.roundedRect(activity, ThemeSettings.borderColor(), 3.0f, 0.0f, 0));
                // A 40 by 5 dp rounded bar in the border colour, centred above the title.
                header.addView(handle, ViewHelpers.linearParams(activity, ViewHelpers.dp(activity, 40), ViewHelpers.dp(activity, 5), 0, 0, 0, 0, 0.0f, 124));
                String sheetTitleText = activity.getString(R.string.version_sheet_title);
                Intrinsics.checkNotNullExpressionValue(sheetTitleText, "getString(...)");
                TextView sheetTitle = ViewHelpers.textView(activity, sheetTitleText, 21.0f, ThemeSettings.titleColor(), 700);
                sheetTitle.setGravity(Gravity.CENTER);
                sheetTitle.setLetterSpacing(-0.01f);
                sheetTitle.setLayoutParams(ViewHelpers.linearParams(activity, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                header.addView(sheetTitle);
                // The subtitle is formatted with the display name of the current edition.
                String sheetSubtitleText = activity.getString(R.string.version_sheet_subtitle, activity.gameVersion.edition.displayName);
                Intrinsics.checkNotNullExpressionValue(sheetSubtitleText, "getString(...)");
                TextView sheetSubtitle = ViewHelpers.textView(activity, sheetSubtitleText, 13.5f, ThemeSettings.subtitleColor(), 400);
                sheetSubtitle.setGravity(Gravity.CENTER);
                sheetSubtitle.setLayoutParams(ViewHelpers.linearParams(activity, 0, 0, 4, 0, 0, 0, 0.0f, 123));
                header.addView(sheetSubtitle);
                headerFrame.addView(header, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                FrameLayout sheetCloseButton = activity.createCloseButton(new DialogDismissTask(sheet, scrim, versionDialog, 1));
                FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewHelpers.dp(activity, 36), ViewHelpers.dp(activity, 36), Gravity.TOP | Gravity.END);
                closeParams.topMargin = ViewHelpers.dp(activity, 14);
                headerFrame.addView(sheetCloseButton, closeParams);
                sheet.addView(headerFrame);
                LinearLayout content = ViewHelpers.verticalLayout(activity, Gravity.START);
                content.setPadding(ViewHelpers.dp(activity, 20), ViewHelpers.dp(activity, 6), ViewHelpers.dp(activity, 20), ViewHelpers.dp(activity, 24));
                // Groups are looked up by the current edition. checkNotNull throws if that edition
                // has no entry, so the map needs one before the sheet opens.
                Object versionGroups = activity.versionGroups.get(activity.gameVersion.edition);
                Intrinsics.checkNotNull(versionGroups);
                Iterator groupIterator = ((Iterable) versionGroups).iterator();
                // Position of the group being drawn. Groups 0 and 1 are always shown expanded
                // under a section header, and groups from 2 on get a collapsible row.
                int index = 0;
                while (groupIterator.hasNext()) {
                    Object item = groupIterator.next();
                    int nextIndex = index + 1;
                    // index becomes negative only after int overflow, and the else branch throws
                    // in that case.
                    if (index >= 0) {
                        VersionGroup versionGroup = (VersionGroup) item;
                        if (index < 2) {
                            LinearLayout sectionHeader = ViewHelpers.horizontalLayout(activity, Gravity.CENTER_VERTICAL);
                            // Section labels are upper-cased with Locale.ROOT, so the result does
                            // not depend on the device language.
                            String groupTitle = versionGroup.title.toUpperCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(groupTitle, "toUpperCase(...)");
                            TextView sectionLabel = ViewHelpers.textView(activity, groupTitle, 11.0f, (int) (ThemeSettings.dark ? 4289243304L : 4284440415L), 700);
                            sectionLabel.setLetterSpacing(0.12f);
                            sectionHeader.addView(sectionLabel, ViewHelpers.linearParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 0, 0.0f, 126));
                            View divider = new View(activity);
                            divider.setBackgroundColor((int) (ThemeSettings.dark ? 4280163871L : 4287335307L));
                            sectionHeader.addView(divider, ViewHelpers.linearParams(activity, 0, ViewHelpers.dp(activity, 1), 0, 0, 12, 0, 1.0f, 44));
                            // The first section gets a 14 dp top margin and the second a 22 dp
                            // one.
                            content.addView(sectionHeader, ViewHelpers.linearParams(activity, 0, 0, index == 0 ? 14 : 22, 0, 0, 0, 0.0f, 123));
                            // The group's version rows come from createVersionRow, which gets the
                            // same sheet, scrim and dialog as the dismiss tasks.
                            content.addView(MainActivity.createVersionRow(activity, selectedVersion, sheet, scrim, versionDialog, versionGroup));
                        } else {
                            // Later groups are collapsible and start expanded only if they hold the selected version
                            boolean holdsSelected = versionGroup.versions.contains(selectedVersion);
                            View rows = MainActivity.createVersionRow(activity, selectedVersion, sheet, scrim, versionDialog, versionGroup);
                            // Visible when the group holds the selected version, gone otherwise,
                            // with the arrow turned 180 degrees to match. The toggle action gets
                            // both views so they flip together.
                            rows.setVisibility(holdsSelected ? View.VISIBLE : View.GONE);
                            View arrow = ViewHelpers.tintedIcon(activity, R.drawable.ic_expand_arrow, 16, ThemeSettings.subtitleColor());
                            arrow.setRotation(holdsSelected ? 180.0f : 0.0f);
                            LinearLayout groupRow = ViewHelpers.horizontalLayout(activity, Gravity.CENTER_VERTICAL);
                            groupRow.setBackground(ViewHelpers.withRipple(activity, ViewHelpers.roundedRect(activity, ThemeSettings.color(4282137918L, 4290032820L), 12.0f, 1.0f, ThemeSettings.borderColor()), ThemeSettings.color(872415231L, 704643072L)));
                            groupRow.setClickable(true);
                            groupRow.setPadding(ViewHelpers.dp(activity, 14), ViewHelpers.dp(activity, 13), ViewHelpers.dp(activity, 12), ViewHelpers.dp(activity, 13));
                            // The title has weight 1, so it takes the free width and pushes the
                            // optional version label and the arrow to the end.
                            groupRow.addView(ViewHelpers.textView(activity, versionGroup.title, 14.0f, ThemeSettings.titleColor(), 600), ViewHelpers.linearParams(activity, 0, 0, 0, 0, 0, 0, 1.0f, 62));
                            if (holdsSelected) {
                                // Only a group that holds the selected version shows that
                                // version's name beside its title.
                                groupRow.addView(ViewHelpers.textView(activity, selectedVersion, 12.5f, ThemeSettings.subtitleColor(), 600), ViewHelpers.linearParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0, 8, 0.0f, 94));
                            }
                            groupRow.addView(arrow, ViewHelpers.linearParams(activity, ViewHelpers.dp(activity, 16), ViewHelpers.dp(activity, 16), 0, 0, 0, 0, 0.0f, 124));
                            // MainActionTask variant 7 gets the rows and the arrow, so one click
                            // acts on both.
                            MainActionTask toggleAction = new MainActionTask(7, rows, arrow);
                            groupRow.setOnClickListener(new ClickListener(groupRow, toggleAction));
                            // The first collapsible group (index 2) gets a 22 dp gap to set it
                            // apart from the sections above. Later groups get 8 dp.
                            content.addView(groupRow, ViewHelpers.linearParams(activity, 0, 0, index == 2 ? 22 : 8, 0, 0, 0, 0.0f, 123));
                            content.addView(rows);
                        }
                        index = nextIndex;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                ScrollView versionScroll = new ScrollView(activity);
                versionScroll.setVerticalScrollBarEnabled(false);
                versionScroll.setOverScrollMode(View.OVER_SCROLL_NEVER);
                versionScroll.addView(content);
                sheet.addView(versionScroll, ViewHelpers.linearParams(activity, 0, 0, 0, 0, 0, 0, 0.0f, 127));
                // Cap on the list's height, 72 percent of the screen height. For example, 2400 px
                // gives 1728 px.
                int maxScrollHeight = (int) (((float) activity.getResources().getDisplayMetrics().heightPixels) * 0.72f);
                scrim.addView(sheet, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                // The list's own layout params set no height cap. ScrollHeightLimiter gets the
                // scroll view and the cap on each global layout of the sheet.
                sheet.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightLimiter(versionScroll, maxScrollHeight));
                // Window insets reaching the scrim are handed to InsetsPaddingListener3 with the
                // content column, which starts with a 24 dp bottom padding.
                scrim.setOnApplyWindowInsetsListener(new InsetsPaddingListener3(content, activity));
                versionDialog.setContentView(scrim);
                // The back key goes through BackKeyListener variant 1, which gets the same sheet,
                // scrim and dialog as the close paths.
                versionDialog.setOnKeyListener(new BackKeyListener(sheet, scrim, versionDialog, 1));
                Window sheetWindow = versionDialog.getWindow();
                if (sheetWindow != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // From API 30, the window content may draw behind the system bars. Below
                        // that level this call is skipped.
                        sheetWindow.setDecorFitsSystemWindows(false);
                    }
                    sheetWindow.setBackgroundDrawable(new ColorDrawable(0));
                    sheetWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    // Turns off the window's own animations, so the scrim fade and sheet slide
                    // below are the only motion.
                    sheetWindow.setWindowAnimations(0);
                }
                // The start states are set before show(): the scrim is invisible, and the sheet is
                // pushed down by the full screen height so it starts off-screen.
                scrim.setAlpha(0.0f);
                sheet.setTranslationY((float) activity.getResources().getDisplayMetrics().heightPixels);
                versionDialog.show();
                // The 200 ms fade and the 380 ms slide, with deceleration factor 2.2, run at the
                // same time.
                scrim.animate().alpha(1.0f).setDuration(200).start();
                sheet.animate().translationY(0.0f).setDuration(380).setInterpolator(new DecelerateInterpolator(2.2f)).start();
                return unit;
            case 11:
                // Switches the activity to the ores page.
                activity.selectPage(OreCategory.ORES);
                return unit;
            case 12:
                // Without premium, the info dialog opens and nothing is saved or removed.
                if (!PremiumManager.isPremium()) {
                    activity.showInfoDialog();
                } else {
                    // A null seed key gets the invalid-seed toast, and the saved list is left as
                    // it was.
                    String seedKey = activity.getSeedKey();
                    if (seedKey != null) {
                        // This list is changed in place and then written back below.
                        ArrayList<String> savedEntries = activity.loadSavedEntries();
                        Iterator<String> entryIterator = savedEntries.iterator();
                        Object match;
                        while (true) {
                            if (!entryIterator.hasNext()) {
                                match = null;
                                break;
                            }
                            match = entryIterator.next();
                            // Looks for the first saved entry whose first-three part equals the
                            // seed key. match stays null when none matches.
                            if (Intrinsics.areEqual(MainActivity.keepFirstThree((String) match), seedKey)) {
                                break;
                            }
                        }
                        if (match != null) {
                            // match is typed Object, so remove(Object) is used. It removes the
                            // first equal entry, not an entry by position.
                            savedEntries.remove(match);
                            String unsavedMessage = activity.getString(R.string.seed_unsaved);
                            Intrinsics.checkNotNullExpressionValue(unsavedMessage, "getString(...)");
                            activity.showToast(unsavedMessage);
                        } else {
                            // New entries go to the front, so taking recentColorWindow entries
                            // takes the newest ones. Their parsed indices are collected, and
                            // pickRandomUnused gets them for the new entry.
                            Iterable recentEntries = CollectionsKt.take(savedEntries, activity.recentColorWindow);
                            ArrayList usedIndices = new ArrayList(CollectionsKt.collectionSizeOrDefault(recentEntries, 10));
                            for (String entry : (Iterable<String>) recentEntries) {
                                usedIndices.add(Integer.valueOf(activity.parseIndex(entry)));
                            }
                            // Entries have the form seedKey, then "||", then the picked index, and
                            // the new one goes to the front.
                            savedEntries.add(0, seedKey + "||" + activity.pickRandomUnused(usedIndices));
                            String savedMessage = activity.getString(R.string.seed_saved);
                            Intrinsics.checkNotNullExpressionValue(savedMessage, "getString(...)");
                            activity.showToast(savedMessage);
                        }
                        // Only the first 50 entries are written. With 50 saved and one added at
                        // the front, the last one is dropped. Entries are joined with
                        // savedSeparator.
                        activity.getAppPrefs().edit().putString("saved", CollectionsKt.joinToString(CollectionsKt.take(savedEntries, 50), activity.savedSeparator, "", "", -1, "...", null)).apply();
                        View starIcon = activity.starIcon;
                        // starIcon must be set before this action runs, otherwise the branch below
                        // throws and the saved list is not refreshed.
                        if (starIcon != null) {
                            // The star grows to 1.3 times its size over 120 ms, and DelayedUiTask
                            // variant 2 runs when that ends. refreshSavedList runs at once,
                            // without waiting for the animation.
                            starIcon.animate().scaleX(1.3f).scaleY(1.3f).setDuration(120).withEndAction(new DelayedUiTask(activity, 2)).start();
                            activity.refreshSavedList();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("starIcon");
                            throw null;
                        }
                    } else {
                        String invalidSeedMessage = activity.getString(R.string.invalid_seed);
                        Intrinsics.checkNotNullExpressionValue(invalidSeedMessage, "getString(...)");
                        activity.showToast(invalidSeedMessage);
                    }
                }
                return unit;
            case 13:
                // Hands seed-input checking to the activity.
                activity.checkSeedInput();
                return unit;
            case 14:
                // Starts sign-in with the "signup" mode string.
                NexusHubClient.startSignIn(activity, "signup");
                return unit;
            case 15:
                try {
                    // Any exception from startActivity is swallowed, for example when no app
                    // handles the VIEW intent, so the action then does nothing.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app-site.example" + "/login/?next=/")));
                } catch (Exception unused) {
                }
                return unit;
            default:
                // Any actionId outside 0 to 15 opens the more-spots dialog: an icon with a close
                // button, a title, a subtitle and two buttons.
                Dialog spotsDialog = new Dialog(activity);
                LinearLayout card = ViewHelpers.verticalLayout(activity, Gravity.CENTER_HORIZONTAL);
                card.setBackground(UiUtils.createBorder(activity));
                card.setPadding(ViewHelpers.dp(activity, 20), ViewHelpers.dp(activity, 20), ViewHelpers.dp(activity, 20), ViewHelpers.dp(activity, 20));
                FrameLayout iconFrame = new FrameLayout(activity);
                ImageView iconImage = ViewHelpers.image(activity, R.drawable.ic_account);
                iconFrame.addView(iconImage, new FrameLayout.LayoutParams(ViewHelpers.dp(activity, 56), ViewHelpers.dp(activity, 56), Gravity.CENTER));
                FrameLayout closeButton = activity.createCloseButton(new DialogDismissAction(spotsDialog, 0));
                iconFrame.addView(closeButton, new FrameLayout.LayoutParams(ViewHelpers.dp(activity, 38), ViewHelpers.dp(activity, 38), Gravity.TOP | Gravity.END));
                card.addView(iconFrame, ViewHelpers.linearParams(activity, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0, 0, 0.0f, 126));
                String spotsTitleText = activity.getString(R.string.more_spots_title);
                Intrinsics.checkNotNullExpressionValue(spotsTitleText, "getString(...)");
                TextView spotsTitle = ViewHelpers.textView(activity, spotsTitleText, 22.0f, ThemeSettings.titleColor(), 700);
                spotsTitle.setGravity(Gravity.CENTER);
                card.addView(spotsTitle, ViewHelpers.linearParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 8, 0, 0, 0, 0.0f, 122));
                // The subtitle is formatted with the fixed number 3.
                String spotsSubtitleText = activity.getString(R.string.more_spots_subtitle, Integer.valueOf(3));
                Intrinsics.checkNotNullExpressionValue(spotsSubtitleText, "getString(...)");
                TextView spotsSubtitle = ViewHelpers.textView(activity, spotsSubtitleText, 14.0f, ThemeSettings.subtitleColor(), 400);
                spotsSubtitle.setGravity(Gravity.CENTER);
                card.addView(spotsSubtitle, ViewHelpers.linearParams(activity, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 6, 0, 0, 0, 0.0f, 122));
                // Holds the first button so its click action can reach it
                Ref.ObjectRef buttonHolder = new Ref.ObjectRef();
                String watchText = activity.getString(R.string.more_spots_watch);
                Intrinsics.checkNotNullExpressionValue(watchText, "getString(...)");
                View watchButton = new IconLabelView(activity, watchText, R.drawable.ic_watch_ad, 52, 15.5f);
                // The action gets the holder while it is still empty. The holder is filled two
                // lines later, before the dialog is shown, so any click sees the button.
                ActionTask2 watchAction = new ActionTask2(spotsDialog, activity, buttonHolder, 3);
                watchButton.setOnClickListener(new ClickListener(watchButton, watchAction));
                buttonHolder.element = watchButton;
                card.addView(watchButton, ViewHelpers.linearParams(activity, 0, 0, 18, 0, 0, 0, 0.0f, 123));
                String premiumText = activity.getString(R.string.get_premium_button);
                Intrinsics.checkNotNullExpressionValue(premiumText, "getString(...)");
                IconLabelView goldButton = new IconLabelView(activity, premiumText, R.drawable.ic_premium, 52, 15.5f);
                goldButton.setStyle(ButtonStyle.GOLD);
                // The premium button uses DialogAction variant 0, which gets the same dialog and
                // activity.
                DialogAction premiumAction = new DialogAction(spotsDialog, activity, 0);
                goldButton.setOnClickListener(new ClickListener(goldButton, premiumAction));
                card.addView(goldButton, ViewHelpers.linearParams(activity, 0, 0, 10, 0, 0, 0, 0.0f, 123));
                FrameLayout wrapper = new FrameLayout(activity);
                wrapper.setPadding(ViewHelpers.dp(activity, 18), 0, ViewHelpers.dp(activity, 18), 0);
                wrapper.addView(card);
                spotsDialog.setContentView(wrapper);
                Window cardWindow = spotsDialog.getWindow();
                // A transparent window background, so only the card's border drawable shows.
                if (cardWindow != null) {
                    cardWindow.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window sizedWindow = spotsDialog.getWindow();
                if (sizedWindow != null) {
                    // The window spans the full width, with the 18 dp side gaps from the wrapper's
                    // padding. Each getWindow() result is checked for null on its own.
                    sizedWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                spotsDialog.show();
                return unit;
        }
    }
}

