/*
 * Tests RAW capture by feeding a synthetic RAW_SENSOR frame to a RawCaptureCallback, either
 * directly or through the controller's image capture. The outcome is read from the callback's
 * reporting lambdas, the content resolver, the controller's last-capture flow, its preferences and
 * the torch state. shootRaw is shared: it turns RAW on and remembers a capture result whose
 * timestamp equals the frame's. It then marks the controller busy, drives the callback's start and
 * success, and returns whatever was reported. rawCapableBackCamera rewrites camera "0" before a
 * launch, and restartCameraX must bracket such a test so CameraX rereads its cameras.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureResult;
import android.media.Image;
import android.net.Uri;
import android.util.Size;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RawCaptureTest {
    /**
     * One value serves as the fake frame's timestamp and as the SENSOR_TIMESTAMP of the capture
     * result that shootRaw remembers.
     */
    private static final long TS = 123_456_789L;

    /** The camera's RAW_SENSOR frame of a shot (4032x3024), given by the test in the device's place. */
    private static ImageProxy rawFrame() {
        // A single plane with pixel stride 2 and row stride 4032*2 = 8064 bytes, i.e. 16 bits per
        // pixel.
        Image image = new Image() {
            @Override public int getFormat() { return android.graphics.ImageFormat.RAW_SENSOR; }
            @Override public int getWidth() { return 4032; }
            @Override public int getHeight() { return 3024; }
            @Override public long getTimestamp() { return TS; }
            public int getTransform() { return 0; }
            public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() {
                return new Plane[] {new Plane() {
                    @Override public int getRowStride() { return 4032 * 2; }
                    @Override public int getPixelStride() { return 2; }
                    // Each call allocates a fresh, zero-filled direct buffer of 4032*3024*2 =
                    // 24,385,536 bytes.
                    @Override public java.nio.ByteBuffer getBuffer() { return java.nio.ByteBuffer.allocateDirect(4032 * 3024 * 2); }
                }};
            }
            @Override public void close() { }
        };
        // ImageInfo answers 0 for getRotationDegrees; the handler returns null for any other
        // method.
        ImageInfo info = (ImageInfo) Proxy.newProxyInstance(ImageInfo.class.getClassLoader(), new Class<?>[]{ImageInfo.class},
                (p, m, a) -> m.getName().equals("getRotationDegrees") ? (Object) 0 : null);
        // The ImageProxy hands out the fake Image and the info above; every other method, close
        // included, gets null from the handler.
        return (ImageProxy) Proxy.newProxyInstance(ImageProxy.class.getClassLoader(), new Class<?>[]{ImageProxy.class},
                (p, m, a) -> m.getName().equals("getImage") ? image : m.getName().equals("getImageInfo") ? info : null);
    }

    /** The back camera lists RAW_SENSOR output and the RAW capability, as a device with a RAW-capable sensor does. */
    static void rawCapableBackCamera() throws Exception {
        // Camera "0"'s characteristics are overwritten in place after AppHost.prepare, ahead of
        // any launch that reads them.
        AppHost.prepare();
        org.robolectric.shadows.ShadowCameraCharacteristics back = shadowOf(((CameraManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).getCameraCharacteristics("0"));
        org.robolectric.shadows.StreamConfigurationMapBuilder streams = org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder();
        // The same five sizes go into each of four output formats, RAW_SENSOR among them: 20
        // entries in all.
        for (int format : new int[] {android.graphics.ImageFormat.PRIVATE, android.graphics.ImageFormat.YUV_420_888, 0x21, android.graphics.ImageFormat.RAW_SENSOR})
            for (Size size : new Size[] {new Size(4032, 3024), new Size(1920, 1080), new Size(1280, 720), new Size(640, 480), new Size(320, 240)}) streams.addOutputSize(format, size);
        back.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        // RAW joins backward-compatible and manual-sensor, so the camera advertises RAW both by
        // capability and by stream format.
        back.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_MANUAL_SENSOR, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_RAW});
    }

    /** CameraX keeps one camera list per process: from here on it reads the cameras the device lists now. */
    private static void restartCameraX() throws Exception {
        // Shutting down the process-wide provider means the next getInstance builds a new one,
        // which enumerates the cameras again.
        androidx.camera.lifecycle.ProcessCameraProvider.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).get().shutdownAsync();
        AppHost.idle();
    }

    /** RAW on through the Save RAW row's switch, then a RAW shot as CameraController.takePhoto hands it over; answers what was reported. */
    static Object shootRaw(MainActivity activity) {
        CameraController controller = activity.getCameraState().controller;
        // rawEnabled is asserted right away, so a failure points at the setting rather than at the
        // shot.
        CaptureFormatTest.setSwitch(activity, "save_raw", true);
        assertTrue(controller.rawEnabled);
        controller.rememberCaptureResult(TotalCaptureResultBuilder.newBuilder().set(CaptureResult.SENSOR_TIMESTAMP, TS).build());
        // Busy is set beforehand; the FALSE check below shows the callback cleared it.
        controller.busy.setValue(Boolean.TRUE);
        // Both the message lambda and the Uri lambda write into this one reference, so the caller
        // gets either an error String or the saved Uri.
        AtomicReference<Object> reported = new AtomicReference<>();
        // "0_0" is the lens key that the refusal test later finds in known_raw_unsupported_lenses.
        // The lambdas return kotlin.Unit.INSTANCE because they implement Kotlin function types.
        RawCaptureCallback shot = new RawCaptureCallback(controller.mainHandler, controller, () -> kotlin.Unit.INSTANCE,
                new EngineInvoker(false, controller, "RAW_1"), activity, "RAW_1", "0", "0", System.currentTimeMillis(), "0_0",
                message -> { reported.set(message); return kotlin.Unit.INSTANCE; }, uri -> { reported.set(uri); return kotlin.Unit.INSTANCE; });
        // Start comes before success, the order in which a camera reports a shot.
        shot.onCaptureStarted();
        shot.onCaptureSuccess(rawFrame());
        AppHost.idle();
        assertEquals(Boolean.FALSE, controller.busy.getValue());
        return reported.get();
    }

    @Test
    public void aRawFrameIsSavedAsDngAndBecomesTheLastCapture() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        CameraManager cameras = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        org.robolectric.shadows.ShadowCameraCharacteristics sensor = shadowOf(cameras.getCameraCharacteristics("0"));
        // Pixel array size matching the frame and a realtime timestamp source are set here; the
        // refusal test below sets neither.
        sensor.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, new Size(4032, 3024));
        sensor.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);

        Object saved = shootRaw(activity);

        // String.valueOf(saved) is the failure message, so an error text shows up if a message
        // came back instead of a Uri.
        assertTrue(String.valueOf(saved), saved instanceof Uri);
        assertEquals("image/x-adobe-dng", activity.getContentResolver().getType((Uri) saved));
        assertEquals(saved, activity.getCameraState().controller.lastCaptureUriFlow.getValue());
    }

    @Test
    public void aRawFrameNoSensorMatchesIsRefusedAndItsLensLearned() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();

        Object error = shootRaw(activity);

        // The same shot, without this test setting the sensor characteristics, is refused with
        // this message.
        assertEquals("This camera's RAW output can't be saved as DNG on your device, so this shot wasn't saved.", error);
        // With a null default, a missing key makes contains throw, so the test fails unless the
        // lens was recorded.
        assertTrue(activity.getCameraState().controller.prefs().getStringSet("known_raw_unsupported_lenses", null).contains("0_0"));
    }

    /** Flash On with RAW: the shutter's torch pulse lights the shot and goes out as the camera takes it. */
    @Test
    public void aRawShotWithFlashOnEndsItsTorchPulse() throws Exception {
        // The characteristics change and CameraX restarts before launch, so the launched camera
        // sees RAW support.
        rawCapableBackCamera();
        restartCameraX();
        MainActivity activity = PhotoPipelineShotsTest.launchInPhoto();
        CameraController controller = activity.getCameraState().controller;
        CaptureFormatTest.setSwitch(activity, "save_raw", true);
        for (int i = 0; i < 3; i++) AppHost.idle();
        activity.binding.btnFlashOn.performClick();

        activity.binding.captureButton.performClick();
        // Advancing the main looper 700 ms runs the shutter's delayed work, including the torch
        // pulse, before the frame arrives.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700));
        AppHost.idle();
        // The frame is delivered to the controller's imageCapture as if the camera had produced
        // it.
        com.norberel.app.dev.CameraShots.deliver(controller.imageCapture, rawFrame());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        AppHost.idle();

        // Torch must read OFF once the RAW shot has been taken.
        assertEquals(Integer.valueOf(androidx.camera.core.TorchState.OFF), controller.camera.getCameraInfo().getTorchState().getValue());
        restartCameraX();   // later tests' CameraX reads the host's own cameras
    }
}
