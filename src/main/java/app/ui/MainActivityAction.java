/*
 * A Function0 with two behaviours on MainActivity. Kind 0 closes the popup and passes count to the
 * Function1 held in payload. Any other kind treats payload as a MainActivityState: it copies the
 * items, lockedCount, freeSpots and status into the activity, sets the results heading, rerenders,
 * and updates the more button, using count as the full page size.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import diy.nexushub.orefinder.MainActivity;
import diy.nexushub.orefinder.R;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MainActivityAction implements Function0 {
    public final MainActivity activity;
    public final Object payload;
    public final int count;
    public final int kind;

    public MainActivityAction(MainActivity activity, Object payload, int count, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.payload = payload;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The popup closes first, then the callback receives count boxed as an Integer.
                this.activity.closePopup();
                ((Function1) this.payload).invoke(this.count);
                break;
            default:
                MainActivityState state = (MainActivityState) this.payload;
                this.activity.items = state.items;
                this.activity.lockedCount = state.lockedCount;
                this.activity.freeSpots = state.freeSpots;
                // Status is also kept in a local variable for the visibility test below.
                String status = this.activity.lastStatus = state.status;
                TextView heading = this.activity.resultsHead;
                if (heading != null) {
                    // Uppercased with Locale.ROOT so the heading does not follow locale-specific
                    // casing rules.
                    heading.setText(this.activity.getString(R.string.results_title).toUpperCase(Locale.ROOT));
                    this.activity.renderResults();
                    // Visibility 8 is GONE and 0 is VISIBLE. Example: a premium user with no
                    // status and 20 items with count 20 sees the button; with 19 items it is
                    // hidden.
                    View button = this.activity.moreButton;
                    if (button != null) {
                        // More results are offered only to premium users on a full page.
                        button.setVisibility(!PremiumManager.isPremium()
                                || status != null || ((List) state.items).size() < this.count ? 8 : 0);
                        this.activity.updateMoreButton();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("moreButton");
                        throw null;
                    }
                } else {
                    // A null resultsHead or moreButton throws, as reading an unassigned lateinit
                    // property would.
                    Intrinsics.throwUninitializedPropertyAccessException("resultsHead");
                    throw null;
                }
        }

        return Unit.INSTANCE;
    }
}
