package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.camera.model.BoostLevel;
import app.ui.tasks.ButtonClickListener;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ProPurchaseTest {
    private static final long HOUR = 3_600_000L;

    private static void waitForToast() {
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) AppHost.idle();
    }

    /** Play's answer to a purchase query, given by the test in Play's place. */
    private static void playAnswers(BillingManager billing, List<Purchase> purchases) {
        new PurchaseQueryListener("test", billing, true, null)
                .onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(0).build(), purchases);
        AppHost.idle();
    }

    /** Play's answer that premium_upgrade is owned, given by the test in Play's place. */
    public static void playConfirmsPro(BillingManager billing) throws Exception {
        playAnswers(billing, List.of(new Purchase("{\"productId\":\"premium_upgrade\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "")));
    }

    @Test
    public void restoreWithoutPlayReportsNoConnectionAndKeepsProLocked() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        // The settings row "Restore Purchases".
        new app.camera.settings.ActivityActions(activity, 1).invoke();
        waitForToast();

        assertEquals("Couldn't reach Google Play. Check your connection and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());
    }

    @Test
    public void boostedWaitsForCheckoutAndRunsOncePlayConfirmsThePurchase() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        new ButtonClickListener(activity, 13).onClick(new android.view.View(activity));
        waitForToast();

        assertEquals("Couldn't reach Google Play. Check your connection and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());
        assertNotNull(activity.welcomeSheet);

        playConfirmsPro(activity.getCameraState().billingManager);

        assertEquals(Boolean.TRUE, activity.getCameraState().premium.getValue());
        assertEquals(BoostLevel.BOOSTED, activity.getCameraState().isoMode10Bit.getValue());
    }

    @Test
    public void notOwnedAnswersKeepAVerifiedOwnersProUntilTenSessionsOnThreeDaysOver72Hours() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        BillingManager billing = activity.getCameraState().billingManager;
        long now = System.currentTimeMillis();
        Context context = RuntimeEnvironment.getApplication();

        billing.saveOwnerRecord(new OwnerRecord(true, now - 80 * HOUR, 8, 1L, 2, 1L));
        playAnswers(billing, Collections.emptyList());
        assertEquals(Boolean.TRUE, activity.getCameraState().premium.getValue());
        assertEquals(9, context.getSharedPreferences("norberel_billing", 0).getInt("owner_negative_sessions", 0));

        billing.saveOwnerRecord(new OwnerRecord(true, now - 80 * HOUR, 9, 1L, 2, 1L));
        playAnswers(billing, Collections.emptyList());
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());
        assertEquals(false, billing.loadOwnerRecord().verifiedOwner);
    }
}
