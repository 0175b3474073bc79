package layout;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.ImageCaptureException;

import com.norberel.app.ui.MainActivity;

import app.camera.CameraController;
import app.camera.listener.CompatHolder;
import app.camera.model.AppLog;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.camera.resolve.CameraResolver;
import app.camera.settings.CaptureMode;
import app.camera.settings.SettingsPanel;
import app.camera2.Camera2Engine;
import app.camera2.CameraConfig;
import app.camera2.VideoRecorder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Runnable with four captured objects, picked by kind: 5 a good 10-bit take, 7 a failed RAW
 * capture, 8 a camera config stepped down, 9 the clean-up of a take that never started, 10 the
 * info pills brought back upright, 11 a settings row focused after layout.
 */
public final class DeferredLayoutRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public DeferredLayoutRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 5: {
                CameraController controller = (CameraController) this.first;
                String key = (String) this.second;
                VideoCodec codec = (VideoCodec) this.third;
                Resolution quality = (Resolution) this.fourth;
                // A 10-bit take that passed the probe clears a blank mark an earlier take left on
                // the same config.
                Set<String> blank = (Set<String>) controller.tenBitBlankConfigs.getValue();
                if (blank.remove(key)) {
                    controller.prefs().edit().putStringSet("known_ten_bit_blank_configs", new HashSet<>(blank)).apply();
                    AppLog.logInfo("TenBitCheck", "10-bit take good on " + key + " (" + codec + " " + quality + "), blank mark cleared");
                }
                return;
            }
            case 7: {
                CameraController manager = (CameraController) this.first;
                Function0 turnOffPulse = (Function0) this.second;
                Function1 onError = (Function1) this.third;
                ImageCaptureException exception = (ImageCaptureException) this.fourth;
                // The same clean-up as a finished RAW shot: the slot is freed, the pulse turned
                // off and busy cleared before the error is reported.
                manager.releaseCaptureSlot();
                turnOffPulse.invoke();
                manager.busy.setValue(Boolean.FALSE);
                AppLog.logErrorThrowable("NorbeRelManager", "RAW capture failed", exception);
                onError.invoke("RAW capture failed: " + exception.getMessage());
                return;
            }
            case 8: {
                CameraController controller = (CameraController) this.first;
                CameraConfig failed = (CameraConfig) this.second;
                String reason = (String) this.third;
                CameraConfig next = (CameraConfig) this.fourth;
                // The engine already opens next; the controller takes it as the active config and
                // tells the user why.
                AppLog.logWarning("NorbeRelManager", "Camera2 engine: " + CameraResolver.keyOf(failed) + " -> " + CameraResolver.keyOf(next) + ": " + reason);
                controller.activeConfig = next;
                controller.userMessage.setValue(reason);
                return;
            }
            case 9: {
                CountDownLatch detached = (CountDownLatch) this.first;
                VideoRecorder recorder = (VideoRecorder) this.second;
                Camera2Engine engine = (Camera2Engine) this.third;
                String error = (String) this.fourth;
                // Waits for the camera thread to detach the recorder's surface, at most 1.5 s.
                try {
                    detached.await(1500L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Nothing was recorded: the encoders and muxer are released and the empty output
                // removed. The error, if any, was reported when the take was refused.
                recorder.discard();
                AppLog.logInfo("Camera2Engine", "Take that never started released" + (error != null ? " (" + error + ")" : ""));
                CompatHolder listener = engine.statusListener;
                if (listener != null) {
                    listener.reportOutputUri(null, null);
                }
                return;
            }
            case 10: {
                MainActivity activity = (MainActivity) this.first;
                List<TextView> texts = (List<TextView>) this.second;
                List<LinearLayout> pills = (List<LinearLayout>) this.third;
                List<Float> alphas = (List<Float>) this.fourth;
                activity.configureHudLayout();
                float degrees = activity.getRotationDegrees(activity.orientation);
                for (LinearLayout pill : pills) {
                    pill.setRotation(degrees);
                }
                activity.binding.hudScrollView.setVisibility(0);
                int i = 0;
                for (TextView text : texts) {
                    text.animate().alpha(alphas.get(i).floatValue()).setDuration(150L).start();
                    i++;
                }
                return;
            }
            case 11: {
                SettingsPanel panel = (SettingsPanel) this.first;
                ViewGroup host = (ViewGroup) this.second;
                // Only while the panel still sits in the host it was posted to.
                if (panel.hostView == host) {
                    panel.focusRow((CaptureMode) this.third, (String) this.fourth);
                }
                return;
            }
            default:
                throw new IllegalStateException("DeferredLayoutRunnable kind " + this.kind);
        }
    }
}
