/*
 * Turns Google Play's answer to a purchase query into a BillingResult2 of owned, handled, pending
 * and response code. On an OK answer every purchase goes to BillingManager.handlePurchase, and
 * premium purchases set owned or pending by their state. With no owned premium purchase and
 * reconcile set, the manager reconciles ownership for this source. A failed code or any exception
 * gives an outcome with all flags false, and onResult, when given, gets the outcome in every case.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.camera.model.AppLog;

import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Google Play's answer to a purchase query. Each purchase goes through handlePurchase (a bought Pro
 * product confirms Pro and is acknowledged); with no Pro purchase the owner rules decide when
 * reconcile is set. Any answer marks billing ready. onResult, when given, gets the outcome.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final String source;
    public final BillingManager manager;
    public final boolean reconcile;
    public final Function1 onResult;

    public PurchaseQueryListener(String source, BillingManager manager, boolean reconcile, Function1 onResult) {
        this.source = source;
        this.manager = manager;
        this.reconcile = reconcile;
        this.onResult = onResult;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        BillingResult2 outcome;
        try {
            int code = billingResult.getResponseCode();
            // Any code but OK skips the purchase list entirely, so no purchase is handled and
            // ownedState is left unchanged.
            if (code != BillingClient.BillingResponseCode.OK) {
                AppLog.logWarning("BillingManager", "Billing: purchase query (" + this.source + ") failed, code=" + code + " " + billingResult.getDebugMessage());
                outcome = new BillingResult2(false, false, false, code);
            } else {
                boolean owned = false;
                boolean pending = false;
                // A purchase counts as premium when any one of its product ids is in
                // PREMIUM_PRODUCT_IDS; over several purchases owned and pending can both end up
                // true.
                for (Purchase purchase : purchases) {
                    boolean premium = false;
                    for (String productId : purchase.getProducts()) {
                        premium |= BillingManager.PREMIUM_PRODUCT_IDS.contains(productId);
                    }
                    if (premium && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        owned = true;
                    } else if (premium && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                        pending = true;
                    }
                    // Every purchase is handed on, premium or not and in any state.
                    this.manager.handlePurchase(purchase);
                }
                // Only a PURCHASED premium purchase stops reconciliation; a pending one alone
                // still lets it run.
                if (!owned && this.reconcile) {
                    this.manager.reconcileOwnership(this.source);
                }
                this.manager.ownedState.setValue(Boolean.TRUE);
                outcome = new BillingResult2(owned, true, pending, code);
            }
        } catch (Exception e) {
            // An exception from handlePurchase or reconcileOwnership lands here too, so the
            // outcome is ERROR even if some purchases were already handled.
            AppLog.logError("BillingManager", "Error handling purchase query (" + this.source + "): " + e.getMessage());
            outcome = new BillingResult2(false, false, false, BillingClient.BillingResponseCode.ERROR);
        }
        if (this.onResult != null) {
            this.onResult.invoke(outcome);
        }
    }
}
