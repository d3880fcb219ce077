/*
 * Runs one local ApiServer for the whole test JVM and signs a test user in through it the way the
 * app does. The server's sign-in page gives a form token, a signup POST redirects with a code, and
 * NexusHubClient exchanges that code with the matching verifier. start must be called first,
 * because restart and signIn rely on it.
 */
package app.server;

import app.ui.NexusHubClient;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Test support: one server stand-in for the whole test JVM. NexusHubClient reads its base URL once,
 * when the class is first used, and Robolectric keeps one sandbox (one copy of the app's statics)
 * for all test classes with the same configuration, so the server starts once and is never stopped.
 * Call start() before anything touches NexusHubClient.
 */
public final class LocalApi {
    private static ApiServer server;

    private LocalApi() {
    }

    /**
     * Idempotent: later calls return the same server. An nexushub.api property that is already set
     * is left alone, so an outside server wins.
     */
    public static synchronized ApiServer start() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
            if (System.getProperty("nexushub.api") == null) {
                System.setProperty("nexushub.api", server.baseUrl());
            }
        }
        return server;
    }

    /** Starts the server again on the same port, after a test stopped it. */
    public static synchronized ApiServer restart() throws IOException {
        // Requires an earlier start. Reusing the old port keeps valid the base URL that
        // NexusHubClient has already read.
        server = ApiServer.start(java.net.URI.create(server.baseUrl()).getPort());
        return server;
    }

    /**
     * Makes a new account for email on the server's sign-in page (the browser's part), then
     * exchanges the page's code as the app does, so NexusHubClient holds that user's session.
     */
    public static void signIn(String email) throws Exception {
        String verifier = "verifier-" + email;
        // The challenge is the SHA-256 hex of a verifier derived from the email, so the exchange
        // below can prove it by sending the plain verifier.
        HttpURLConnection page = open("/api/app-auth/start.php?provider=email&challenge=" + ApiServer.sha256Hex(verifier), null);
        // The page's hidden form field carries the token that the signup POST must send back.
        Matcher form = Pattern.compile("name=\"form\" value=\"([^\"]+)\"").matcher(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!form.find()) throw new IllegalStateException("no sign-in form");
        // Redirects are not followed, so the Location header still holds the redirect target and
        // its code.
        String location = open("/api/app-auth/start.php", "mode=signup&password=pw&form=" + form.group(1)
                + "&email=" + URLEncoder.encode(email, "UTF-8")).getHeaderField("Location");
        NexusHubClient.callApi("/api/mb?action=me", null);
        JSONObject reply = NexusHubClient.callApi("/api/mb?action=app-auth-exchange", new JSONObject()
                .put("code", location.substring(location.indexOf("code=") + 5)).put("verifier", verifier));
        NexusHubClient.currentUser = NexusHubClient.parseUser(reply.optJSONObject("user"));
    }

    /**
     * A null form sends a GET; otherwise the form is sent as a url-encoded POST.
     */
    private static HttpURLConnection open(String path, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(NexusHubClient.baseUrl + path).openConnection();
        conn.setInstanceFollowRedirects(false);
        if (form != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Reading the status sends the request and reads the reply, so callers can use the headers
        // or the body right away.
        conn.getResponseCode();
        return conn;
    }
}
