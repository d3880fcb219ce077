package diy.nexushub.orefinder

import android.net.Uri
import android.view.InputEvent
import android.view.MotionEvent
import app.coroutines.SessionHandler
import app.coroutines.SessionOwner
import app.coroutines.sessionFetchContinuation
import app.coroutines.uriContinuation
import app.coroutines.uriEventContinuation
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J14: the three suspend calls of app.coroutines forward to the caller's SessionOwner.handler. */
@RunWith(RobolectricTestRunner::class)
class SessionCallsTest {
    @Test
    fun eachCallForwardsToTheOwnersHandler() {
        val calls = mutableListOf<Any>()
        val owner = object : SessionOwner {
            override val handler = object : SessionHandler {
                override suspend fun fetchSession(): Any? = "session".also { calls.add(it) }
                override suspend fun handleUri(uri: Uri) { calls.add(uri) }
                override suspend fun handleUriEvent(uri: Uri, event: InputEvent) { calls.add(listOf(uri, event)) }
            }
        }
        val uri = Uri.parse("orefinder://auth?code=1")
        val event = MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 2f, 0)
        var fetched: Any? = null
        suspend { fetched = sessionFetchContinuation(owner); uriContinuation(owner, uri); uriEventContinuation(owner, uri, event) }
            .startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
        assertEquals("session", fetched)
        assertEquals(listOf("session", uri, listOf(uri, event)), calls)
    }
}
