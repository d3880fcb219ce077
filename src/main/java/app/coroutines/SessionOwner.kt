/*
 * Two interfaces form a forwarding pair: the caller passes a SessionOwner, and the suspend calls
 * reach SessionHandler through its handler property. Each handler method may suspend while it
 * fetches the session or handles a URI.
 */
package app.coroutines

import android.net.Uri
import android.view.InputEvent

/**
 * Handed in by the caller of the suspend calls in this package; they forward to its handler.
 */
interface SessionOwner {
    val handler: SessionHandler
}

/**
 * Does the work behind the suspend calls: fetches the session, and takes a URI alone or with the
 * input event that led to it.
 */
interface SessionHandler {
    suspend fun fetchSession(): Any?

    suspend fun handleUri(uri: Uri)

    suspend fun handleUriEvent(uri: Uri, event: InputEvent)
}
