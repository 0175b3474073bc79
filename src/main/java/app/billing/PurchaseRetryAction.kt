/*
 * Waits the backoff, then asks BillingManager to acknowledge the purchase again as attempt plus
 * one.
 */
package app.billing

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.delay

internal suspend fun retryAcknowledgePurchase(
    backoffMs: Long,
    billingManager: BillingManager,
    purchase: Purchase,
    attempt: Int,
    ) {
    delay(backoffMs)
    billingManager.acknowledgePurchase(purchase, attempt + 1)
}
