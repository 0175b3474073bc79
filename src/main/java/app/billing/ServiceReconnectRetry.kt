/*
 * Waits delayMs, then asks BillingManager to connect again.
 */
package app.billing

import kotlinx.coroutines.delay

internal suspend fun retryServiceReconnect(
    delayMs: Long,
    billingManager: BillingManager,
    ) {
    delay(delayMs)
    billingManager.connect()
}
