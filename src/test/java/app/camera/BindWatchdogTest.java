package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.camera.model.BitDepth;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BindWatchdogTest {
    @Test
    public void aTenBitBindStuckAt4kIsRememberedForTheLaunchAndBoundAgain() throws Exception {
        AppHost.prepare();
        // Built without the host's GL surface: the preview gets none, so every bind leaves the camera in an error state.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        viewmodel.CameraViewModel vm = activity.getCameraState();
        CameraController controller = vm.controller;
        vm.setForceOverride(true);
        vm.setBitDepth(BitDepth.BIT_10, true);
        for (int i = 0; i < 3; i++) AppHost.idle();
        long bindId = controller.latestBindId;

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2100));
        for (int i = 0; i < 10 && controller.latestBindId == bindId; i++) AppHost.idle();   // the rebind comes back to the main thread

        // 4K30 HLG stalled (strike one of two): 1080p HLG for the rest of this launch, and the camera is bound again.
        assertTrue(controller.sessionHlg10Stalls.contains(controller.currentCameraKey()));
        assertEquals(1, controller.prefs().getStringSet("uhd_hlg10_stall_strikes", null).size());
        assertTrue(controller.latestBindId > bindId);
    }
}
