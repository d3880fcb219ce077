package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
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
import java.util.Map;

/* Runs one of the MainActivity actions, selected by actionId. */
public final class MainActivityAction2 implements Function0 {
    /**
     * Selects the branch of invoke(). Values 0 to 15 have their own branch, and any other value
     * opens the sign-in dialog.
     */
    public final int actionId;
    public final MainActivity activity;

    public MainActivityAction2(MainActivity activity, int i) {
        this.actionId = i;
        this.activity = activity;
    }

    /**
     * Every branch returns Unit except case 0, which returns the preferences object, so callers
     * that use the result must know which actionId they ran.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.actionId) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.activity;
                Bitmap mainActivity2 = MainActivity.logoBitmap;
                // Private mode (0). This is the only branch whose result is not Unit.
                return mainActivity.getSharedPreferences("of", 0);
            case 1:
                MainActivity mainActivity3 = (MainActivity) this.activity;
                Bitmap mainActivity4 = MainActivity.logoBitmap;
                // Unlike case 2, this leaves the ore grid and results as they are.
                mainActivity3.buildProfile();
                mainActivity3.clearPremiumBox();
                mainActivity3.refreshSavedList();
                return unit;
            case 2:
                MainActivity mainActivity5 = (MainActivity) this.activity;
                Bitmap mainActivity6 = MainActivity.logoBitmap;
                mainActivity5.clearPremiumBox();
                mainActivity5.renderOreGrid();
                mainActivity5.buildProfile();
                mainActivity5.refreshSavedList();
                // With a callback set, the search is run again. Otherwise the results already
                // loaded are just drawn again.
                if (mainActivity5.callback != null) {
                    mainActivity5.startSearch(false, true);
                } else {
                    mainActivity5.renderResults();
                }
                return unit;
            case 3:
                MainActivity mainActivity7 = (MainActivity) this.activity;
                Bitmap mainActivity8 = MainActivity.logoBitmap;
                mainActivity7.showInfoDialog();
                return unit;
            case 4:
                MainActivity mainActivity9 = (MainActivity) this.activity;
                Bitmap mainActivity10 = MainActivity.logoBitmap;
                mainActivity9.showInfoDialog();
                return unit;
            case 5:
                MainActivity mainActivity11 = (MainActivity) this.activity;
                Bitmap mainActivity12 = MainActivity.logoBitmap;
                Dialog dialog = new Dialog(mainActivity11);
                String str = mainActivity11.getAppPrefs().getString("lang", "");
                // A missing preference becomes an empty string, so the list and the watcher never
                // receive null.
                if (str == null) {
                    str = "";
                }
                LinearLayout linearLayout = ViewHelpers.verticalLayout(mainActivity11, 8388611);
                short[] clickSamples = UiUtils.clickSamples;
                linearLayout.setBackground(UiUtils.createBorder(mainActivity11));
                linearLayout.setPadding(ViewHelpers.dp(mainActivity11, 12), ViewHelpers.dp(mainActivity11, 16), ViewHelpers.dp(mainActivity11, 12), ViewHelpers.dp(mainActivity11, 14));
                FrameLayout frameLayout = new FrameLayout(mainActivity11);
                frameLayout.setPadding(ViewHelpers.dp(mainActivity11, 6), 0, ViewHelpers.dp(mainActivity11, 2), ViewHelpers.dp(mainActivity11, 4));
                LinearLayout titleColumn = ViewHelpers.verticalLayout(mainActivity11, 1);
                String string = mainActivity11.getString(2131624034);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                TextView titleView = ViewHelpers.textView(mainActivity11, string, 20.0f, (int) (ThemeSettings.dark ? 4294967295L : 4282335039L), 700);
                titleView.setGravity(17);
                titleColumn.addView(titleView);
                // The count shown is one less than the size of languages, so one entry of that
                // list is left out of the number.
                String string2 = mainActivity11.getString(2131624031, Integer.valueOf(mainActivity11.languages.size() - 1));
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                TextView countView = ViewHelpers.textView(mainActivity11, string2, 12.0f, (int) (ThemeSettings.dark ? 4292138196L : 4283321934L), 500);
                countView.setGravity(17);
                titleColumn.addView(countView, ViewHelpers.linearParams(mainActivity11, -2, 0, 2, 0, 0, 0, 0.0f, 122));
                frameLayout.addView(titleColumn, new FrameLayout.LayoutParams(-1, -2, 16));
                FrameLayout createTabView = mainActivity11.createTabView(new DialogDismissAction(dialog, 2));
                frameLayout.addView(createTabView, new FrameLayout.LayoutParams(ViewHelpers.dp(mainActivity11, 34), ViewHelpers.dp(mainActivity11, 34), 8388661));
                linearLayout.addView(frameLayout);
                String string3 = mainActivity11.getString(2131624033);
                Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                EditText createSearchField = mainActivity11.createSearchField(string3, 2131165283);
                createSearchField.setTextSize(2, 14.5f);
                createSearchField.setPadding(ViewHelpers.dp(mainActivity11, 12), ViewHelpers.dp(mainActivity11, 11), ViewHelpers.dp(mainActivity11, 12), ViewHelpers.dp(mainActivity11, 11));
                linearLayout.addView(createSearchField, ViewHelpers.linearParams(mainActivity11, 0, 0, 10, 10, 0, 0, 0.0f, 115));
                LinearLayout resultList = ViewHelpers.verticalLayout(mainActivity11, 8388611);
                // Fills the list with an empty query before any typing. The watcher refills the
                // same resultList on each text change, using the same saved language.
                MainActivity.fillSearchList(resultList, mainActivity11, str, dialog, "");
                createSearchField.addTextChangedListener(new TextFilterWatcher(resultList, mainActivity11, str, dialog));
                ScrollView scrollView = new ScrollView(mainActivity11);
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.setOverScrollMode(2);
                scrollView.addView(resultList);
                // The list height is fixed at 58% of screen height, for example 1392 on a 2400 px
                // tall screen. Longer lists scroll inside it.
                linearLayout.addView(scrollView, ViewHelpers.linearParams(mainActivity11, 0, (int) (((float) mainActivity11.getResources().getDisplayMetrics().heightPixels) * 0.58f), 0, 0, 0, 0, 0.0f, 125));
                FrameLayout frameLayout2 = new FrameLayout(mainActivity11);
                frameLayout2.setPadding(ViewHelpers.dp(mainActivity11, 16), 0, ViewHelpers.dp(mainActivity11, 16), 0);
                frameLayout2.addView(linearLayout);
                dialog.setContentView(frameLayout2);
                Window window = dialog.getWindow();
                if (window != null) {
                    // The window background is made transparent so only the bordered layout shows,
                    // not the default dialog frame.
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    window.setLayout(-1, -2);
                    window.setGravity(17);
                    window.setDimAmount(0.6f);
                    // 18 combines SOFT_INPUT_STATE_HIDDEN and SOFT_INPUT_ADJUST_RESIZE. The
                    // keyboard stays closed when the dialog opens, and the window resizes once it
                    // appears.
                    window.setSoftInputMode(18);
                }
                dialog.show();
                return unit;
            case 6:
                MainActivity mainActivity13 = (MainActivity) this.activity;
                Bitmap mainActivity14 = MainActivity.logoBitmap;
                mainActivity13.openUrl("https://app-site.example/joindiscord");
                return unit;
            case 7:
                MainActivity mainActivity15 = (MainActivity) this.activity;
                Bitmap mainActivity16 = MainActivity.logoBitmap;
                mainActivity15.openUrl("https://app-site.example");
                return unit;
            case 8:
                MainActivity mainActivity17 = (MainActivity) this.activity;
                Bitmap mainActivity18 = MainActivity.logoBitmap;
                String string4 = mainActivity17.getString(2131624123);
                Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                // The toast appears before either query starts, so it shows even when the client
                // is not ready.
                mainActivity17.showToast(string4);
                SharedPreferences sharedPreferences = PremiumManager.prefs;
                ResultToastHandler resultToastHandler = new ResultToastHandler(mainActivity17, 2);
                ResultCallback resultCallback = new ResultCallback(1, resultToastHandler);
                BillingClient client = BillingHelper.purchaseListener;
                if (client != null && client.isReady()) {
                    // Two queries (one-time products and subscriptions) share one pending counter
                    Ref.IntRef pending = new Ref.IntRef();
                    // One count per entry in the product-type list below. Both collectors share
                    // this counter and sharedResult, so the number must change if the list does.
                    pending.element = 2;
                    Ref.BooleanRef sharedResult = new Ref.BooleanRef();
                    for (String productType : (List<String>) CollectionsKt.listOf(new String[]{"inapp", "subs"})) {
                        if (productType == null) {
                            throw new IllegalArgumentException("Product type must be set");
                        }
                        PurchasesResponseListener listener = new PurchaseCollector(sharedResult, pending, resultCallback, 4);
                        // Every product type reports to its collector, a failed query too.
                        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(), listener);
                    }
                } else {
                    // Without a ready client no query runs, and the callback gets false at once
                    // instead of waiting.
                    resultCallback.invoke(Boolean.FALSE);
                }
                return unit;
            case 9:
                MainActivity mainActivity19 = (MainActivity) this.activity;
                mainActivity19.animateFromIndex = mainActivity19.items.size();
                // Shows five more items than are loaded now, and animation starts at the first new
                // one. With 20 items, animateFromIndex becomes 20 and limit becomes 25.
                mainActivity19.limit = mainActivity19.items.size() + 5;
                mainActivity19.startSearch(true, true);
                return unit;
            case 10:
                MainActivity mainActivity20 = (MainActivity) this.activity;
                Bitmap mainActivity21 = MainActivity.logoBitmap;
                Dialog dialog2 = new Dialog(mainActivity20, android.R.style.Theme_DeviceDefault_NoActionBar);
                String selectedVersion = mainActivity20.getSelectedVersion();
                FrameLayout frameLayout3 = new FrameLayout(mainActivity20);
                frameLayout3.setBackgroundColor(ThemeSettings.color(3422552064L, 2281701376L));
                frameLayout3.setClickable(true);
                LinearLayout sheet = ViewHelpers.verticalLayout(mainActivity20, 8388611);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ThemeSettings.color(4281414195L, 4291217094L));
                gradientDrawable.setStroke(ViewHelpers.dp(mainActivity20, 1), ThemeSettings.borderColor());
                // Eight radii, two per corner, in the order top-left, top-right, bottom-right,
                // bottom-left. Only the top corners are rounded because the sheet sits on the
                // bottom edge.
                gradientDrawable.setCornerRadii(new float[]{ViewHelpers.dpFloat(mainActivity20, 28.0f), ViewHelpers.dpFloat(mainActivity20, 28.0f), ViewHelpers.dpFloat(mainActivity20, 28.0f), ViewHelpers.dpFloat(mainActivity20, 28.0f), 0.0f, 0.0f, 0.0f, 0.0f});
                sheet.setBackground(gradientDrawable);
                // The sheet consumes its own taps. Without this, a tap inside it would reach the
                // scrim's listener below and close the dialog.
                sheet.setClickable(true);
                DialogDismissTask dialogDismissTask = new DialogDismissTask(sheet, frameLayout3, dialog2, 0);
                frameLayout3.setOnClickListener(new ClickListener(frameLayout3, dialogDismissTask));
                FrameLayout frameLayout4 = new FrameLayout(mainActivity20);
                frameLayout4.setPadding(ViewHelpers.dp(mainActivity20, 22), ViewHelpers.dp(mainActivity20, 10), ViewHelpers.dp(mainActivity20, 16), ViewHelpers.dp(mainActivity20, 6));
                LinearLayout header = ViewHelpers.verticalLayout(mainActivity20, 1);
                View view = new View(mainActivity20);
                view.setBackground(ViewHelpers.roundedRect(mainActivity20, ThemeSettings.borderColor(), 3.0f, 0.0f, 0));
                header.addView(view, ViewHelpers.linearParams(mainActivity20, ViewHelpers.dp(mainActivity20, 40), ViewHelpers.dp(mainActivity20, 5), 0, 0, 0, 0, 0.0f, 124));
                String string5 = mainActivity20.getString(2131624213);
                Intrinsics.checkNotNullExpressionValue(string5, "getString(...)");
                TextView sheetTitle = ViewHelpers.textView(mainActivity20, string5, 21.0f, ThemeSettings.titleColor(), 700);
                sheetTitle.setGravity(17);
                sheetTitle.setLetterSpacing(-0.01f);
                sheetTitle.setLayoutParams(ViewHelpers.linearParams(mainActivity20, 0, 0, 16, 0, 0, 0, 0.0f, 123));
                header.addView(sheetTitle);
                String string6 = mainActivity20.getString(2131624212, mainActivity20.appInfo.edition.displayName);
                Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                TextView sheetSubtitle = ViewHelpers.textView(mainActivity20, string6, 13.5f, ThemeSettings.subtitleColor(), 400);
                sheetSubtitle.setGravity(17);
                sheetSubtitle.setLayoutParams(ViewHelpers.linearParams(mainActivity20, 0, 0, 4, 0, 0, 0, 0.0f, 123));
                header.addView(sheetSubtitle);
                frameLayout4.addView(header, new FrameLayout.LayoutParams(-1, -2));
                FrameLayout createTabView2 = mainActivity20.createTabView(new DialogDismissTask(sheet, frameLayout3, dialog2, 1));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewHelpers.dp(mainActivity20, 36), ViewHelpers.dp(mainActivity20, 36), 8388661);
                layoutParams.topMargin = ViewHelpers.dp(mainActivity20, 14);
                frameLayout4.addView(createTabView2, layoutParams);
                sheet.addView(frameLayout4);
                LinearLayout content = ViewHelpers.verticalLayout(mainActivity20, 8388611);
                content.setPadding(ViewHelpers.dp(mainActivity20, 20), ViewHelpers.dp(mainActivity20, 6), ViewHelpers.dp(mainActivity20, 20), ViewHelpers.dp(mainActivity20, 24));
                Object versionGroups = ((Map) mainActivity20.lock).get(mainActivity20.appInfo.edition);
                // Throws when the current edition has no entry in the map, so every edition that
                // can be selected needs version groups.
                Intrinsics.checkNotNull(versionGroups);
                Iterator it = ((Iterable) versionGroups).iterator();
                int i = 0;
                while (it.hasNext()) {
                    Object next = it.next();
                    int i2 = i + 1;
                    // The index only goes negative if it wrapped past Integer.MAX_VALUE, and then
                    // this throws instead of laying out rows with a bad index.
                    if (i >= 0) {
                        VersionGroup versionGroup = (VersionGroup) next;
                        // The first two groups always show their rows under a section header. The
                        // first header gets a top margin of 14 and the second 22.
                        if (i < 2) {
                            LinearLayout sectionHeader = ViewHelpers.horizontalLayout(mainActivity20, 16);
                            String upperCase = versionGroup.title.toUpperCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
                            TextView sectionLabel = ViewHelpers.textView(mainActivity20, upperCase, 11.0f, (int) (ThemeSettings.dark ? 4289243304L : 4284440415L), 700);
                            sectionLabel.setLetterSpacing(0.12f);
                            sectionHeader.addView(sectionLabel, ViewHelpers.linearParams(mainActivity20, -2, 0, 0, 0, 0, 0, 0.0f, 126));
                            View view2 = new View(mainActivity20);
                            view2.setBackgroundColor((int) (ThemeSettings.dark ? 4280163871L : 4287335307L));
                            sectionHeader.addView(view2, ViewHelpers.linearParams(mainActivity20, 0, ViewHelpers.dp(mainActivity20, 1), 0, 0, 12, 0, 1.0f, 44));
                            content.addView(sectionHeader, ViewHelpers.linearParams(mainActivity20, 0, 0, i == 0 ? 14 : 22, 0, 0, 0, 0.0f, 123));
                            content.addView(MainActivity.createVersionRow(mainActivity20, selectedVersion, sheet, frameLayout3, dialog2, versionGroup));
                        } else {
                            // Later groups are collapsible and start expanded only if they hold the selected version
                            boolean contains = versionGroup.versions.contains(selectedVersion);
                            View createVersionRow = MainActivity.createVersionRow(mainActivity20, selectedVersion, sheet, frameLayout3, dialog2, versionGroup);
                            // Visible (0) when the group holds the selected version, gone (8)
                            // otherwise, with the arrow turned 180 degrees to match. The toggle
                            // action gets both views so they flip together.
                            createVersionRow.setVisibility(contains ? 0 : 8);
                            View arrow = ViewHelpers.tintedIcon(mainActivity20, 2131165251, 16, ThemeSettings.subtitleColor());
                            arrow.setRotation(contains ? 180.0f : 0.0f);
                            LinearLayout groupRow = ViewHelpers.horizontalLayout(mainActivity20, 16);
                            groupRow.setBackground(ViewHelpers.withRipple(mainActivity20, ViewHelpers.roundedRect(mainActivity20, ThemeSettings.color(4282137918L, 4290032820L), 12.0f, 1.0f, ThemeSettings.borderColor()), ThemeSettings.color(872415231L, 704643072L)));
                            groupRow.setClickable(true);
                            groupRow.setPadding(ViewHelpers.dp(mainActivity20, 14), ViewHelpers.dp(mainActivity20, 13), ViewHelpers.dp(mainActivity20, 12), ViewHelpers.dp(mainActivity20, 13));
                            groupRow.addView(ViewHelpers.textView(mainActivity20, versionGroup.title, 14.0f, ThemeSettings.titleColor(), 600), ViewHelpers.linearParams(mainActivity20, 0, 0, 0, 0, 0, 0, 1.0f, 62));
                            if (contains) {
                                // The selected version is echoed in the collapsed row, so it stays
                                // visible even before the group is opened.
                                groupRow.addView(ViewHelpers.textView(mainActivity20, selectedVersion, 12.5f, ThemeSettings.subtitleColor(), 600), ViewHelpers.linearParams(mainActivity20, -2, 0, 0, 0, 0, 8, 0.0f, 94));
                            }
                            groupRow.addView(arrow, ViewHelpers.linearParams(mainActivity20, ViewHelpers.dp(mainActivity20, 16), ViewHelpers.dp(mainActivity20, 16), 0, 0, 0, 0, 0.0f, 124));
                            MainActionTask toggleAction = new MainActionTask(7, createVersionRow, arrow);
                            groupRow.setOnClickListener(new ClickListener(groupRow, toggleAction));
                            // The first collapsible group (index 2) gets the wide gap of 22 that
                            // sets it apart from the fixed groups above, and later ones stack 8
                            // apart.
                            content.addView(groupRow, ViewHelpers.linearParams(mainActivity20, 0, 0, i == 2 ? 22 : 8, 0, 0, 0, 0.0f, 123));
                            content.addView(createVersionRow);
                        }
                        i = i2;
                    } else {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                ScrollView scrollView2 = new ScrollView(mainActivity20);
                scrollView2.setVerticalScrollBarEnabled(false);
                scrollView2.setOverScrollMode(2);
                scrollView2.addView(content);
                sheet.addView(scrollView2, ViewHelpers.linearParams(mainActivity20, 0, 0, 0, 0, 0, 0, 0.0f, 127));
                // The scroll area is capped at 72% of screen height by the layout listener. A 2400
                // px tall screen gives 1728.
                int i3 = (int) (((float) mainActivity20.getResources().getDisplayMetrics().heightPixels) * 0.72f);
                frameLayout3.addView(sheet, new FrameLayout.LayoutParams(-1, -2, 80));
                sheet.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollHeightLimiter(scrollView2, i3));
                frameLayout3.setOnApplyWindowInsetsListener(new InsetsPaddingListener3(content, mainActivity20));
                dialog2.setContentView(frameLayout3);
                dialog2.setOnKeyListener(new BackKeyListener(sheet, frameLayout3, dialog2, 1));
                Window window2 = dialog2.getWindow();
                if (window2 != null) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        window2.setDecorFitsSystemWindows(false);
                    }
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                    window2.setLayout(-1, -1);
                    // Window animations are off so the fade and slide below are the only entry
                    // motion.
                    window2.setWindowAnimations(0);
                }
                // The scrim starts transparent and the sheet starts a full screen height below its
                // place, so show() draws nothing visible before the animations run. The scrim then
                // fades in over 200 ms while the sheet slides up over 380 ms.
                frameLayout3.setAlpha(0.0f);
                sheet.setTranslationY((float) mainActivity20.getResources().getDisplayMetrics().heightPixels);
                dialog2.show();
                frameLayout3.animate().alpha(1.0f).setDuration(200).start();
                sheet.animate().translationY(0.0f).setDuration(380).setInterpolator(new DecelerateInterpolator(2.2f)).start();
                return unit;
            case 11:
                MainActivity mainActivity22 = (MainActivity) this.activity;
                Bitmap mainActivity23 = MainActivity.logoBitmap;
                mainActivity22.selectPage(OreCategory.ORES);
                return unit;
            case 12:
                MainActivity mainActivity24 = (MainActivity) this.activity;
                Bitmap mainActivity25 = MainActivity.logoBitmap;
                // Saving seeds is open only to premium users; others get the info dialog.
                if (!PremiumManager.isPremium()) {
                    mainActivity24.showInfoDialog();
                } else {
                    String seedKey = mainActivity24.getSeedKey();
                    if (seedKey != null) {
                        ArrayList<String> loadSavedEntries = mainActivity24.loadSavedEntries();
                        Iterator<String> it2 = loadSavedEntries.iterator();
                        Object next;
                        while (true) {
                            if (!it2.hasNext()) {
                                next = null;
                                break;
                            }
                            next = it2.next();
                            // Looks for the first saved entry whose first-three part equals the
                            // seed key. next stays null when none matches.
                            if (Intrinsics.areEqual(MainActivity.keepFirstThree((String) next), seedKey)) {
                                break;
                            }
                        }
                        // A match means the seed is already saved, so this press removes it
                        // instead of adding a copy.
                        if (((String) next) != null) {
                            loadSavedEntries.remove(next);
                            String string7 = mainActivity24.getString(2131624150);
                            Intrinsics.checkNotNullExpressionValue(string7, "getString(...)");
                            mainActivity24.showToast(string7);
                        } else {
                            // Collects the indices used by the first accentColor entries, so the
                            // new entry gets one not among them.
                            Iterable recentEntries = CollectionsKt.take(loadSavedEntries, mainActivity24.accentColor);
                            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(recentEntries, 10));
                            for (String entry : (Iterable<String>) recentEntries) {
                                arrayList.add(Integer.valueOf(mainActivity24.parseIndex(entry)));
                            }
                            // New entries go at the front as "key||index", which keeps them inside
                            // the 50-entry cap below.
                            loadSavedEntries.add(0, seedKey + "||" + mainActivity24.pickRandomUnused(arrayList));
                            String string8 = mainActivity24.getString(2131624152);
                            Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                            mainActivity24.showToast(string8);
                        }
                        // Only the first 50 entries are written. With 50 saved and one added at
                        // the front, the last one is dropped. Entries are joined with
                        // packageLabel.
                        mainActivity24.getAppPrefs().edit().putString("saved", CollectionsKt.joinToString(CollectionsKt.take(loadSavedEntries, 50), mainActivity24.packageLabel, "", "", -1, "...", null)).apply();
                        View view3 = mainActivity24.iconView;
                        // iconView must be set before this action runs, otherwise the branch below
                        // throws and the saved list is not refreshed.
                        if (view3 != null) {
                            view3.animate().scaleX(1.3f).scaleY(1.3f).setDuration(120).withEndAction(new DelayedUiTask(mainActivity24, 2)).start();
                            mainActivity24.refreshSavedList();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("starIcon");
                            throw null;
                        }
                    } else {
                        // Reached when there is no seed key, so nothing is saved or removed.
                        String string9 = mainActivity24.getString(2131624049);
                        Intrinsics.checkNotNullExpressionValue(string9, "getString(...)");
                        mainActivity24.showToast(string9);
                    }
                }
                return unit;
            case 13:
                MainActivity mainActivity26 = (MainActivity) this.activity;
                Bitmap mainActivity27 = MainActivity.logoBitmap;
                mainActivity26.checkSeedInput();
                return unit;
            case 14:
                MainActivity mainActivity28 = (MainActivity) this.activity;
                Bitmap mainActivity29 = MainActivity.logoBitmap;
                UserInfo userInfo = NexusHubClient.currentUser;
                NexusHubClient.startSignIn(mainActivity28, "signup");
                return unit;
            case 15:
                Activity activity = (Activity) this.activity;
                Bitmap mainActivity30 = MainActivity.logoBitmap;
                UserInfo userInfo2 = NexusHubClient.currentUser;
                try {
                    // Any exception from starting the view intent, such as no app able to open the
                    // link, is dropped and the action simply returns.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://app-site.example" + "/login/?next=/")));
                } catch (Exception unused) {
                }
                return unit;
            default:
                MainActivity mainActivity31 = (MainActivity) this.activity;
                Bitmap mainActivity32 = MainActivity.logoBitmap;
                Dialog dialog3 = new Dialog(mainActivity31);
                LinearLayout card = ViewHelpers.verticalLayout(mainActivity31, 1);
                short[] clickSamples2 = UiUtils.clickSamples;
                card.setBackground(UiUtils.createBorder(mainActivity31));
                card.setPadding(ViewHelpers.dp(mainActivity31, 20), ViewHelpers.dp(mainActivity31, 20), ViewHelpers.dp(mainActivity31, 20), ViewHelpers.dp(mainActivity31, 20));
                FrameLayout iconFrame = new FrameLayout(mainActivity31);
                ImageView iconImage = ViewHelpers.image(mainActivity31, 2131165316);
                iconFrame.addView(iconImage, new FrameLayout.LayoutParams(ViewHelpers.dp(mainActivity31, 56), ViewHelpers.dp(mainActivity31, 56), 17));
                FrameLayout closeButton = mainActivity31.createTabView(new DialogDismissAction(dialog3, 0));
                iconFrame.addView(closeButton, new FrameLayout.LayoutParams(ViewHelpers.dp(mainActivity31, 38), ViewHelpers.dp(mainActivity31, 38), 8388661));
                card.addView(iconFrame, ViewHelpers.linearParams(mainActivity31, -1, 0, 0, 0, 0, 0, 0.0f, 126));
                String string10 = mainActivity31.getString(2131624216);
                Intrinsics.checkNotNullExpressionValue(string10, "getString(...)");
                TextView signInTitle = ViewHelpers.textView(mainActivity31, string10, 22.0f, (int) (ThemeSettings.dark ? 4294967295L : 4282335039L), 700);
                signInTitle.setGravity(17);
                card.addView(signInTitle, ViewHelpers.linearParams(mainActivity31, -2, 0, 8, 0, 0, 0, 0.0f, 122));
                // The subtitle's format argument is fixed at 3 here and is not read from settings.
                String string11 = mainActivity31.getString(2131624217, Integer.valueOf(3));
                Intrinsics.checkNotNullExpressionValue(string11, "getString(...)");
                TextView signInSubtitle = ViewHelpers.textView(mainActivity31, string11, 14.0f, (int) (ThemeSettings.dark ? 4292138196L : 4283321934L), 400);
                signInSubtitle.setGravity(17);
                card.addView(signInSubtitle, ViewHelpers.linearParams(mainActivity31, -2, 0, 6, 0, 0, 0, 0.0f, 122));
                // Holds the first button so its click action can reach it
                Ref.ObjectRef buttonHolder = new Ref.ObjectRef();
                String string12 = mainActivity31.getString(2131624171);
                Intrinsics.checkNotNullExpressionValue(string12, "getString(...)");
                Integer integer = 2131165255;
                View firstButton = new IconLabelView(mainActivity31, string12, integer, 52, 15.5f);
                ActionTask2 dialogButtonAction = new ActionTask2(dialog3, mainActivity31, buttonHolder, 3);
                firstButton.setOnClickListener(new ClickListener(firstButton, dialogButtonAction));
                // Set before show(), so by the time any click can arrive, the holder already
                // points to the button.
                buttonHolder.element = firstButton;
                card.addView(firstButton, ViewHelpers.linearParams(mainActivity31, 0, 0, 18, 0, 0, 0, 0.0f, 123));
                String string13 = mainActivity31.getString(2131624208);
                Intrinsics.checkNotNullExpressionValue(string13, "getString(...)");
                Integer integer1 = 2131165289;
                IconLabelView goldButton = new IconLabelView(mainActivity31, string13, integer1, 52, 15.5f);
                goldButton.setStyle(ButtonStyle.GOLD);
                DialogAction dialogActivityAction = new DialogAction(dialog3, mainActivity31, 0);
                goldButton.setOnClickListener(new ClickListener(goldButton, dialogActivityAction));
                card.addView(goldButton, ViewHelpers.linearParams(mainActivity31, 0, 0, 10, 0, 0, 0, 0.0f, 123));
                FrameLayout wrapper = new FrameLayout(mainActivity31);
                wrapper.setPadding(ViewHelpers.dp(mainActivity31, 18), 0, ViewHelpers.dp(mainActivity31, 18), 0);
                wrapper.addView(card);
                dialog3.setContentView(wrapper);
                Window window3 = dialog3.getWindow();
                if (window3 != null) {
                    // A transparent background lets the card's own border drawable define the
                    // visible shape.
                    window3.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window window4 = dialog3.getWindow();
                if (window4 != null) {
                    window4.setLayout(-1, -2);
                }
                dialog3.show();
                return unit;
        }
    }
}
