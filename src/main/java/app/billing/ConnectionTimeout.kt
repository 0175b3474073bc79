/*
 * Waits 20 seconds, then answers a callback still in the shared pending set with false. Removing
 * it under the set's lock comes first, so a callback that another path already took is left alone.
 */
package app.billing

import app.camera.model.AppLog
import kotlinx.coroutines.delay

internal suspend fun awaitConnectionTimeout(
    billingManager: BillingManager,
    callback: Function1<Boolean, kotlin.Unit>,
    ) {
    delay(20000L)
    val pendingCallbacks = billingManager.pendingCallbacks
    // Only the side that removes the callback gets to answer it
    val removed = synchronized(pendingCallbacks) {
        billingManager.pendingCallbacks.remove(callback)
    }
    if (!removed) {
        return
    }
    AppLog.logWarning("BillingManager", "Billing: timed out waiting for Google Play connection")
    callback.invoke(java.lang.Boolean.FALSE)
}
