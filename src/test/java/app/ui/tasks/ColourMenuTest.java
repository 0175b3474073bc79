/*
 * Checks the colour menu's buttons against the settings and the Pro gate. With defaults it lists
 * three profiles, and turning on the extra, experimental, pure, test-map and safe-mode switches in
 * photo mode adds five more. A Pro-only profile tapped without Pro leaves NATIVE until Play
 * confirms the purchase, and turning extra profiles off removes Warm Cinema from the rebuilt menu.
 */
package app.ui.tasks;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.ProPurchaseTest;
import app.camera.model.CameraProfile;
import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class ColourMenuTest {
    /**
     * Casts every child to Button, so a menu child of any other view type would throw
     * ClassCastException here.
     */
    private static List<String> labels(LinearLayout menu) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < menu.getChildCount(); i++) out.add(((Button) menu.getChildAt(i)).getText().toString());
        return out;
    }

    @Test
    public void theColourMenuOffersWhatTheSettingsAllowAndItsExperimentalProfilesWaitForPro() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        LinearLayout menu = activity.binding.menuColourContainer;

        activity.binding.pillColour.performClick();
        AppHost.idle();
        assertEquals(List.of("Native", "Standard", "Custom"), labels(menu));

        vm.setExtraProfilesEnabled(true);
        vm.setExperimentalFeatures(true);
        vm.setPureEnabled(true);
        vm.setTestMapEnabled(true);
        vm.setSafeMode(true);
        vm.setCaptureMode(CaptureMode2.PHOTO);
        AppHost.idle();
        assertEquals(List.of("Native", "Standard", "Custom", "Warm Cinema", "Minimal Fast", "Pure", "Test map", "Stock"), labels(menu));

        // Index 4 is Minimal Fast in the eight-label list checked just above.
        menu.getChildAt(4).performClick(); // Minimal Fast, without Pro
        AppHost.idle();
        assertEquals(CameraProfile.NATIVE, vm.colourProfile.getValue());
        ProPurchaseTest.buyOnTheUpsellSheet(activity);

        ProPurchaseTest.playConfirmsPro(vm.billingManager);
        // Once Play confirms Pro, the profile tapped earlier is applied without another tap and
        // its button is marked selected.
        assertEquals(CameraProfile.MINIMAL_FAST, vm.colourProfile.getValue());
        assertEquals(true, menu.getChildAt(4).isSelected());

        vm.setExtraProfilesEnabled(false); // the switch alone rebuilds the menu (the view model's stateUpdates)
        AppHost.idle();
        // Only Warm Cinema leaves the list, so the other added profiles depend on the switches
        // that are still on.
        assertEquals(List.of("Native", "Standard", "Custom", "Minimal Fast", "Pure", "Test map", "Stock"), labels(menu));
    }
}
