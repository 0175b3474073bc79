/*
 * Wraps a Google Play BillingClient to track whether the user holds any of four one-time premium
 * products, publishing a Pro flag, an owned flag, a purchase map and short user messages as flows.
 * Callers needing the connection go through whenReady, which queues callbacks until a connection
 * outcome arrives; handlePurchase, handleAlreadyOwned and reconcileOwnership react to purchase
 * outcomes. Those three share an owner record kept in SharedPreferences: confirmPro marks the
 * owner verified and clears its not-owned counters, while reconcileOwnership passes the record to
 * OwnerRules.evaluate and keeps or revokes Pro by the returned decision. Reconnects back off
 * exponentially for up to eight attempts, after which queued callbacks receive false.
 */
package app.billing;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.StateFlowKt;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlin.ResultKt;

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

import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.BufferOverflow;
import app.camera.listener.CompatHolder;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import app.camera.model.AppLog;
import kotlinx.coroutines.CoroutineDispatcher;

public final class BillingManager {
    /**
     * Display price text per product id; the keys are the same four ids that queryPrices requests
     * and that PREMIUM_PRODUCT_IDS holds.
     */
    public static final Map PRICES = MapsKt.mapOf(
            new Pair("premium_upgrade", "$9.99"),
            new Pair("donate_tier_1", "$14.99"),
            new Pair("donate_tier_2", "$24.99"),
            new Pair("donate_tier_3", "$49.99")
    );

    /**
     * A purchase containing any one of these ids counts as Pro in handlePurchase, and
     * handleAlreadyOwned ignores an id outside the set.
     */
    public static final Set PREMIUM_PRODUCT_IDS = SetsKt.setOf(
            new String[]{"premium_upgrade", "donate_tier_1", "donate_tier_2", "donate_tier_3"}
    );

    /**
     * Set once during class initialization, so every instance shares it; it is handed to
     * OwnerRules.evaluate alongside the current time.
     */
    public static final long APP_START_MS = System.currentTimeMillis();

    /**
     * Null when the builder threw in the constructor; every method that calls into the client
     * checks for null first and then does nothing or reports failure.
     */
    public final BillingClient billingClient;
    /**
     * Written only by reconcileOwnership and confirmPro in this class; proFlow exposes it
     * read-only.
     */
    public final MutableStateFlow proState;
    public final StateFlow proFlow;
    /**
     * Set to true by handleAlreadyOwned once a premium product is reported as already owned.
     */
    public final MutableStateFlow ownedState;
    public final StateFlow ownedFlow;
    public final MutableStateFlow purchaseState;
    public final StateFlow purchaseFlow;
    /**
     * Holds up to four user-facing strings; with DROP_OLDEST a fifth send discards the oldest
     * instead of suspending, so the trySendBlocking calls here return at once. messageFlow hands
     * each string to a single collector.
     */
    public final Channel messages;
    public final Flow messageFlow;
    public final CoroutineScope externalScope;
    public final SharedPreferences prefs;
    /**
     * Readiness callbacks waiting for a connection outcome; guarded by synchronizing on the list
     * itself and drained by notifyConnectionResult.
     */
    public final ArrayList pendingCallbacks;
    /**
     * handleAlreadyOwned sets this on its first call and returns early whenever it is already set.
     */
    public volatile boolean ownedAlreadyHandled;
    public volatile String pendingProductId;
    public volatile boolean connecting;
    /**
     * Backoff exponent for scheduleReconnect, counting launched retries; whenReady resets it to 0.
     */
    public int reconnectAttempts;
    public Job reconnectJob;
    /**
     * Wall-clock time of the last queryPurchasesAsync call issued by queryPurchases.
     */
    public volatile long lastQueryTimeMs;

    public BillingManager(final Context context, CoroutineScope externalScope) {
        BillingClient build;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(externalScope, "externalScope");
        this.externalScope = externalScope;
        Boolean initial = Boolean.FALSE;
        MutableStateFlow pro = StateFlowKt.MutableStateFlow(initial);
        this.proState = pro;
        this.proFlow = FlowKt.asStateFlow(pro);
        MutableStateFlow state = StateFlowKt.MutableStateFlow(initial);
        this.ownedState = state;
        this.ownedFlow = FlowKt.asStateFlow(state);
        MutableStateFlow state2 = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
        this.purchaseState = state2;
        this.purchaseFlow = FlowKt.asStateFlow(state2);
        Channel buffer = ChannelKt.Channel(4, BufferOverflow.DROP_OLDEST, null);
        this.messages = buffer;
        this.messageFlow = FlowKt.receiveAsFlow(buffer);
        // Mode 0 is Context.MODE_PRIVATE; this file holds the owner record keys read by
        // loadOwnerRecord.
        this.prefs = context.getSharedPreferences("norberel_billing", 0);
        this.pendingCallbacks = new ArrayList();
        BillingListener billingListener = new BillingListener(this);
        try {
            // Enabling pending one-time purchases lets Play report purchases in the PENDING state,
            // which handlePurchase treats as not yet granted. A failure here leaves billingClient
            // null rather than failing construction.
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

    /**
     * Requests product details for the four ids as in-app products, and only when the client is
     * already ready; it never starts a connection. Results go to a fresh BillingListener, and any
     * exception is logged rather than thrown.
     */
    public static final void queryPrices(BillingManager billingManager) {
        BillingClient billingClient = billingManager.billingClient;
        if (billingClient == null) {
            return;
        }
        try {
            if (billingClient.isReady()) {
                Iterable productIds = ArraysKt.asList(new String[]{"premium_upgrade", "donate_tier_1", "donate_tier_2", "donate_tier_3"});
                ArrayList products = new ArrayList(CollectionsKt.collectionSizeOrDefault(productIds, 10));
                for (Object obj : productIds) {
                    products.add(QueryProductDetailsParams.Product.newBuilder().setProductId((String) obj).setProductType("inapp").build());
                }
                QueryProductDetailsParams build = QueryProductDetailsParams.newBuilder().setProductList(products).build();
                Intrinsics.checkNotNullExpressionValue(build, "build(...)");
                billingClient.queryProductDetailsAsync(build, new BillingListener(billingManager));
            }
        } catch (Exception e) {
            AppLog.logError("BillingManager", "Failed queryPrices: " + e.getMessage());
        }
    }

    /**
     * Keeps at most one backoff retry running: if a reconnect job is still active the call does
     * nothing. The wait doubles from one second and is capped at a minute, so attempts 1 to 8 wait
     * 1, 2, 4, 8, 16, 32, 60 and 60 seconds.
     */
    public static final void scheduleReconnect(BillingManager billingManager) {
        Job coroutineJob = billingManager.reconnectJob;
        if (coroutineJob == null || !coroutineJob.isActive()) {
            int attempts = billingManager.reconnectAttempts;
            // After eight launched retries it stops and fails all queued callbacks with false; the
            // counter stays at 8, so later calls give up at once until whenReady resets it.
            if (attempts >= 8) {
                AppLog.logWarning("BillingManager", "Billing: gave up reconnecting after " + attempts + " attempts (will retry when asked)");
                billingManager.notifyConnectionResult(false);
                return;
            }
            long min = Math.min(1000L << attempts, 60000L);
            // Increased before launching, so the log shows the 1-based number of this attempt.
            int i2 = billingManager.reconnectAttempts + 1;
            billingManager.reconnectAttempts = i2;
            AppLog.logInfo("BillingManager", "Billing: reconnect attempt " + i2 + "/8 in " + min + "ms");
            // Launched in the external scope, so cancelling that scope also ends a pending retry.
            Function2 retry = (scope, c) -> ServiceReconnectRetryKt.retryServiceReconnect(min, billingManager, (Continuation) c);
            billingManager.reconnectJob = BuildersKt.launch(billingManager.externalScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, retry);
        }
    }

    // flags: bit 2 is handed to the listener, bit 4 drops the callback
    public static void queryPurchases(BillingManager billingManager, String str, RestoreContinuation onResult, int flags) {
        // Without a ready client it reports a failed result carrying -1 and does not try to
        // connect; a throw from queryPurchasesAsync reports one carrying 6 instead.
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
        // Stamped only when a query is actually issued, and before the call, so it is set even if
        // the call then throws.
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

    /**
     * Runs the acknowledgement on the IO dispatcher in the external scope, so the caller never
     * waits on it; the int is forwarded unchanged to PurchaseAcknowledger, and handlePurchase
     * passes 0.
     */
    public final void acknowledgePurchase(final Purchase purchase, int i) {
        final BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            return;
        }
        AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        CoroutineScope cameraEvent = this.externalScope;
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        PurchaseAcknowledger acknowledger = new PurchaseAcknowledger(i, purchase, this, billingClient, build, null);
        BuildersKt.launch(cameraEvent, dispatcher, CoroutineStart.DEFAULT, acknowledger);
    }

    /**
     * Synchronized on this instance, like confirmPro and ensureOwnerRecord, so this
     * load-evaluate-save of the owner record is not interleaved with their writes. The evaluated
     * record is saved before the decision is applied, so updated counters persist whichever way
     * Pro goes.
     */
    public final synchronized void reconcileOwnership(String productId) {
        long currentTime = System.currentTimeMillis();
        // Local day number: the zone offset is added before dividing by a day, so at 23:30 UTC in
        // a zone one hour ahead the count is already the next day.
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
            // Whole hours since the first not-owned answer, rounded down by integer division; for
            // example 100,000,000 ms gives 27.
            long hours = (currentTime - firstSeen) / 3600000L;
            // SimpleDateFormat formats in the device's default time zone unless told otherwise.
            String firstSeenText = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.UK).format(new Date(firstSeen));
            Intrinsics.checkNotNullExpressionValue(firstSeenText, "format(...)");
            AppLog.logInfo("BillingManager", "Billing: Play cache says not owned (" + productId + "; sessions " + negativeSessions + "/10, days " + negativeDays + "/3, hours " + hours + "/72, first seen " + firstSeenText + "), keeping Pro");
        } else if (decision == 1) {
            proState.setValue(Boolean.FALSE);
            AppLog.logInfo("BillingManager", "Billing: Play has said not owned in 10+ sessions on 3+ days over 72h+ with no owned answer between (" + productId + "), revoking Pro");
        } else if (decision == 2) {
            proState.setValue(Boolean.FALSE);
            AppLog.logInfo("BillingManager", "Billing: no Pro purchase found (" + productId + "), never verified on this device");
        }
    }

    /**
     * Marks the owner verified and resets every not-owned counter to the defaults loadOwnerRecord
     * uses, then sets Pro. The previous record is read first only to word the log: a verified
     * record with 3 negative sessions adds " (cleared 3 earlier not-owned session(s))".
     */
    public final synchronized void confirmPro(String str) {
        OwnerRecord loadOwnerRecord = loadOwnerRecord();
        boolean verified = loadOwnerRecord.verifiedOwner;
        CameraConfig premium = CameraConfig.PREMIUM;
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so an
        // immediate loadOwnerRecord sees the new values.
        this.prefs.edit().putBoolean("owner_verified", true).putLong("owner_first_negative_at", 0L).putInt("owner_negative_sessions", 0).putLong("owner_last_negative_session", 0L).putInt("owner_negative_days", 0).putLong("owner_last_negative_day", Long.MIN_VALUE).apply();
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

    /**
     * Copies and empties the queue under its lock, then runs the callbacks outside it, so a
     * callback queued while these run waits for the next notification instead of joining this
     * pass. An exception from one callback is caught and discarded, so the rest still run.
     */
    public final void notifyConnectionResult(boolean z) {
        Iterable snapshot;
        synchronized (this.pendingCallbacks) {
            snapshot = CollectionsKt.toList(this.pendingCallbacks);
            this.pendingCallbacks.clear();
        }
        for (Function1 callback : (Iterable<Function1>) snapshot) {
            try {
                callback.invoke(Boolean.valueOf(z));
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
    }

    /**
     * Handles Play reporting the product in pendingProductId as already owned. A null id is
     * treated as premium and logged as "unknown product"; a non-premium id is only logged. For
     * premium it confirms Pro, sets the owned flag, queues a message and refreshes purchases with
     * no callback.
     */
    public final void handleAlreadyOwned(String source) {
        if (ownedAlreadyHandled) {
            return;
        }
        // Set before the product check, so an ignored non-premium call still blocks every later
        // one.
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
        ChannelsKt.trySendBlocking(this.messages, "Google Play confirmed you own Pro. It's unlocked, and you weren't charged.");
        queryPurchases(this, "after ITEM_ALREADY_OWNED", null, 4);
    }

    /**
     * A purchase counts as premium when any of its product ids is in PREMIUM_PRODUCT_IDS. Only
     * state 1 grants: Pro is confirmed for premium purchases, and any unacknowledged purchase in
     * that state is acknowledged whether premium or not. State 2 (pending) only messages the user
     * for premium items; other states are logged and ignored. Exceptions are logged, not rethrown.
     */
    public final void handlePurchase(Purchase purchase) {
        try {
            List<String> products = purchase.getProducts();
            purchase.getPurchaseState();
            purchase.isAcknowledged();
            String str = purchase.getPurchaseToken();
            Intrinsics.checkNotNullExpressionValue(str, "getPurchaseToken(...)");
            TokenMasker.mask(str);
            Objects.toString(products);
            List<String> allProducts = purchase.getProducts();
            Intrinsics.checkNotNullExpressionValue(allProducts, "getProducts(...)");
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
                        ChannelsKt.trySendBlocking(this.messages, "Your payment is still processing with Google Play. Pro will unlock as soon as it completes.");
                    }
                }
            } else {
                if (contains) {
                    List<String> purchased = purchase.getProducts();
                    String purchaseToken = purchase.getPurchaseToken();
                    Intrinsics.checkNotNullExpressionValue(purchaseToken, "getPurchaseToken(...)");
                    // Only a masked form of the token reaches the log.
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

    /**
     * Without a client the user gets a message and nothing else; otherwise PurchaseStarter runs
     * once whenReady reports readiness, which may first start a connection.
     */
    public final void launchPurchaseFlow(final Activity activity, final String str) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(str, "productId");
        if (this.billingClient == null) {
            ChannelsKt.trySendBlocking(this.messages, "Google Play billing isn't available on this device.");
        } else {
            whenReady(new PurchaseStarter(str, this, activity, 1));
        }
    }

    /**
     * Missing keys give an unverified record with zeroed counters and lastNegativeDay at
     * Long.MIN_VALUE, the same defaults confirmPro writes apart from the verified flag.
     */
    public final OwnerRecord loadOwnerRecord() {
        SharedPreferences preferences;
        preferences = this.prefs;
        return new OwnerRecord(preferences.getBoolean("owner_verified", false), preferences.getLong("owner_first_negative_at", 0L), preferences.getInt("owner_negative_sessions", 0), preferences.getLong("owner_last_negative_session", 0L), preferences.getInt("owner_negative_days", 0), preferences.getLong("owner_last_negative_day", Long.MIN_VALUE));
    }

    /**
     * Writes all six fields under the keys loadOwnerRecord reads, so a save followed by a load
     * returns an equal record.
     */
    public final void saveOwnerRecord(OwnerRecord record) {
        this.prefs.edit().putBoolean("owner_verified", record.verifiedOwner).putLong("owner_first_negative_at", record.firstNegativeAtMs).putInt("owner_negative_sessions", record.negativeSessions).putLong("owner_last_negative_session", record.lastNegativeSessionId).putInt("owner_negative_days", record.negativeDays).putLong("owner_last_negative_day", record.lastNegativeDay).apply();
    }

    /**
     * Acts only when owner_verified has never been stored, and then writes a verified record with
     * cleared counters. saveOwnerRecord and confirmPro both write that key, so this does nothing
     * once either has run.
     */
    public final synchronized void ensureOwnerRecord() {
        if (this.prefs.contains("owner_verified")) {
            return;
        }
        boolean verified = true;
        CameraConfig premium = CameraConfig.PREMIUM;
        this.prefs.edit().putBoolean("owner_verified", verified).putLong("owner_first_negative_at", 0L).putInt("owner_negative_sessions", 0).putLong("owner_last_negative_session", 0L).putInt("owner_negative_days", 0).putLong("owner_last_negative_day", Long.MIN_VALUE).apply();
        AppLog.logInfo("BillingManager", "Billing: existing Pro user from before verified-owner tracking, recorded as verified owner");
    }

    /**
     * Starts at most one connection: returns when there is no client, it is already ready, or a
     * start is in progress. The connecting flag is cleared here only when startConnection throws
     * synchronously; the CompatHolder passed as the state listener receives the outcome.
     */
    public final void connect() {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null || billingClient.isReady() || this.connecting) {
            return;
        }
        this.connecting = true;
        try {
            billingClient.startConnection(new CompatHolder(27, this));
        } catch (Exception e) {
            this.connecting = false;
            AppLog.logError("BillingManager", "Failed to start billing connection: " + e.getMessage());
        }
    }

    /**
     * Calls back at once with false when there is no client and with true when it is ready.
     * Otherwise it queues a wrapped callback, cancels any backoff retry so this request drives a
     * fresh connect, then launches awaitConnectionTimeout with the same wrapper alongside the
     * connection attempt.
     */
    public final void whenReady(Function1 resultCallback) {
        BillingClient billingClient = this.billingClient;
        if (billingClient == null) {
            resultCallback.invoke(Boolean.FALSE);
            return;
        }
        if (billingClient.isReady()) {
            resultCallback.invoke(Boolean.TRUE);
            return;
        }
        Ref.BooleanRef hlgConfig = new Ref.BooleanRef();
        FaceFocusListener pendingCallback = new FaceFocusListener(hlgConfig, 1, resultCallback);
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.add(pendingCallback);
        }
        Job coroutineJob = this.reconnectJob;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        // Reset so the next scheduleReconnect after this request begins again at the one-second
        // wait.
        this.reconnectAttempts = 0;
        connect();
        Function2 waiter = (scope, c) -> ConnectionTimeoutKt.awaitConnectionTimeout(this, pendingCallback, (Continuation) c);
        BuildersKt.launch(this.externalScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, waiter);
    }
}
