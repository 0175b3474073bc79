/*
 * Checks how Pro is bought, restored and kept on a Robolectric host that has no Google Play
 * connection. The tests stand in for Play by calling a PurchaseQueryListener's response method
 * directly with a list of purchases. Each purchase test taps a locked feature, presses Buy Pro on
 * the upsell sheet, sees the no-connection toast, then has Play confirm premium_upgrade and checks
 * that the feature the user tapped is applied.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.camera.model.BoostLevel;
import app.camera.settings.CaptureMode;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ProPurchaseTest {
    private static final long HOUR = 3_600_000L;

    static void waitForToast() {
        // Idles at most 20 times and stops as soon as any toast exists. If no toast ever appears
        // it returns anyway, so the caller's assertion is what reports the failure.
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) AppHost.idle();
    }

    /** Play's answer to a purchase query, given by the test in Play's place. */
    private static void playAnswers(BillingManager billing, List<Purchase> purchases) {
        // Response code 0 is the billing library's OK, so the purchase list is handled as a
        // successful query answer. The idle afterwards lets the posted state updates reach the
        // view model.
        new PurchaseQueryListener("test", billing, true, null)
                .onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(0).build(), purchases);
        AppHost.idle();
    }

    /** Play's answer that premium_upgrade is owned, given by the test in Play's place. */
    public static void playConfirmsPro(BillingManager billing) throws Exception {
        // The JSON has purchaseState 0 and acknowledged true, so it is read as an owned
        // premium_upgrade that needs no further acknowledgement.
        playAnswers(billing, List.of(new Purchase("{\"productId\":\"premium_upgrade\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "")));
    }

    @Test
    public void restoreWithoutPlayReportsNoConnectionAndKeepsProLocked() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        // Restore is pressed with no Play connection on the host, so the only possible outcome is
        // the connection error toast.
        app.ui.tasks.HudDetailLevelTest.button(app.camera.CaptureFormatTest.settingsRow(activity, "restore_purchases"), "Restore").performClick();
        waitForToast();

        assertEquals("Couldn't reach Google Play. Check your connection and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());
    }

    /** The open upsell sheet's Buy: Play's checkout, which answers that Play can't be reached here. */
    public static void buyOnTheUpsellSheet(MainActivity activity) {
        // This precondition requires the caller to have opened the upsell sheet first. Without it
        // the lookup for the Buy Pro button below would find nothing.
        assertTrue(activity.sheetDialog.isShowing());
        ArrayList<View> buy = new ArrayList<>();
        activity.sheetDialog.getWindow().getDecorView().findViewsWithText(buy, "Buy Pro", View.FIND_VIEWS_WITH_TEXT);
        buy.get(0).performClick();
        waitForToast();
        assertEquals("Couldn't reach Google Play. Check your connection and try again.", ShadowToast.getTextOfLatestToast());
        assertNotNull(activity.welcomeSheet);
    }

    @Test
    public void boostedShowsTheUpsellAndRunsInTheTappedDepthOncePlayConfirmsThePurchase() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.optionRow("iso_mode").getChildAt(1).performClick();   // Boosted
        AppHost.idle();
        // While the user is not Pro, the Boosted tap leaves isoMode8Bit at STANDARD and opens the
        // upsell sheet instead.
        assertEquals(BoostLevel.STANDARD, activity.getCameraState().isoMode8Bit.getValue());
        buyOnTheUpsellSheet(activity);
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());

        playConfirmsPro(activity.getCameraState().billingManager);

        assertEquals(Boolean.TRUE, activity.getCameraState().premium.getValue());
        // Confirmation both unlocks Pro and applies the Boosted choice the user tapped earlier,
        // with no second tap needed.
        assertEquals(BoostLevel.BOOSTED, activity.getCameraState().isoMode8Bit.getValue());
        ArrayList<View> page = new ArrayList<>();
        activity.sheetDialog.getWindow().getDecorView().findViewsWithText(page, "Pro unlocked", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, page.size()); // the open sheet turned into the Pro page
    }

    @Test
    public void theLockedExperimentalTabShowsTheUpsellAndOpensOncePlayConfirmsThePurchase() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.binding.btnBasicSettings.performClick();
        AppHost.idle();

        ArrayList<View> tab = new ArrayList<>();
        // The tab is found by its content description, not by visible text.
        activity.settingsPanel.tabStrip.findViewsWithText(tab, CaptureMode.EXPERIMENTAL.label, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        tab.get(0).performClick();
        AppHost.idle();
        assertEquals(Boolean.FALSE, activity.getCameraState().experimentalFeatures.getValue());
        // While Pro is locked, the panel stays on VIDEO and experimentalFeatures stays off.
        assertEquals(CaptureMode.VIDEO, activity.settingsPanel.category);
        buyOnTheUpsellSheet(activity);

        playConfirmsPro(activity.getCameraState().billingManager);

        assertEquals(CaptureMode.EXPERIMENTAL, activity.settingsPanel.category);
    }

    @Test
    public void notOwnedAnswersKeepAVerifiedOwnersProUntilTenSessionsOnThreeDaysOver72Hours() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        BillingManager billing = activity.getCameraState().billingManager;
        long now = System.currentTimeMillis();
        Context context = RuntimeEnvironment.getApplication();

        // The record was verified 80 hours ago, which is past 72, with its third field at 8. The
        // empty answer below raises the stored owner_negative_sessions count to 9 and keeps Pro.
        billing.saveOwnerRecord(new OwnerRecord(true, now - 80 * HOUR, 8, 1L, 2, 1L));
        playAnswers(billing, Collections.emptyList());
        assertEquals(Boolean.TRUE, activity.getCameraState().premium.getValue());
        assertEquals(9, context.getSharedPreferences("norberel_billing", 0).getInt("owner_negative_sessions", 0));

        // Starting from 9, the same empty answer brings the count to the tenth session, so Pro is
        // revoked and the saved record is no longer a verified owner.
        billing.saveOwnerRecord(new OwnerRecord(true, now - 80 * HOUR, 9, 1L, 2, 1L));
        playAnswers(billing, Collections.emptyList());
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());
        assertEquals(false, billing.loadOwnerRecord().verifiedOwner);
    }
}
