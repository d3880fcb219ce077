/*
 * Talks to an account server in JSON and keeps the signed-in user, avatar and CSRF token in
 * process-wide fields. callApi uses GET, or POST when given a body. It attaches the cookies stored
 * for baseUrl and the latest CSRF token, saves any returned cookies and token, and throws
 * ApiException on failure. applyUser stores the user, downloads the avatar, posts ErrorPost(2) to
 * the main thread and updates premium state. startSignIn creates and saves a verifier, then opens
 * the browser with its challenge.
 */
package app.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.webkit.CookieManager

import app.weltelor.tasks.ErrorPost
import app.util.BillingRequest

import java.io.InputStreamReader
import java.net.URL
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.LinkedHashSet

import org.json.JSONObject

object NexusHubClient {
    @Volatile
    @JvmField
    var currentUser: UserInfo? = null
    @Volatile
    @JvmField
    var avatarBitmap: Bitmap? = null
    /**
     * Only callApi overwrites this, and only when a reply carries a non-blank "csrf" value; it is
     * sent only on POST requests.
     */
    @Volatile
    @JvmField
    var csrfToken: String? = null
    @JvmField
    var pendingVerifier: String? = null
    @Volatile
    @JvmField
    var ready: Boolean = false
    @Volatile
    @JvmField
    var appleSignIn: Boolean = false
    @JvmField
    var errorListener: AdLoadHandler? = null

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    val seenKeys = LinkedHashSet<Any>()

    // The account server's base URL; runs and tests point it at a local server by this property.
    @JvmField
    val baseUrl: String = System.getProperty("nexushub.api", "https://api.example")

    @JvmStatic
    fun callApi(path: String, body: JSONObject?): JSONObject {
        val conn: java.net.HttpURLConnection = URL(baseUrl + path).openConnection() as java.net.HttpURLConnection
        conn.connectTimeout = 10000
        // Paths containing "weltelor-bedrock" get a 35 s read timeout; all others get 10 s.
        conn.readTimeout = if (path.contains("weltelor-bedrock")) 35000 else 10000
        // Redirects are not followed, so a 3xx reply falls below the 400 check and its body is
        // returned as a normal result.
        conn.instanceFollowRedirects = false
        conn.setRequestProperty("X-Requested-With", "ExampleApp")
        conn.setRequestProperty("Accept", "application/json")
        conn.setRequestProperty("User-Agent", "WelteLor/2.2.4 (Android)")
        val cookieManager = CookieManager.getInstance()
        cookieManager.getCookie(baseUrl)?.let {
            conn.setRequestProperty("Cookie", it)
        }
        if (body != null) {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            csrfToken?.let { token ->
                conn.setRequestProperty("X-CSRF-Token", token)
            }
            conn.getOutputStream().use { out ->
                out.write(body.toString().toByteArray(Charsets.UTF_8))
            }
        }
        val code = conn.getResponseCode()
        // Cookies are stored and flushed before the body is checked, so they persist even when
        // this call then throws ApiException.
        conn.getHeaderFields().get("Set-Cookie")?.forEach { cookie ->
            cookieManager.setCookie(baseUrl, cookie)
        }
        cookieManager.flush()
        val stream = if (code >= 400) conn.getErrorStream() else conn.getInputStream()
        val text = stream?.let { InputStreamReader(it, Charsets.UTF_8).buffered().use { reader -> reader.readText() } }
        conn.disconnect()
        // A missing or non-JSON body becomes an empty object, so an empty 200 reply returns {} and
        // an empty 500 reply throws the generic message.
        val json = try { JSONObject(text ?: "") } catch (e: Exception) { JSONObject() }
        val csrf = json.optString("csrf")
        // optString turns a JSON null into the text "null", so that value is skipped along with
        // blank ones.
        if (!csrf.isBlank() && csrf != "null") {
            csrfToken = csrf
        }
        // A reply without "ok" counts as success, while a 200 reply with {"ok":false,"error":"x"}
        // throws ApiException("x").
        if (code >= 400 || !json.optBoolean("ok", true)) {
            val msg = json.optString("error").ifBlank { "Something went wrong (error " + code + "). Please try again." }
            throw ApiException(msg)
        }
        return json
    }

    @JvmStatic
    fun requestAsync(path: String, callback: (JSONObject?, String?) -> Unit) {
        BillingRequest.runAsync(MainActionTask(0, path, callback))
    }

    @JvmStatic
    fun parseUser(json: JSONObject?): UserInfo? {
        if (json == null) return null
        val name = json.optString("name", "Player")
        var avatar = json.optString("avatar_url")
        if (avatar.startsWith("https://")) {
            // absolute URL — use as is
        } else if (avatar.startsWith("/")) {
            avatar = baseUrl + avatar
        } else {
            avatar = null
        }
        val tier = json.optString("membershipTier", "free").ifBlank { "free" }
        return UserInfo(name, avatar, tier)
    }

    @JvmStatic
    fun refreshSession() {
        BillingRequest.runAsync(AccountTask(0))
    }

    @JvmStatic
    fun applyUser(user: UserInfo?) {
        currentUser = user
        var bitmap: Bitmap? = null
        // The avatar is downloaded on the calling thread, so this must not run on the main thread.
        if (user != null && user.avatarUrl != null) {
            try {
                val conn: java.net.HttpURLConnection = URL(user.avatarUrl).openConnection() as java.net.HttpURLConnection
                conn.connectTimeout = 8000
                conn.readTimeout = 8000
                conn.getInputStream().use { stream ->
                    bitmap = BitmapFactory.decodeStream(stream)
                }
            } catch (e: Exception) {
                bitmap = null
            }
        }
        avatarBitmap = bitmap
        // Posted only after both currentUser and avatarBitmap are set, so the main-thread task
        // sees them together.
        mainHandler.post(ErrorPost(2))
        if (user != null) {
            PremiumManager.refreshEntitlements()
        } else {
            // With no user, premium falls back to the purchase flag alone, and that flag is what
            // gets cached.
            PremiumManager.premiumGranted = false
            PremiumManager.prefs.edit().putBoolean("premium_cached", PremiumManager.premiumPurchased).apply()
            PremiumManager.mainHandler.post(ErrorPost(4))
        }
    }

    @JvmStatic
    fun startSignIn(activity: Activity, provider: String) {
        val bytes = ByteArray(32)
        // 32 random bytes encode to a 43-character URL-safe verifier with no padding or line
        // breaks.
        SecureRandom().nextBytes(bytes)
        val verifier = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        pendingVerifier = verifier
        activity.getSharedPreferences("of", Context.MODE_PRIVATE).edit()
            .putString("auth_verifier", verifier)
            .putLong("auth_started", System.currentTimeMillis())
            .apply()
        // The challenge is the hex-encoded SHA-256 of the verifier
        val md = MessageDigest.getInstance("SHA-256")
        val digest = md.digest(verifier.toByteArray(Charsets.UTF_8))
        // Each byte becomes two lowercase hex digits, so the challenge is always 64 characters
        // long.
        val challenge = digest.joinToString("") { "%02x".format(it) }
        val url = baseUrl + "/api/app-auth/start.php?provider=" + provider + "&app=weltelor&challenge=" + challenge + "&agree=1&fresh=1"
        try {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url)).addCategory("android.intent.category.BROWSABLE")
            activity.startActivity(intent)
        } catch (e: Exception) {
            errorListener?.invoke("No browser found to sign in with.")
        }
    }
}
