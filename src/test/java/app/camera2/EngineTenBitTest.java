package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static app.camera2.Camera2EngineRecordingTest.launchOnEngine;
import static app.camera2.Camera2EngineRecordingTest.waitFor;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.DynamicRangeProfiles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import app.billing.ProPurchaseTest;
import app.camera.model.BitDepth;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class EngineTenBitTest {
    /** On a camera that offers HLG10, choosing 10-bit while the engine runs rebuilds its session with HLG10 streams. */
    @Test
    public void tenBitRebuildsTheEngineSessionInHlg10() throws Exception {
        MainActivity activity = tenBitChosenOnTheEngine(true);
        Camera2Engine engine = activity.getCameraState().controller.camera2Engine;
        waitFor(() -> engine.sessionHlg10 && engine.captureSession != null);
        assertTrue(engine.hlgStream);
    }

    /** On a camera whose streams are 8-bit, a take with 10-bit chosen records 8-bit and tells the user. */
    @Test
    public void tenBitOnAnEightBitStreamRecordsEightBitAndTellsTheUser() throws Exception {
        MainActivity activity = tenBitChosenOnTheEngine(false);
        CameraViewModel vm = activity.getCameraState();
        Camera2Engine engine = vm.controller.camera2Engine;
        waitFor(() -> engine.config.hlg10 && engine.captureSession != null);
        assertFalse(engine.hlgStream);

        ShadowToast.reset();
        activity.binding.captureButton.performClick();
        waitFor(() -> engine.activeRecording != null);
        assertFalse(engine.activeRecording.tenBitHlg);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500)); // the message shows as a toast after 1.2 s
        assertEquals("The camera is not delivering 10-bit HLG, recording in 8-bit.", ShadowToast.getTextOfLatestToast());
        activity.binding.captureButton.performClick();
        waitFor(() -> Boolean.FALSE.equals(vm.recordingState.getValue()));
    }

    /** The back camera offers 10-bit, the engine runs it in video, and 10-bit is chosen. */
    private static MainActivity tenBitChosenOnTheEngine(boolean hlg10) throws Exception {
        offerTenBit(hlg10);
        MainActivity activity = launchOnEngine(AppHost.launch());
        chooseTenBit(activity);
        return activity;
    }

    /** The back camera lists 10-bit output (a device fact the host's camera lacks), with an HLG10 stream or none. */
    public static void offerTenBit(boolean hlg10) throws Exception {
        AppHost.prepare();
        // CameraX keeps one camera list per process; a device lists its cameras before CameraX first reads them.
        androidx.camera.lifecycle.ProcessCameraProvider.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).get().shutdownAsync();
        AppHost.idle();
        CameraManager cameras = (CameraManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE);
        ShadowCameraCharacteristics back = shadowOf(cameras.getCameraCharacteristics("0"));
        back.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_DYNAMIC_RANGE_TEN_BIT});
        if (hlg10) back.set(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES, new DynamicRangeProfiles(new long[] {DynamicRangeProfiles.HLG10, 0, 0}));
    }

    /** Play confirms Pro and the 10-bit button is tapped. */
    public static void chooseTenBit(MainActivity activity) throws Exception {
        CameraViewModel vm = activity.getCameraState();
        ProPurchaseTest.playConfirmsPro(vm.billingManager);
        activity.optionRow("bit_depth").getChildAt(1).performClick();
        assertEquals(BitDepth.BIT_10, vm.controller.bitDepth);
    }
}
