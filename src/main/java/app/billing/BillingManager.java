package app.billing;

import coroutines.CameraEvent;
import coroutines.CoroutineBuilders;
import coroutines.CoroutineJob;
import coroutines.DispatcherProvider;
import coroutines.LaunchedJob;

import flow.MutableState;
import flow.ReadOnlyState;
import flow.ReceiveFlow;
import flow.StateFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.camera.core.impl.PurchaseQueryListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import util.ChannelFactory;
import util.OwnerRules;
import util.Results;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import collections.CollectionUtils;
import collections.CollectionUtils2;
import collections.EmptyItems;
import collections.ListUtils;
import collections.SetBuilders;
import collections.SignatureSelectors;

import callbacks.FaceFocusListener;
import channels.ChannelBuffer;
import channels.ChannelOptions;
import connection.ConnectionStateListener;
import core.ValuePair;
import functions.ResultCallback;
import internal.HlgConfig;
import internal.NullChecks;
import app.camera.model.AppLog;
import purchasing.PurchaseStarter;
import scheduling.WorkDispatcher;
import tokens.TokenMasker;

public final class BillingManager {
    public static final Map PRICES = SignatureSelectors.mapOf(
            new ValuePair("premium_upgrade", "$9.99"),
            new ValuePair("donate_tier_1", "$14.99"),
            new ValuePair("donate_tier_2", "$24.99"),
            new ValuePair("donate_tier_3", "$49.99")
    );

    public static final Set PREMIUM_PRODUCT_IDS = SetBuilders.setOf(
            new String[]{"premium_upgrade", "donate_tier_1", "donate_tier_2", "donate_tier_3"}
    );

    public static final long APP_START_MS = System.currentTimeMillis();

    public final BillingClient billingClient;
    public final MutableState proState;
    public final ReadOnlyState proFlow;
    public final MutableState ownedState;
    public final ReadOnlyState ownedFlow;
    public final MutableState purchaseState;
    public final ReadOnlyState purchaseFlow;
    public final ChannelBuffer messages;
    public final ReceiveFlow messageFlow;
    public final CameraEvent externalScope;
    public final SharedPreferences prefs;
    public final ArrayList pendingCallbacks;
    public volatile boolean ownedAlreadyHandled;
    public volatile String pendingProductId;
    public volatile boolean connecting;
    public int reconnectAttempts;
    public LaunchedJob reconnectJob;
    public volatile long lastQueryTimeMs;

    public BillingManager(final Context context, CameraEvent externalScope) {
        BillingClient build;
        NullChecks.checkParameter("context", context);
        NullChecks.checkParameter("externalScope", externalScope);
        this.externalScope = externalScope;
        Boolean initial = Boolean.FALSE;
        MutableState pro = StateFactory.create(initial);
        this.proState = pro;
        this.proFlow = new ReadOnlyState(pro);
        MutableState state = StateFactory.create(initial);
        this.ownedState = state;
        this.ownedFlow = new ReadOnlyState(state);
        MutableState state2 = StateFactory.create(EmptyItems.INSTANCE);
        this.purchaseState = state2;
        this.purchaseFlow = new ReadOnlyState(state2);
        ChannelBuffer buffer = ChannelFactory.createBuffer(4, 4, ChannelOptions.DROP_OLDEST);
        this.messages = buffer;
        this.messageFlow = new ReceiveFlow(buffer, false);
        this.prefs = context.getSharedPreferences("norberel_billing", 0);
        this.pendingCallbacks = new ArrayList();
        BillingListener billingListener = new BillingListener(this);
        try {
            build = BillingClient.newBuilder(context)
                    .setListener(billingListener)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
        } catch (Exception e) {
            AppLog.logError("BillingManager", "Failed to build BillingClient: " + e.getMessage());
            build = null;
        }
        this.billingClient = build;
    }

    public static final void queryPrices(BillingManager billingManager) {
        BillingClient billingClient = billingManager.billingClient;
        if (billingClient == null) {
            return;
        }
        try {
            if (billingClient.isReady()) {
                Iterable productIds = ListUtils.asList(new String[]{"premium_upgrade", "donate_tier_1", "donate_tier_2", "donate_tier_3"});
                ArrayList products = new ArrayList(CollectionUtils2.toList(productIds));
                for (Object obj : productIds) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId((String) obj).setProductType("inapp").build());
                }
                QueryProductDetailsParams build = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                NullChecks.checkExpression("build(...)", build);
                billingClient.queryProductDetailsAsync(build, new BillingListener(billingManager));
            }
        } catch (Exception e) {
            AppLog.logError("BillingManager", "Failed queryPrices: " + e.getMessage());
        }
    }

    public static final void scheduleReconnect(BillingManager billingManager) {
        CoroutineJob coroutineJob = billingManager.reconnectJob;
        if (coroutineJob == null || !coroutineJob.isActive()) {
            int attempts = billingManager.reconnectAttempts;
            if (attempts >= 8) {
                AppLog.logWarning("BillingManager", "Billing: gave up reconnecting after " + attempts + " attempts (will retry when asked)");
                billingManager.notifyConnectionResult(false);
                return;
            }
            long min = Math.min(1000L << attempts, 60000L);
            int i2 = billingManager.reconnectAttempts + 1;
            billingManager.reconnectAttempts = i2;
            AppLog.logInfo("BillingManager", "Billing: reconnect attempt " + i2 + "/8 in " + min + "ms");
            ServiceReconnectRetry retry = new ServiceReconnectRetry(min, billingManager, null);
            billingManager.reconnectJob = CoroutineBuilders.launch(billingManager.externalScope, null, null, retry, 3);
        }
    }

    // flags: bit 2 is handed to the listener, bit 4 drops the callback
    public static void queryPurchases(BillingManager billingManager, String str, RestoreContinuation onResult, int flags) {
        boolean flagged = (flags & 2) != 0;
        if ((flags & 4) != 0) {
            onResult = null;
        }
        BillingClient billingClient = billingManager.billingClient;
        if (billingClient == null || !billingClient.isReady()) {
            if (onResult != null) {
                onResult.invoke(new BillingResult2(false, false, false, -1));
                return;
            }
            return;
        }
        billingManager.lastQueryTimeMs = System.currentTimeMillis();
        try {
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new PurchaseQueryListener(str, billingManager, flagged, onResult));
        } catch (Exception e) {
            AppLog.logError("BillingManager", "Failed queryPurchases: " + e.getMessage());
            if (onResult != null) {
                onResult.invoke(new BillingResult2(false, false, false, 6));
            }
        }
    }

    public final void acknowledgePurchase(final Purchase purchase, int i) {
        final BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            return;
        }
        AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        NullChecks.checkExpression("build(...)", build);
        CameraEvent cameraEvent = this.externalScope;
        WorkDispatcher dispatcher = DispatcherProvider.background;
        PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(i, purchase, this, billingClient, build, null);
        CoroutineBuilders.launch(cameraEvent, dispatcher, null, acknowledger, 2);
    }

    public final synchronized void reconcileOwnership(String productId) {
        long currentTime = System.currentTimeMillis();
        long today = TimeUnit.MILLISECONDS.toDays(TimeZone.getDefault().getOffset(currentTime) + currentTime);
        VerificationResult verificationResult = OwnerRules.evaluate(loadOwnerRecord(), currentTime, APP_START_MS, today);
        saveOwnerRecord(verificationResult.record);
        // 0: keep Pro despite a not-owned answer, 1: revoke Pro, 2: never verified on this device
        int decision = verificationResult.decision.ordinal();
        if (decision == 0) {
            proState.setValue(Boolean.TRUE);
            OwnerRecord ownerRecord = verificationResult.record;
            int negativeSessions = ownerRecord.negativeSessions;
            int negativeDays = ownerRecord.negativeDays;
            long firstSeen = ownerRecord.firstNegativeAtMs;
            long hours = (currentTime - firstSeen) / 3600000L;
            String firstSeenText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK).format(new Date(firstSeen));
            NullChecks.checkExpression("format(...)", firstSeenText);
            AppLog.logInfo("BillingManager", "Billing: Play cache says not owned (" + productId + "; sessions " + negativeSessions + "/10, days " + negativeDays + "/3, hours " + hours + "/72, first seen " + firstSeenText + "), keeping Pro");
        } else if (decision == 1) {
            proState.setValue(Boolean.FALSE);
            AppLog.logInfo("BillingManager", "Billing: Play has said not owned in 10+ sessions on 3+ days over 72h+ with no owned answer between (" + productId + "), revoking Pro");
        } else if (decision == 2) {
            proState.setValue(Boolean.FALSE);
            AppLog.logInfo("BillingManager", "Billing: no Pro purchase found (" + productId + "), never verified on this device");
        }
    }

    public final synchronized void confirmPro(String str) {
        OwnerRecord loadOwnerRecord = loadOwnerRecord();
        boolean verified = true;
        CameraConfig premium = CameraConfig.PREMIUM;
        this.prefs.edit().putBoolean("owner_verified", verified).putLong("owner_first_negative_at", 0L).putInt("owner_negative_sessions", 0).putLong("owner_last_negative_session", 0L).putInt("owner_negative_days", 0).putLong("owner_last_negative_day", Long.MIN_VALUE).apply();
        proState.setValue(Boolean.TRUE);
        String suffix;
        if (!verified) {
            suffix = " (verified owner recorded)";
        } else {
            int negativeSessions = loadOwnerRecord.negativeSessions;
            suffix = negativeSessions > 0 ? " (cleared " + negativeSessions + " earlier not-owned session(s))" : "";
        }
        AppLog.logInfo("BillingManager", "Billing: Pro confirmed by " + str + suffix);
    }

    public final void notifyConnectionResult(boolean z) {
        Iterable snapshot;
        synchronized (this.pendingCallbacks) {
            snapshot = CollectionUtils.snapshot(this.pendingCallbacks);
            this.pendingCallbacks.clear();
        }
        for (ResultCallback callback : (Iterable<ResultCallback>) snapshot) {
            try {
                callback.invoke(Boolean.valueOf(z));
            } catch (Throwable th) {
                Results.reportThrowable(th);
            }
        }
    }

    public final void handleAlreadyOwned(String source) {
        if (ownedAlreadyHandled) {
            return;
        }
        this.ownedAlreadyHandled = true;
        String str = this.pendingProductId;
        if (str != null && !PREMIUM_PRODUCT_IDS.contains(str)) {
            AppLog.logInfo("BillingManager", "Billing: ITEM_ALREADY_OWNED for non-premium " + str + ", ignoring");
            return;
        }
        if (str == null) {
            str = "unknown product";
        }
        confirmPro("ITEM_ALREADY_OWNED for " + str + " (" + source + ")");
        this.ownedState.setValue(Boolean.TRUE);
        this.messages.send("Google Play confirmed you own Pro. It's unlocked, and you weren't charged.");
        queryPurchases(this, "after ITEM_ALREADY_OWNED", null, 4);
    }

    public final void handlePurchase(Purchase purchase) {
        try {
            List<String> products = purchase.getProducts();
            purchase.getPurchaseState();
            purchase.isAcknowledged();
            String str = purchase.getPurchaseToken();
            NullChecks.checkExpression("getPurchaseToken(...)", str);
            TokenMasker.mask(str);
            Objects.toString(products);
            List<String> allProducts = purchase.getProducts();
            NullChecks.checkExpression("getProducts(...)", allProducts);
            boolean contains = false;
            for (String productId : allProducts) {
                if (PREMIUM_PRODUCT_IDS.contains(productId)) {
                    contains = true;
                    break;
                }
            }
            int purchaseState = purchase.getPurchaseState();
            if (purchaseState != 1) {
                String str2 = "BillingManager";
                if (purchaseState != 2) {
                    AppLog.logInfo(str2, "Billing: purchase " + purchase.getProducts() + " in state " + purchase.getPurchaseState() + ", ignoring");
                } else {
                    AppLog.logInfo(str2, "Billing: purchase " + purchase.getProducts() + " is PENDING, not granting yet");
                    if (contains) {
                        this.messages.send("Your payment is still processing with Google Play. Pro will unlock as soon as it completes.");
                    }
                }
            } else {
                if (contains) {
                    List<String> purchased = purchase.getProducts();
                    String purchaseToken = purchase.getPurchaseToken();
                    NullChecks.checkExpression("getPurchaseToken(...)", purchaseToken);
                    String token = TokenMasker.mask(purchaseToken);
                    confirmPro("purchase " + purchased + " " + token);
                }
                if (!purchase.isAcknowledged()) {
                    acknowledgePurchase(purchase, 0);
                }
            }
        } catch (Exception e) {
            AppLog.logError("BillingManager", "Error in handlePurchase: " + e.getMessage());
        }
    }

    public final void launchPurchaseFlow(final Activity activity, final String str) {
        NullChecks.checkParameter("activity", activity);
        NullChecks.checkParameter("productId", str);
        if (this.billingClient == null) {
            this.messages.send("Google Play billing isn't available on this device.");
        } else {
            whenReady(new PurchaseStarter(str, this, activity, 1));
        }
    }

    public final OwnerRecord loadOwnerRecord() {
        SharedPreferences preferences;
        preferences = this.prefs;
        return new OwnerRecord(preferences.getBoolean("owner_verified", false), preferences.getLong("owner_first_negative_at", 0L), preferences.getInt("owner_negative_sessions", 0), preferences.getLong("owner_last_negative_session", 0L), preferences.getInt("owner_negative_days", 0), preferences.getLong("owner_last_negative_day", Long.MIN_VALUE));
    }

    public final void saveOwnerRecord(OwnerRecord record) {
        this.prefs.edit().putBoolean("owner_verified", true).putLong("owner_first_negative_at", record.firstNegativeAtMs).putInt("owner_negative_sessions", record.negativeSessions).putLong("owner_last_negative_session", record.lastNegativeSessionId).putInt("owner_negative_days", record.negativeDays).putLong("owner_last_negative_day", record.lastNegativeDay).apply();
    }

    public final synchronized void ensureOwnerRecord() {
        if (this.prefs.contains("owner_verified")) {
            return;
        }
        boolean verified = true;
        CameraConfig premium = CameraConfig.PREMIUM;
        this.prefs.edit().putBoolean("owner_verified", verified).putLong("owner_first_negative_at", 0L).putInt("owner_negative_sessions", 0).putLong("owner_last_negative_session", 0L).putInt("owner_negative_days", 0).putLong("owner_last_negative_day", Long.MIN_VALUE).apply();
        AppLog.logInfo("BillingManager", "Billing: existing Pro user from before verified-owner tracking, recorded as verified owner");
    }

    public final void connect() {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null || billingClient.isReady() || this.connecting) {
            return;
        }
        this.connecting = true;
        try {
            billingClient.startConnection(new ConnectionStateListener(27, this));
        } catch (Exception e) {
            this.connecting = false;
            AppLog.logError("BillingManager", "Failed to start billing connection: " + e.getMessage());
        }
    }

    public final void whenReady(ResultCallback resultCallback) {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            resultCallback.invoke(Boolean.FALSE);
            return;
        }
        if (billingClient.isReady()) {
            resultCallback.invoke(Boolean.TRUE);
            return;
        }
        HlgConfig hlgConfig = new HlgConfig();
        FaceFocusListener pendingCallback = new FaceFocusListener(hlgConfig, 1, resultCallback);
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.add(pendingCallback);
        }
        CoroutineJob coroutineJob = this.reconnectJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        this.reconnectAttempts = 0;
        connect();
        ConnectionWaiter waiter = new ConnectionWaiter(this, pendingCallback, null);
        CoroutineBuilders.launch(this.externalScope, null, null, waiter, 3);
    }
}
