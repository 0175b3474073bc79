/*
 * Receives Google Play's purchase-update and product-details callbacks and forwards their results
 * to one shared BillingManager. onPurchasesUpdated branches on the response code. An OK result
 * sends each purchase to handlePurchase, and an already-owned result goes to handleAlreadyOwned. A
 * user cancel or any other code is only logged. onProductDetailsResponse builds a
 * product-ID-to-formatted-price map from one-time offers and publishes it through
 * manager.purchaseState. Both methods catch and log exceptions, so none reaches the billing
 * library's callback thread.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsResult;

import app.camera.model.AppLog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Routes Google Play's asynchronous callbacks (purchase updates, product-details lookups) back
 * into the [BillingManager] that owns the actual state.
 */
public final class BillingListener implements PurchasesUpdatedListener, ProductDetailsResponseListener {
    /**
     * The listener keeps no state of its own. Everything it learns is handed to this manager.
     */
    public final BillingManager manager;

    public BillingListener(BillingManager manager) {
        this.manager = manager;
    }

    /** Handles the result of a purchase flow. */
    @Override
    public void onPurchasesUpdated(
            BillingResult billingResult,
            List<Purchase> collection
    ) {
        BillingManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");

        try {

            billingResult.getResponseCode();
            billingResult.getDebugMessage();
            if (collection != null) {
                collection.size();
            }
            // The code is read again here for the branch choice. The earlier calls just above keep
            // none of their results.
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    // OK with a null list skips the loop, so nothing is handled and nothing is
                    // logged.
                    if (collection != null) {
                        for (Purchase purchase : collection) {
                            Intrinsics.checkNotNull(purchase);
                            manager.handlePurchase(purchase);
                        }
                    }
                    break;
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    AppLog.logInfo("BillingManager", "Billing: purchase flow cancelled by the user");
                    break;
                // The "purchase listener" tag tells the log which path hit this case.
                // PurchaseLauncher sends the same case with the tag "launchBillingFlow".
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:

                    manager.handleAlreadyOwned("purchase listener");
                    break;
                // Any other code changes no state and sends no user message. It only writes the
                // code and the debug text to the log.
                default:
                    StringBuilder sb = new StringBuilder();
                    sb.append("Billing: purchase flow ended with code=");
                    sb.append(billingResult.getResponseCode());
                    sb.append(" ");
                    sb.append(billingResult.getDebugMessage());
                    String sbMsg = sb.toString();
                    AppLog.logWarning("BillingManager", sbMsg);
                    break;
            }

        } catch (Exception e) {
            String exMsg = "Error handling updated purchases: " + e.getMessage();
            AppLog.logError("BillingManager", exMsg);
        }
    }

    /** Reads the store's own formatted price into the published price map. Best-effort only. */
    @Override
    public void onProductDetailsResponse(
            BillingResult billingResult,
            QueryProductDetailsResult result
    ) {
        BillingManager manager = this.manager;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        Intrinsics.checkNotNullParameter(result, "result");

        try {

            billingResult.getResponseCode();
            result.getProductDetailsList().size();
            // Any code other than OK (0) returns early, so the prices published before this call
            // stay in place.
            if (billingResult.getResponseCode() != 0) {

                return;
            }

            Collection<ProductDetails> list = result.getProductDetailsList();
            Intrinsics.checkNotNullExpressionValue(list, "getProductDetailsList(...)");

            ArrayList prices = new ArrayList();
            for (ProductDetails details : list) {

                ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
                Pair pair;

                // Products with no one-time offer, such as subscriptions, add no entry. Offers
                // with a null formatted price also add none.
                if (offer != null) {
                    String price = offer.getFormattedPrice();
                    if (price != null) {
                        String productId = details.getProductId();
                        pair = new Pair(productId, price);
                    } else pair = null;
                    Pair pair1 = pair;
                    if (pair1 != null) {

                        prices.add(pair1);
                    }
                }
            }
            // Kotlin's toMap keeps the last value for a duplicate key. For example,
            // ("pro","$4.99") followed by ("pro","$3.99") gives pro → "$3.99".
            Map map = MapsKt.toMap(prices);
            // An empty map is not published, so a response with no one-time prices never blanks
            // the prices already shown.
            if (!map.isEmpty()) {

                // The whole map is replaced rather than merged, so a product missing from this
                // response drops out of the published prices.
                manager.purchaseState.setValue(map);
            }
        } catch (Exception e) {
            String exMsg = "Error reading prices: " + e.getMessage();
            AppLog.logError("BillingManager", exMsg);
        }
    }
}
