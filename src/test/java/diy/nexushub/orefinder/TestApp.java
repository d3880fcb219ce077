package diy.nexushub.orefinder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.server.ApiServer;
import app.server.LocalApi;
import app.ui.BillingHelper;
import app.ui.NexusHubClient;
import app.ui.PremiumManager;
import app.util.BillingRequest;

import com.android.billingclient.api.BillingClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import kotlin.Unit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives MainActivity as a user would: starts it against the server stand-in, finds views by their
 * text, clicks and types, and waits for the background runner. Statics of the app outlive a test in
 * Robolectric's sandbox, so each test starts from a signed-out, unpaid app.
 */
public final class TestApp extends ExternalResource {
    public ApiServer server;
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() throws Throwable {
        server = LocalApi.start();
        BillingClient.testReset();
        newProcess();
    }

    @Override
    protected void after() {
        close();
        BillingClient.testReset();
        newProcess();
    }

    /** The app's process state as a new process has it (the store and the stored data stay). */
    private static void newProcess() {
        BillingHelper.purchaseListener = null;
        NexusHubClient.ready = false;
        PremiumManager.premiumPurchased = false;
        PremiumManager.premiumGranted = false;
        NexusHubClient.currentUser = null;
        NexusHubClient.csrfToken = null;
        MainActivity.themeSnapshot = null;
    }

    /** Starts the server stand-in again on its port after a test stopped it. */
    public void restartServer() {
        try {
            server = LocalApi.restart();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Launches the main screen and lets the intro run out. */
    public MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(6000);
        settle();
        return main();
    }

    /** Closes the app and starts it again in a new process (preferences, cookies and the store stay). */
    public MainActivity restart() {
        close();
        newProcess();
        return start();
    }

    private void close() {
        if (controller != null) {
            MainActivity live = MainActivity.current;
            if (live != null && !live.isDestroyed()) {
                live.finish();
                live.resetViews();
            }
            controller = null;
        }
    }

    /** The live main screen (a recreate replaces it). */
    public MainActivity main() {
        return MainActivity.current;
    }

    public void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the background runner's queue to its end, then what it posted. */
    public void settle() {
        for (int i = 0; i < 5; i++) {
            drain();
            idle(50);
        }
    }

    private static void drain() {
        CountDownLatch done = new CountDownLatch(1);
        BillingRequest.runAsync(() -> {
            done.countDown();
            return Unit.INSTANCE;
        });
        try {
            done.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits (bounded) while the main looper's clock and the background runner move on. */
    public void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            if (condition.getAsBoolean()) {
                return;
            }
            drain();
            idle(100);
        }
        fail("timed out waiting for " + what);
    }

    /** The shown views: the open dialogs (newest first), then the activity. */
    public List<View> views(Predicate<View> test) {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        roots.add(main().getWindow().getDecorView());
        List<View> found = new ArrayList<>();
        for (View root : roots) {
            collect(root, test, found);
        }
        return found;
    }

    private static void collect(View view, Predicate<View> test, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (test.test(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), test, found);
            }
        }
    }

    public List<TextView> texts(Predicate<String> test) {
        List<TextView> found = new ArrayList<>();
        for (View view : views(v -> v instanceof TextView && !(v instanceof EditText) && test.test(((TextView) v).getText().toString()))) {
            found.add((TextView) view);
        }
        return found;
    }

    public boolean shows(String text) {
        return !texts(text::equals).isEmpty();
    }

    /** Taps the control that shows this text (the view itself or the row around it). */
    public void click(String text) {
        for (TextView view : texts(text::equals)) {
            if (target(view) != null) {
                tap(view);
                return;
            }
        }
        fail("no control shows \"" + text + "\"");
    }

    public void tap(View view) {
        target(view).performClick();
        idle(50);
    }

    private static View target(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (((View) v).hasOnClickListeners()) {
                return (View) v;
            }
        }
        return null;
    }

    /** Types into the shown field with this hint. */
    public EditText type(String hint, String text) {
        List<View> found = views(v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint())));
        assertNotNull("no field \"" + hint + "\"", found.isEmpty() ? null : found.get(0));
        EditText field = (EditText) found.get(0);
        field.setText(text);
        idle(50);
        return field;
    }

    /** Makes an account on the stand-in's sign-up page, as a browser would. */
    public void signUp(String name, String email, String password) {
        String location = submitStartPage(server.baseUrl() + "/api/app-auth/start.php?provider=signup&challenge=" + "ab".repeat(32),
                "signup&name=" + name.replace(' ', '+'), email, password);
        assertNotNull("sign-up refused", location);
    }

    /** Fills the sign-in page at url and sends it; returns where the server redirects (the deep link). */
    public String submitStartPage(String url, String mode, String email, String password) {
        java.util.regex.Matcher form = java.util.regex.Pattern.compile("name=\"form\" value=\"([^\"]+)\"").matcher(http(url, null)[1]);
        assertTrue("no sign-in form", form.find());
        return http(server.baseUrl() + "/api/app-auth/start.php", "form=" + form.group(1) + "&mode=" + mode
                + "&email=" + java.net.URLEncoder.encode(email, java.nio.charset.StandardCharsets.UTF_8) + "&password=" + password)[0];
    }

    private static String[] http(String url, String form) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setInstanceFollowRedirects(false);
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            java.io.InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            return new String[]{conn.getHeaderField("Location"), new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)};
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in on the settings page with e-mail and password. */
    public void signIn(String email, String password) {
        click("Settings");
        type("E-mail", email);
        type("Password", password);
        click("Sign in");
        waitFor("the sign-in", () -> shows("Sign out") || !texts(t -> t.startsWith("Wrong")).isEmpty());
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the seed, taps the search button and waits for the answer to be drawn. */
    public void search(String seed) {
        type("Seed", seed);
        click("Find ores");
        waitFor("the search to end", () -> !shows("Searching…"));
    }

    /** The result rows' titles ("Diamond · vein") with their distances in metres. */
    public List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (TextView distance : texts(t -> t.matches("\\d+ m away"))) {
            ViewGroup row = (ViewGroup) distance.getParent().getParent();
            TextView title = (TextView) ((ViewGroup) ((ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(1))).getChildAt(0);
            rows.add(title.getText() + "|" + distance.getText().toString().split(" ")[0]);
        }
        return rows;
    }
}
