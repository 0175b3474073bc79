/*
 * Coroutine body that acknowledges one purchase. It first reads the purchase token and passes it
 * to TokenValidator. With a non-negative attempt it calls client.acknowledgePurchase, and the
 * result goes to an AcknowledgeCallback. With a negative attempt it logs a simulated failure and
 * launches retryAcknowledgePurchase on the manager's external scope. The body never suspends:
 * every path returns Unit right away. Any exception before or during the call is logged, and no
 * acknowledge is sent.
 */
package app.billing;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.camera.model.AppLog;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;



import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

/**
 * Coroutine body that acknowledges a purchase with Google Play. A negative attempt number
 * simulates a transient failure and schedules a delayed retry instead.
 */
public final class PurchaseAcknowledger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * A negative value selects the simulated-failure path. Zero or more is passed unchanged to
     * AcknowledgeCallback.
     */
    public final int attempt;
    public final Purchase purchase;
    public final BillingManager manager;
    public final BillingClient client;
    public final AcknowledgePurchaseParams params;

    public PurchaseAcknowledger(int i, Purchase purchase, BillingManager billingManager, BillingClient client, AcknowledgePurchaseParams params, Continuation continuation) {
        super(2, continuation);
        this.attempt = i;
        this.purchase = purchase;
        this.manager = billingManager;
        this.client = client;
        this.params = params;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start builds a fresh instance with the same purchase, client, params and attempt,
        // so no run shares state with another.
        return new PurchaseAcknowledger(this.attempt, this.purchase, this.manager, this.client, this.params, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PurchaseAcknowledger) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = Unit.INSTANCE;
        Purchase purchase = this.purchase;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This rethrows if the coroutine was resumed with a failure result, before any billing
        // work starts.
        ResultKt.throwOnFailure(obj);
        Throwable failure;
        acknowledge:
        {
            int attemptCount;
            try {
                Map prices = BillingManager.PRICES;
                String token = purchase.getPurchaseToken();
                Intrinsics.checkNotNullExpressionValue(token, "getPurchaseToken(...)");
                // If validation or reading the token throws, control jumps straight to the error
                // log, so acknowledgePurchase is never called.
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
                    // The delay is computed from the count before it is incremented. The increment
                    // only changes the attempt number shown in the warning.
                    long delayMs = 2000L << attemptCount;
                    attemptCount++;
                    String msg = "[DIAG] SIMULATED transient failure on attempt " + attemptCount + ". Retrying in " + delayMs + "ms.";
                    AppLog.logWarning("BillingManager", msg);
                    // The retry runs on manager.externalScope on the IO dispatcher, not in this
                    // coroutine, so this body returns at once. The retry is given the stored field
                    // this.attempt.
                    BuildersKt.launch(manager.externalScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (Function2) (scope, c) -> PurchaseRetryActionKt.retryAcknowledgePurchase(delayMs, manager, this.purchase, this.attempt, (Continuation) c));
                    return obj2;
                }
                // The call is asynchronous. Its outcome arrives in AcknowledgeCallback together
                // with the attempt count, the manager and the purchase.
                this.client.acknowledgePurchase(this.params, new AcknowledgeCallback(attemptCount, manager, purchase));
                return obj2;
            } catch (Exception e2) {
                failure = e2;
            }
        }
        // Failures from the validation step and from the acknowledge step both end here.
        AppLog.logError("BillingManager", "Failed acknowledgePurchase: " + failure.getMessage());
        return obj2;
    }
}
