package app.billing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ProPurchaseTest {
    private boolean unlocked;

    @Test
    public void restoreWithoutPlayReportsNoConnectionAndKeepsProLocked() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.restorePurchases();
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) AppHost.idle();

        assertEquals("Couldn't reach Google Play. Check your connection and try again.", ShadowToast.getTextOfLatestToast());
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());
    }

    @Test
    public void aProOnlyActionWaitsForThePurchaseInsteadOfRunning() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        activity.showUpsellDialog(true, app.ui.tasks.DismissCallback.BOOST, () -> {
            unlocked = true;
            return kotlin.Unit.INSTANCE;
        }, false);
        AppHost.idle();

        assertEquals(false, unlocked);
        assertEquals(Boolean.FALSE, activity.getCameraState().premium.getValue());
        org.junit.Assert.assertNotNull(activity.pendingPremiumAction);
    }
}
