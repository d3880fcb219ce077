/*
 * Suspends until the owner's handler fetches a session and returns its result.
 */
package app.coroutines

suspend fun sessionFetchContinuation(owner: SessionOwner): Any? {
   return owner.handler.fetchSession()
}
