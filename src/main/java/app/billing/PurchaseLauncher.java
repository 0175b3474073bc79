/*
 * Handles the product-details reply for one requested product and opens Google Play's checkout
 * sheet. When the query returns OK with at least one product, it builds flow params for the first
 * entry. It then records the product as pending on the manager and clears ownedAlreadyHandled
 * before calling launchBillingFlow on the given Activity. The launch result only says whether the
 * sheet opened. The purchase itself is reported later to the PurchasesUpdatedListener, which is
 * BillingListener.onPurchasesUpdated. A failed or empty query sends a user-facing sentence on
 * manager.messages instead.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import app.camera.model.AppLog;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.ChannelsKt;

import java.util.List;

/**
 * [ProductDetailsResponseListener] for the purchase flow: launches Google Play's checkout sheet
 * for the first product returned by the details query.
 */
public final class PurchaseLauncher implements ProductDetailsResponseListener {
    public final BillingManager manager;
    public final String productId;
    public final BillingClient client;
    /**
     * This activity hosts the checkout sheet. The listener holds it until the details reply
     * arrives.
     */
    public final Activity activity;

    public PurchaseLauncher(BillingManager manager, String productId, BillingClient client, Activity activity) {
        this.manager = manager;
        this.productId = productId;
        this.client = client;
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(
            BillingResult billingResult,
            QueryProductDetailsResult productDetailsResult
    ) {
        BillingManager manager = this.manager;
        String productId = this.productId;
        BillingClient client = this.client;
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(productId, "$productId");
        Intrinsics.checkNotNullParameter(client, "$client");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(productDetailsResult, "productDetailsResult");

        try {

            List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
            Intrinsics.checkNotNullExpressionValue(productDetailsList, "getProductDetailsList(...)");

            // An OK reply with an empty list, for example an ID the store doesn't know, also goes
            // to the else branch and the user message.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {

                // Only the first returned product is used. Any further entries are ignored.
                ProductDetails details = productDetailsList.get(0);
                List productParams = CollectionsKt.listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details).build()
                );
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productParams).build();
                Intrinsics.checkNotNullExpressionValue(params, "build(...)");

                // These are set before the launch, so any handling that the flow triggers sees
                // this product ID and a cleared flag, not values left from an earlier flow.
                manager.pendingProductId = productId;
                manager.ownedAlreadyHandled = false;
                AppLog.logInfo("BillingManager", "Billing: launching purchase flow for " + productId);

                // The returned code only reports whether the sheet could be shown. The purchase
                // outcome arrives separately in onPurchasesUpdated.
                BillingResult result = client.launchBillingFlow(activity, params);
                Intrinsics.checkNotNullExpressionValue(result, "launchBillingFlow(...)");

                // Already owned can show up here at once, or later in the purchase listener. Both
                // paths call handleAlreadyOwned, each with its own tag.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    manager.handleAlreadyOwned("launchBillingFlow");
                } else if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Billing: launchBillingFlow code=");
                    sb.append(result.getResponseCode());
                    sb.append(" ");
                    sb.append(result.getDebugMessage());
                    String sbMsg = sb.toString();
                    AppLog.logWarning("BillingManager", sbMsg);
                }
            } else {
                String logMsg = "Billing: product details for " + productId + " unavailable, code=" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage();
                AppLog.logWarning("BillingManager", logMsg);

                // trySendBlocking blocks the callback thread until the channel has room, so a full
                // channel holds this thread.
                ChannelsKt.trySendBlocking(manager.messages, "Google Play couldn't load the purchase right now. Please try again in a moment.");
            }
        } catch (Exception e) {
            // An exception is logged only. No user message is sent on this path.
            String logMsg = "Error launching billing flow: " + e.getMessage();
            AppLog.logError("BillingManager", logMsg);
        }
    }
}
