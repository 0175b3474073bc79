/*
 * Builds CameraViewModel instances on Robolectric's application, so a value one instance stores is
 * read back by the next within the same test. The tests cover the bitrate cap and which settings
 * need premium.
 */
package viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.camera.model.BitDepth;
import app.camera.model.BoostLevel;

@RunWith(RobolectricTestRunner.class)
public class CameraViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSettingIsStoredCappedAndReadBackByANewViewModel() {
        // 150 is capped to 100, and a fresh view model reading 100 shows the capped value was
        // stored, not only held by the first instance.
        new CameraViewModel(app).setCustomBitrate8Bit(150);
        assertEquals(100, new CameraViewModel(app).customBitrate8Bit.getValue());
    }

    @Test
    public void losingProDropsTenBitAndCapsTheEightBitBitrate() {
        CameraViewModel vm = new CameraViewModel(app);
        vm.setPremium(true);
        vm.setCustomBitrate8Bit(80);
        vm.setBitDepth(BitDepth.BIT_10);
        assertEquals(BitDepth.BIT_10, vm.bitDepthState.getValue());

        // Losing premium moves 10-bit back to 8-bit and brings the effective bitrate from the 80
        // set down to 40.
        vm.setPremium(false);

        assertEquals(BitDepth.BIT_8, vm.bitDepthState.getValue());
        assertEquals(40, vm.effectiveBitrate.getValue());
    }

    @Test
    public void exposureBoostNeedsPro() {
        CameraViewModel vm = new CameraViewModel(app);
        // Without premium the BOOSTED request ends as STANDARD; after setPremium(true) the same
        // request is kept.
        vm.setIsoMode8Bit(BoostLevel.BOOSTED);
        assertEquals(BoostLevel.STANDARD, vm.isoMode8Bit.getValue());

        vm.setPremium(true);
        vm.setIsoMode8Bit(BoostLevel.BOOSTED);
        assertEquals(BoostLevel.BOOSTED, vm.isoMode8Bit.getValue());
    }
}
