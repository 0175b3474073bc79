package app.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.billing.ProPurchaseTest;
import app.camera.model.BoostLevel;
import app.camera.model.LightingCondition;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
public class ExposureBoostTest {
    @Test
    public void theIndoorBoostModeButtonBoostsWithTheIndoorSceneFixed() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraViewModel vm = activity.getCameraState();
        ProPurchaseTest.playConfirmsPro(vm.billingManager);

        activity.optionRow("boost_mode").getChildAt(1).performClick();
        AppHost.idle();

        assertEquals(BoostLevel.BOOSTED, vm.boostLevel.getValue());
        assertEquals(LightingCondition.INDOOR, vm.controller.lightingCondition);
        assertFalse(vm.controller.autoDetectEnabled);
        // The Boost button over the preview shows it.
        assertTrue(activity.binding.btnBoostedScenario.isSelected());
    }
}
