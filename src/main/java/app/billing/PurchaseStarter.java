/*
 * Runs once the billing connection attempt is done, taking whether it is ready. With a connection
 * and a billing client it asks Play for the details of one in-app product and hands the answer to
 * PurchaseLauncher, which gets the manager, client and activity. Otherwise it logs and posts a
 * user-facing message to the manager's messages channel.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.QueryProductDetailsParams;

import app.camera.model.AppLog;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.channels.ChannelsKt;

/**
 * The whenReady callback of launchPurchaseFlow: once Google Play is connected it asks for the
 * product's details, and PurchaseLauncher opens checkout; without a connection it says so.
 */
public final class PurchaseStarter extends Lambda implements Function1 {
    public final String productId;
    public final BillingManager manager;
    public final Activity activity;
    public final int kind;

    public PurchaseStarter(String productId, BillingManager manager, Activity activity, int kind) {
        super(1);
        this.productId = productId;
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean ready = ((Boolean) obj).booleanValue();
        BillingClient client = this.manager.billingClient;
        // A false flag and a missing billing client are treated alike: no query is sent.
        if (!ready || client == null) {
            AppLog.logWarning("BillingManager", "Billing: not connected, can't start the purchase of " + this.productId);
            // trySendBlocking can block this thread until the channel takes the message.
            ChannelsKt.trySendBlocking(this.manager.messages, "Couldn't reach Google Play. Check your connection and try again.");
            return Unit.INSTANCE;
        }
        try {
            QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                    .setProductList(CollectionsKt.listOf(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(this.productId).setProductType(BillingClient.ProductType.INAPP).build()))
                    .build();
            // The launcher receives the client captured above, not a fresh read of
            // manager.billingClient.
            client.queryProductDetailsAsync(params, new PurchaseLauncher(this.manager, this.productId, client, this.activity));
        } catch (Exception e) {
            // A failure here is only logged: no message reaches the user and PurchaseLauncher is
            // never called.
            AppLog.logError("BillingManager", "Failed to query product details for " + this.productId + ": " + e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
