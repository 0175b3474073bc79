package app.billing;

import async.CameraEvent;
import async.CoroutineBuilders;
import async.Dispatch;

import markers.SuspendMarker;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.camera.model.AppLog;

import app.core.Results;

import base.UnitValue;

import suspending.SuspendBlock;

import functions.BiCallback;

import resuming.Resumable;

import tokens.TokenValidator;

import callbacks.AcknowledgeCallback;

import runtime.NullChecks;

import java.util.Map;

/**
 * Coroutine body that acknowledges a purchase with Google Play. A negative attempt number
 * simulates a transient failure and schedules a delayed retry instead.
 */
public final class PurchaseAcknowledger extends SuspendBlock implements BiCallback {
    public final int attempt;
    public final Purchase purchase;
    public final BillingManager manager;
    public final BillingClient client;
    public final AcknowledgePurchaseParams params;

    public PurchaseAcknowledger(int i, Purchase purchase, BillingManager billingManager, BillingClient client, AcknowledgePurchaseParams params, Resumable continuation) {
        super(2, continuation);
        this.attempt = i;
        this.purchase = purchase;
        this.manager = billingManager;
        this.client = client;
        this.params = params;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        return new PurchaseAcknowledger(this.attempt, this.purchase, this.manager, this.client, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseAcknowledger) create((CameraEvent) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = UnitValue.INSTANCE;
        Purchase purchase = this.purchase;
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        Results.throwOnFailure(obj);
        Throwable failure;
        acknowledge:
        {
            int attemptCount;
            try {
                Map prices = BillingManager.PRICES;
                String token = purchase.getPurchaseToken();
                NullChecks.checkValue("getPurchaseToken(...)", token);
                TokenValidator.validate(token);
                purchase.isAcknowledged();
                attemptCount = this.attempt;
            } catch (Exception e) {
                failure = e;
                break acknowledge;
            }
            BillingManager manager = this.manager;
            try {
                if (attemptCount < 0) {
                    long delayMs = 2000L << attemptCount;
                    attemptCount++;
                    String msg = "[DIAG] SIMULATED transient failure on attempt " + attemptCount + ". Retrying in " + delayMs + "ms.";
                    AppLog.logWarning("BillingManager", msg);
                    CoroutineBuilders.launch(manager.externalScope, Dispatch.BACKGROUND, null, new PurchaseRetryAction(delayMs, manager, this.purchase, this.attempt, null), 2);
                    return obj2;
                }
                this.client.acknowledgePurchase(this.params, new AcknowledgeCallback(attemptCount, manager, purchase));
                return obj2;
            } catch (Exception e2) {
                failure = e2;
            }
        }
        AppLog.logError("BillingManager", "Failed acknowledgePurchase: " + failure.getMessage());
        return obj2;
    }
}
