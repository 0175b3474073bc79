package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import app.camera.model.AppLog;

import app.core.Lists;

import runtime.NullChecks;

import java.util.List;

/**
 * [ProductDetailsResponseListener] for the purchase flow: launches Google Play's checkout sheet
 * for the first product returned by the details query.
 */
public final class PurchaseLauncher implements ProductDetailsResponseListener {
    public final BillingManager manager;
    public final String productId;
    public final BillingClient client;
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
        NullChecks.checkParameter("this$0", manager);
        NullChecks.checkParameter("$productId", productId);
        NullChecks.checkParameter("$client", client);
        NullChecks.checkParameter("$activity", activity);
        NullChecks.checkParameter("billingResult", billingResult);
        NullChecks.checkParameter("productDetailsResult", productDetailsResult);

        try {

            List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
            NullChecks.checkValue("getProductDetailsList(...)", productDetailsList);

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && !productDetailsList.isEmpty()) {

                ProductDetails details = productDetailsList.get(0);
                List productParams = Lists.single(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details).build()
                );
                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productParams).build();
                NullChecks.checkValue("build(...)", params);

                manager.pendingProductId = productId;
                manager.ownedAlreadyHandled = false;
                AppLog.logInfo("BillingManager", "Billing: launching purchase flow for " + productId);

                BillingResult result = client.launchBillingFlow(activity, params);
                NullChecks.checkValue("launchBillingFlow(...)", result);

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

                manager.messages.emit("Google Play couldn't load the purchase right now. Please try again in a moment.");
            }
        } catch (Exception e) {
            String logMsg = "Error launching billing flow: " + e.getMessage();
            AppLog.logError("BillingManager", logMsg);
        }
    }
}
