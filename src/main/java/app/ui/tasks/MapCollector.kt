package app.ui.tasks

import app.billing.BillingManager
import kotlin.jvm.internal.Ref

suspend fun BillingManager.mapCollector(ref: Ref.BooleanRef, map: LinkedHashMap<Any?, Any?>) {
    // Plain collect fully handles every purchase emission, never cancelling one for a later one.
    purchaseFlow.collect(V2.g(ref, map, this, 2))
}
