package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowStatFs;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppHost.DeviceEncoder.class)
public class Camera2EngineRecordingTest {
    /** Runs the main looper and lets the engine's camera and GL threads work until done holds; fails if it never does. */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            AppHost.idle();
            Thread.sleep(20);
        }
        org.junit.Assert.assertTrue(done.getAsBoolean());
    }

    /** Launches with the engine on in video, and waits until it has the camera. */
    static MainActivity launchOnEngine(org.robolectric.android.controller.ActivityController<android.app.Activity> screen) throws Exception {
        MainActivity activity = (MainActivity) screen.get();
        activity.getCameraState().setCaptureMode(CaptureMode2.VIDEO);
        app.camera.CaptureFormatTest.experimental(activity, "camera2_engine");
        Camera2Engine engine = activity.getCameraState().controller.camera2Engine;
        waitFor(() -> engine.captureSession != null);
        return activity;
    }

    /** Presses the shutter and waits until the engine records the take, which it returns. */
    static VideoRecorder startEngineTake(MainActivity activity) throws Exception {
        Camera2Engine engine = activity.getCameraState().controller.camera2Engine;
        activity.binding.captureButton.performClick();
        waitFor(() -> engine.activeRecording != null && Boolean.TRUE.equals(activity.getCameraState().recordingState.getValue()));
        return engine.activeRecording;
    }

    /** Like CameraX, the engine lets go of the camera while the screen is stopped and takes it again when it starts. */
    @Test
    public void theEngineFreesTheCameraWhileTheScreenIsStopped() throws Exception {
        org.robolectric.android.controller.ActivityController<android.app.Activity> screen = AppHost.launch();
        Camera2Engine engine = launchOnEngine(screen).getCameraState().controller.camera2Engine;

        screen.pause().stop();
        waitFor(() -> engine.cameraDevice == null);
        screen.start().resume();
        waitFor(() -> engine.captureSession != null);
    }

    /** HDMI Clean Output runs on the standard engine: switched on, the engine hands the camera back to CameraX. */
    @Test
    public void hdmiCleanOutputHandsTheCameraBackToCameraX() throws Exception {
        MainActivity activity = launchOnEngine(AppHost.launch());
        app.camera.CameraController controller = activity.getCameraState().controller;
        app.camera.CaptureFormatTest.setSwitch(activity, "hdmi_output", true);
        waitFor(() -> controller.camera2Engine.cameraDevice == null && !controller.enginePreview && controller.cameraProvider.isBound(controller.preview));
    }

    /** A pinch zooms the engine's camera, and a tap on the preview meters there. */
    @Test
    public void theEngineZoomsAndMetersWhereTheUserAsks() throws Exception {
        MainActivity activity = launchOnEngine(AppHost.launch());
        Camera2Engine engine = activity.getCameraState().controller.camera2Engine;
        MainActivity.applyZoom(activity, 2f);
        waitFor(() -> engine.config.zoomRatio == 2f);
        assertEquals(2f, engine.config.zoomRatio, 0.01f);

        activity.lutRenderer.sensorWidth = 1440;
        activity.lutRenderer.sensorHeight = 1080;
        android.graphics.RectF rect = activity.lutRenderer.getPreviewRect();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP})
            activity.binding.glSurfaceView114.dispatchTouchEvent(android.view.MotionEvent.obtain(0, android.os.SystemClock.uptimeMillis(), action, rect.centerX(), rect.centerY(), 0));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the tap is told once no double tap follows
        waitFor(() -> engine.focusRegion != null && engine.afEnabled);
    }

    /**
     * With the engine on, video runs on Camera2: the engine opens the camera and draws the preview on
     * the GL view's surface, and the shutter starts and stops a take through its own encoder. The host
     * delivers no camera frames, so the empty take is not kept.
     */
    @Test
    public void withTheEngineOnTheShutterRecordsThroughCamera2() throws Exception {
        MainActivity activity = launchOnEngine(AppHost.launch());
        CameraViewModel vm = activity.getCameraState();
        Camera2Engine engine = vm.controller.camera2Engine;
        assertNotNull(engine.cameraDevice);
        waitFor(() -> activity.binding.previewGlView.getHolder().getSurface() == engine.previewSurfaceRef); // the preview is drawn on the GL view's surface

        VideoRecorder take = startEngineTake(activity);
        assertEquals(vm.controller.videoCodec.mime, take.currentMimeType);
        assertEquals(Boolean.TRUE, vm.recordingState.getValue());

        activity.binding.captureButton.performClick();
        waitFor(() -> Boolean.FALSE.equals(vm.recordingState.getValue()));
        assertEquals(Boolean.FALSE, vm.recordingState.getValue());
        assertNull(engine.activeRecording);
        assertNull(vm.controller.lastCaptureUriFlow.getValue());
    }

    /** The engine's writer threads carry what the encoder puts out to the muxer: a take with frames is written and kept. */
    @Test
    @Config(shadows = {AppHost.DeviceVolume.class, AppHost.DeviceMuxer.class})
    public void anEngineTakeWithFramesIsWrittenAndKept() throws Exception {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20); // 4 GiB free
        Robolectric.setupContentProvider(AppHost.MediaFiles.class, MediaStore.AUTHORITY);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() { // the microphone: silence, as fast as it is heard
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                android.os.SystemClock.sleep(size * 1000L / (48000 * 2 * 2));
                return size;
            }
        });
        MainActivity activity = launchOnEngine(AppHost.launch());
        CameraViewModel vm = activity.getCameraState();
        VideoRecorder take = startEngineTake(activity);
        waitFor(() -> take.muxerStarted); // the video and audio drains gave the muxer its tracks
        ((AppHost.DeviceEncoder) org.robolectric.shadow.api.Shadow.extract(take.videoCodec)).encodeFrame();
        waitFor(() -> take.frameCount == 1);

        activity.binding.captureButton.performClick();
        waitFor(() -> vm.controller.lastCaptureUriFlow.getValue() != null);
    }
}
