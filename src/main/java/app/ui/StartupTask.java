package app.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import diy.nexushub.orefinder.MainActivity;

import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.IntIterator;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.BillingRequest;
import app.weltelor.tasks.ErrorPost;

/**
 * Runs one of three startup actions chosen by caseIndex on a single target object.
 */
public final class StartupTask implements Function0<Object> {
    public final int caseIndex;
    public final Object target;

    public StartupTask(int i, Object target) {
        this.caseIndex = i;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int i = this.caseIndex;
        Object value = this.target;
        switch (i) {
            case 0:
                SharedPreferences sharedPreferences = (SharedPreferences) value;
                try {
                    // The flag turns true only if some provider equals "apple"; a missing array
                    // leaves it false.
                    JSONArray jSONArrayOptJSONArray = NexusHubClient.callApi("/api/nexus-lab/social.php?action=providers", (JSONObject) null).optJSONArray("providers");
                    boolean z = false;
                    if (jSONArrayOptJSONArray != null) {
                        IntProgression range = RangesKt.until(0, jSONArrayOptJSONArray.length());
                        if (!(range instanceof Collection) || !((Collection) range).isEmpty()) {
                            Iterator it = range.iterator();
                            while (((IntIterator) it).hasNext()) {
                                if (Intrinsics.areEqual(jSONArrayOptJSONArray.optString(((IntIterator) it).nextInt()), "apple")) {
                                    z = true;
                                }
                            }
                        }
                    }
                    NexusHubClient.refreshing = z;
                    sharedPreferences.edit().putBoolean("apple_on", z).apply();
                    break;
                } catch (Throwable unused) {
                    // Any failure leaves both the static flag and the "apple_on" pref unchanged.
                    break;
                }
            case 1:
                LinearLayout linearLayout = (LinearLayout) value;
                Bitmap bitmap = MainActivity.logoBitmap;
                // The sign-out button is disabled and dimmed, and the local user and avatar are
                // cleared before the follow-up tasks are queued.
                linearLayout.setEnabled(false);
                linearLayout.setAlpha(0.7f);
                UserInfo user = NexusHubClient.currentUser;
                NexusHubClient.ready = true;
                NexusHubClient.currentUser = null;
                NexusHubClient.avatarBitmap = null;
                NexusHubClient.mainHandler.post(new ErrorPost(2));
                BillingRequest.runAsync(new AccountTask(2));
                break;
            default:
                Bitmap bitmap2 = MainActivity.logoBitmap;
                ((Function0) value).invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
