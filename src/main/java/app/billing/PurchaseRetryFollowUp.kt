/*
 * Sleeps for backoffMs, then retries acknowledgePurchase on BillingManager with the attempt number
 * raised by one.
 */
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay

internal suspend fun followUpAcknowledgePurchase(
    backoffMs: Long,
    billingManager: BillingManager,
    purchase: Purchase,
    attempt: Int,
    ) {
    delay(backoffMs)
    billingManager.acknowledgePurchase(purchase, attempt + 1)
}
