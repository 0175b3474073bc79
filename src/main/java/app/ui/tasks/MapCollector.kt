/*
 * Collects each purchaseFlow value in order, suspending until the flow ends.
 */
package app.ui.tasks

import app.billing.BillingManager

suspend fun BillingManager.mapCollector(ref: J2.n_2, map: LinkedHashMap<Any?, Any?>) {
    purchaseFlow.collect(V2.g(ref, map, this, 2))
}
