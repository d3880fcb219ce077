/*
 * Suspends while the owner's handler processes a URI together with its input event.
 */
package app.coroutines

import android.net.Uri
import android.view.InputEvent

suspend fun uriEventContinuation(owner: SessionOwner, uri: Uri, event: InputEvent): Unit {
   owner.handler.handleUriEvent(uri, event)
}
