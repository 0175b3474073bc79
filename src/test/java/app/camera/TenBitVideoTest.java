package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.camera.core.DynamicRange;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import app.camera.model.AppLog;
import app.camera.model.CaptureMode2;
import app.camera2.EngineTenBitTest;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

/** CameraX takes written to the phone's MediaStore: the device's encoder, muxer and volume. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.DeviceEncoder.class, AppHost.DeviceVolume.class, AppHost.DeviceMuxer.class})
public class TenBitVideoTest {
    /** A 10-bit take asks the camera for HLG; once it is saved with a frame, the take probe inspects it. */
    @Test
    public void aTenBitTakeAsksForHlgAndIsProbedOnceSaved() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20); // 4 GiB free
        Robolectric.setupContentProvider(AppHost.MediaFiles.class, MediaStore.AUTHORITY);
        EngineTenBitTest.offerTenBit(true);
        MainActivity activity = (MainActivity) AppHost.launch().get();
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);
        EngineTenBitTest.chooseTenBit(activity);
        AppHost.idle();
        CameraController controller = activity.getCameraState().controller;
        activity.binding.captureButton.performClick();
        AppHost.idle();
        assertEquals(DynamicRange.HLG_10_BIT, controller.videoCapture.getDynamicRange());

        // The camera draws a frame into CameraX's video encoder.
        Object encoder = ReflectionHelpers.getField(controller.videoCapture.getOutput(), "mVideoEncoder");
        ((AppHost.DeviceEncoder) Shadow.extract(ReflectionHelpers.getField(encoder, "mMediaCodec"))).encodeFrame();
        AppHost.idle();
        activity.binding.captureButton.performClick();
        for (int i = 0; i < 40 && !String.valueOf(AppLog.buffer).contains("10-bit take (0_0)"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppHost.idle(); // CameraX finalises the take on its own threads
        }
        assertTrue(String.valueOf(AppLog.buffer).contains("TenBitCheck: 10-bit take (0_0)"));
    }
}
