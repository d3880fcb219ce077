/*
 * Suspends while the owner's handler processes the given URI, returning nothing.
 */
package app.coroutines

import android.net.Uri

suspend fun uriContinuation(owner: SessionOwner, uri: Uri): Unit {
   owner.handler.handleUri(uri)
}
