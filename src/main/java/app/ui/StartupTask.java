/*
 * Runs one of three start-up or account actions, chosen by caseIndex, on a single target object.
 * The three are: fetching which social sign-in providers are enabled and recording whether 'apple'
 * is among them, performing a local sign-out, or invoking a wrapped Function0. Case 0 swallows
 * every failure, which leaves the previous appleSignIn value and stored preference untouched.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;

import app.util.BillingRequest;
import app.weltelor.tasks.ErrorPost;

public final class StartupTask implements Function0<Object> {
    public final int caseIndex;
    public final Object target;

    public StartupTask(int caseIndex, Object target) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object value = this.target;
        switch (this.caseIndex) {
            case 0:
                // The provider list comes from callApi; a missing 'providers' array leaves appleOn
                // false.
                SharedPreferences prefs = (SharedPreferences) value;
                try {
                    JSONArray providers = NexusHubClient.callApi("/api/nexus-lab/social.php?action=providers", null).optJSONArray("providers");
                    boolean appleOn = false;
                    if (providers != null) {
                        // Scans indices 0 to length-1, and any entry equal to 'apple' sets the
                        // flag; for example, two entries with 'apple' second gives true.
                        IntProgression range = RangesKt.until(0, providers.length());
                        if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                            Iterator it = range.iterator();
                            while (((IntIterator) it).hasNext()) {
                                if (Intrinsics.areEqual(providers.optString(((IntIterator) it).nextInt()), "apple")) {
                                    appleOn = true;
                                }
                            }
                        }
                    }
                    // The flag is kept both in memory and in the preferences under apple_on.
                    NexusHubClient.appleSignIn = appleOn;
                    prefs.edit().putBoolean("apple_on", appleOn).apply();
                    break;
                } catch (Throwable ignored) {
                    break;
                }
            case 1:
                LinearLayout signOutButton = (LinearLayout) value;
                // The button is disabled and dimmed at once, and the in-memory session (ready
                // flag, user, avatar) is cleared. ErrorPost(2) is then posted to the main handler
                // and AccountTask(2) is handed to BillingRequest.runAsync.
                signOutButton.setEnabled(false);
                signOutButton.setAlpha(0.7f);
                NexusHubClient.ready = true;
                NexusHubClient.currentUser = null;
                NexusHubClient.avatarBitmap = null;
                NexusHubClient.mainHandler.post(new ErrorPost(2));
                BillingRequest.runAsync(new AccountTask(2));
                break;
            default:
                ((Function0) value).invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
