package app.camera2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.RggbChannelVector;
import android.os.Handler;

import static app.camera2.Camera2EngineRecordingTest.waitFor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.camera.model.CaptureMode2;
import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;
import viewmodel.CameraViewModel;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppHost.DeviceEncoder.class, WhiteBalanceSmoothingTest.RepeatingSession.class})
public class WhiteBalanceSmoothingTest {
    /** The camera's session keeps the repeating request and the result callback the engine gave it. */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class RepeatingSession extends ShadowCameraCaptureSessionImpl {
        volatile CaptureRequest request;
        volatile CameraCaptureSession.CaptureCallback results;

        @Implementation
        @Override
        protected int setRepeatingRequest(CaptureRequest request, CameraCaptureSession.CaptureCallback results, Handler handler) {
            this.request = request;
            this.results = results;
            return 1;
        }
    }

    /** Steady light for 4 s at 30 fps, then a jump of the camera's red gain from 2 to 3: the drawn red gain is eased. */
    @Test
    public void aSuddenWhiteBalanceChangeIsEased() throws Exception {
        Camera2Engine engine = engineRunning((MainActivity) AppHost.launch().get(), false);
        long t = 1_000_000_000L;
        for (int i = 0; i < 120; i++, t += 33_333_333L) assertEquals(2f, frame(engine, t, 2f), 1e-4f);
        assertTrue(engine.glCoreInstance.transition >= 0.5f); // "AWB smoothing engaged"
        float red = frame(engine, t, 3f);
        assertTrue("drawn red gain " + red, red > 2f && red < 2.5f);
    }

    /** With Lock White Balance While Recording on, a take locks the camera's AWB and the drawn gains hold though the light changes; its end unlocks it. */
    @Test
    public void lockWhiteBalanceWhileRecordingFreezesTheDrawnGains() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        Camera2Engine engine = engineRunning(activity, true);
        long t = 1_000_000_000L;
        for (int i = 0; i < 120; i++, t += 33_333_333L) frame(engine, t, 2f);
        Camera2EngineRecordingTest.startEngineTake(activity);
        for (int i = 0; i < 30; i++, t += 33_333_333L) assertEquals(2f, frame(engine, t, 3f), 1e-4f);
        assertEquals(Boolean.TRUE, session(engine).request.get(CaptureRequest.CONTROL_AWB_LOCK));

        activity.binding.captureButton.performClick(); // the take ends: auto white balance follows the light again
        waitFor(() -> Boolean.FALSE.equals(activity.getCameraState().recordingState.getValue()));
        onThread(engine.cameraHandler, () -> { });
        assertEquals(Boolean.FALSE, session(engine).request.get(CaptureRequest.CONTROL_AWB_LOCK));
    }

    /** The launched app: its Lock White Balance While Recording row set, the engine switched on in video mode and its camera open. */
    private static Camera2Engine engineRunning(MainActivity activity, boolean lockWbRecord) throws Exception {
        CameraViewModel vm = activity.getCameraState();
        app.camera.CaptureFormatTest.setSwitch(activity, "lock_wb_record", lockWbRecord);
        vm.setCaptureMode(CaptureMode2.VIDEO);
        app.camera.CaptureFormatTest.experimental(activity, "camera2_engine");
        Camera2Engine engine = vm.controller.camera2Engine;
        waitFor(() -> engine.captureSession != null && session(engine).results != null);
        return engine;
    }

    private static RepeatingSession session(Camera2Engine engine) {
        return Shadow.extract(engine.captureSession);
    }

    /**
     * One camera frame at sensor time t: its result (the scene's gains; AWB auto, locked as the request asks) reaches the
     * engine's callback on the camera thread, then the GL thread draws it with the estimator's gains, as FrameDispatcher does.
     */
    private static float frame(Camera2Engine engine, long t, float red) throws Exception {
        onThread(engine.cameraHandler, () -> {
            RepeatingSession camera = session(engine);
            camera.results.onCaptureCompleted(engine.captureSession, camera.request, TotalCaptureResultBuilder.newBuilder()
                    .set(CaptureResult.SENSOR_TIMESTAMP, t).set(CaptureResult.COLOR_CORRECTION_GAINS, new RggbChannelVector(red, 1f, 1f, 1.5f))
                    .set(CaptureResult.CONTROL_AWB_MODE, CaptureResult.CONTROL_AWB_MODE_AUTO)
                    .set(CaptureResult.CONTROL_AWB_LOCK, Boolean.TRUE.equals(camera.request.get(CaptureRequest.CONTROL_AWB_LOCK))).build());
        });
        onThread(engine.glHandler, () -> engine.glCoreInstance.update(t));
        return engine.glCoreInstance.outputMatrix[0];
    }

    private static void onThread(Handler thread, Runnable work) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        RuntimeException[] failure = new RuntimeException[1];
        thread.post(() -> {
            try {
                work.run();
            } catch (RuntimeException e) {
                failure[0] = e;
            }
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        if (failure[0] != null) throw failure[0];
    }
}
