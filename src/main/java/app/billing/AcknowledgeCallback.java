/*
 * Each instance holds the attempt number, manager and purchase of one acknowledge request. Success
 * only logs. A failure either logs and stops, or launches a coroutine that passes the computed
 * delay, manager, purchase and attempt to followUpAcknowledgePurchase.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import app.camera.model.AppLog;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Google Play's answer to acknowledgePurchase. A failure is retried after a growing delay, up to
 * five attempts; an unacknowledged purchase is also picked up again by the next purchase query.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    private static final int MAX_ATTEMPTS = 5;

    public final int attempt;
    public final BillingManager manager;
    public final Purchase purchase;

    public AcknowledgeCallback(int attempt, BillingManager manager, Purchase purchase) {
        this.attempt = attempt;
        this.manager = manager;
        this.purchase = purchase;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            AppLog.logInfo("BillingManager", "Billing: purchase " + this.purchase.getProducts() + " acknowledged");
            return;
        }
        // With MAX_ATTEMPTS at 5, attempt numbers 0 to 3 lead to a retry and attempt 4 stops.
        if (this.attempt + 1 >= MAX_ATTEMPTS) {
            AppLog.logError("BillingManager", "Billing: acknowledging " + this.purchase.getProducts() + " failed, code=" + code + " " + billingResult.getDebugMessage() + "; giving up until the next purchase query");
            return;
        }
        // The delay doubles from two seconds: attempt 0 waits 2000 ms, 1 waits 4000, 2 waits 8000
        // and 3 waits 16000. The cap keeps it at or below one minute.
        long backoffMs = Math.min(2000L << this.attempt, 60000L);
        AppLog.logWarning("BillingManager", "Billing: acknowledging " + this.purchase.getProducts() + " failed, code=" + code + "; retrying in " + backoffMs + "ms");
        // The lambda's second argument is the launched coroutine's Continuation, handed on so the
        // suspend function runs inside that coroutine.
        Function2 retry = (scope, c) -> PurchaseRetryFollowUpKt.followUpAcknowledgePurchase(backoffMs, this.manager, this.purchase, this.attempt, (Continuation) c);
        // The retry runs in the manager's externalScope on the IO dispatcher, not in this
        // callback's thread.
        BuildersKt.launch(this.manager.externalScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, retry);
    }
}
