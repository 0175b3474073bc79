/*
 * Handles the result of creating a camera capture session for one session generation; its flags
 * record which optional streams and modes that attempt used. On success it installs the session on
 * the engine, starts the repeating request, releases any callback waiting on a compatibility-mode
 * session and logs the live configuration. On failure it walks an ordered fallback ladder, making
 * one retry with a feature dropped or a different camera or configuration, or reporting an error.
 * A retried session's own callback continues the ladder. Callbacks from a released engine or an
 * older generation do nothing beyond closing such a late session.
 */
package app.camera2;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import app.camera.listener.CompatHolder;
import app.camera.model.AppLog;
import app.camera.resolve.CameraResolver;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class SessionStateCallback extends CameraCaptureSession.StateCallback {
    public final Camera2Engine engine;
    /**
     * Must equal engine.sessionGeneration for either callback to act; a mismatch means a newer
     * session attempt has replaced this one.
     */
    public final int generation;
    public final boolean hlg10;
    public final boolean videoRecordUseCase;
    /**
     * Non-null only in the 10-bit compatibility mode, where the camera feeds an encoder surface
     * beside the preview.
     */
    public final Surface encoderSurface;
    public final Size previewSize;
    public final CameraConfig config;
    public final ImageReader standInReader;
    public final CameraDevice device;
    public final boolean sessionFlag;
    public final boolean standInStream;

    public SessionStateCallback(Camera2Engine camera2Engine, int i, boolean z, boolean z2, Surface surface, Size size, CameraConfig cameraConfig, ImageReader imageReader, CameraDevice cameraDevice, boolean z3, boolean z4) {
        super();
        this.engine = camera2Engine;
        this.generation = i;
        this.hlg10 = z;
        this.videoRecordUseCase = z2;
        this.encoderSurface = surface;
        this.previewSize = size;
        this.config = cameraConfig;
        this.standInReader = imageReader;
        this.device = cameraDevice;
        this.sessionFlag = z3;
        this.standInStream = z4;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
        if (this.engine.released || this.generation != this.engine.sessionGeneration) {
            return;
        }
        // First step: in compatibility mode, retry with another preview size chosen by
        // findFallbackPreviewSize; when none is left, leave 10-bit through fallbackFromTenBit with
        // the reason text.
        if (this.encoderSurface != null) {
            Size oldPreviewSize = this.previewSize;
            Size sizeFindFallbackPreviewSize = this.engine.findFallbackPreviewSize(this.config, oldPreviewSize);
            if (sizeFindFallbackPreviewSize != null) {
                AppLog.logWarning("Camera2Engine", "10-bit compatibility mode: session refused with a " + oldPreviewSize + " preview, trying " + sizeFindFallbackPreviewSize);
                this.engine.compatPreviewSize = sizeFindFallbackPreviewSize;
                this.engine.createSession(this.device, this.config, this.generation, this.sessionFlag, this.standInStream);
                return;
            }
            Camera2Engine camera2Engine = this.engine;
            camera2Engine.fallbackFromTenBit(this.device, this.config, this.generation, "the camera refused its 10-bit stream for " + this.engine.tenBitPreviewSize + " at " + this.config.fps + "fps beside the preview");
            return;
        }
        if (this.standInReader != null) {
            Log.w("Camera2Engine", "Session with the stand-in encoder stream refused for " + this.config.streamSize + "@" + this.config.fps + ", retrying without it");
            this.engine.createSession(this.device, this.config, this.generation, this.sessionFlag, false);
            return;
        }
        // Then a session that used the VIDEO_RECORD stream use case is restarted through
        // restartSession, which the log describes as retrying without that use case.
        if (this.videoRecordUseCase) {
            Log.w("Camera2Engine", "VIDEO_RECORD stream use case refused for " + this.config.streamSize + "@" + this.config.fps + ", retrying without it");
            Camera2Engine.restartSession(this.engine, this.device, this.config, this.generation, 16);
            return;
        }
        // A refused HLG10 session moves to the camera CameraResolver offers as a 10-bit fallback,
        // but only while no recording is live. The resolver is asked twice, once to test and once
        // to read the camera and reason pair.
        if (this.hlg10 && !this.engine.recordingLive) {
            if (CameraResolver.fallbackFor10Bit(this.engine.context, this.config) != null) {
                Pair pairFallbackFor10Bit = CameraResolver.fallbackFor10Bit(this.engine.context, this.config);
                CameraConfig logicalCamera = (CameraConfig) pairFallbackFor10Bit.getFirst();
                String strA = (String) pairFallbackFor10Bit.getSecond();
                Log.w("Camera2Engine", "HLG10 session refused for " + this.config.streamSize + "@" + this.config.fps + " physical=" + this.config.physicalId + ", trying " + logicalCamera.streamSize);
                this.engine.selectedCamera = logicalCamera;
                CompatHolder compatHolder = this.engine.statusListener;
                if (compatHolder != null) {
                    compatHolder.reportFailure(this.config, logicalCamera, strA);
                }
                Camera2Engine.restartSession(this.engine, this.device, logicalCamera, this.generation, 24);
                return;
            }
        }
        // Otherwise, including any HLG10 refusal during a live recording, the config is copied for
        // an 8-bit retry and stored as the selected camera, and the message goes both to the log
        // and to the status listener.
        if (this.hlg10) {
            Log.w("Camera2Engine", "HLG10 session refused for " + this.config.streamSize + "@" + this.config.fps + " physical=" + this.config.physicalId + ", retrying in 8-bit");
            CameraConfig eightBitConfig = CameraConfig.copy$default(this.config, null, 0, 0.0f, false, false, null, null, null, false, false, false, false, null, 0.0f, 1044479);
            this.engine.selectedCamera = eightBitConfig;
            Camera2Engine camera2Engine2 = this.engine;
            String strConcat = "The camera refused 10-bit HLG at this resolution, using 8-bit.";
            Log.w("Camera2Engine", "10-bit HLG fallback: ".concat("The camera refused 10-bit HLG at this resolution, using 8-bit."));
            CompatHolder compatHolder2 = camera2Engine2.statusListener;
            if (compatHolder2 != null) {
                compatHolder2.reportMessage(strConcat);
            }
            Camera2Engine.restartSession(this.engine, this.device, eightBitConfig, this.generation, 24);
            return;
        }
        // An 8-bit refusal on a logical camera has nothing left to try and is reported as an
        // error; a physical camera instead falls back to its logical camera.
        if (this.config.physicalId == null) {
            this.engine.reportError("Camera " + this.config.logicalId + " would not stream " + this.config.streamSize);
            return;
        }
        Camera2Engine camera2Engine3 = this.engine;
        camera2Engine3.fallbackToLogicalCamera(this.config, this.generation, "refused the session", new CameraFallbackTask(camera2Engine3, this.device, this.generation, 1));
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        if (this.engine.released || this.generation != this.engine.sessionGeneration) {
            cameraCaptureSession.close();
            return;
        }
        this.engine.captureSession = cameraCaptureSession;
        this.engine.configuredGeneration = this.generation;
        this.engine.sessionHlg10 = this.hlg10;
        this.engine.sessionVideoRecordUseCase = this.videoRecordUseCase;
        this.engine.compatModeSession = this.encoderSurface != null;
        this.engine.updateRepeatingRequest();
        if (this.encoderSurface != null) {
            Size tenBit = this.engine.tenBitPreviewSize;
            Size preview = this.previewSize;
            AppLog.logInfo("Camera2Engine", "10-bit compatibility mode: camera -> encoder " + tenBit + " HLG10, preview stream " + preview);
            // The waiting callback runs once with null and is then cleared. A RecordingStartPrompt
            // given null continues to RecordingStartAction's start path.
            Function1 pendingSessionCallback = this.engine.pendingSessionCallback;
            if (pendingSessionCallback != null) {
                pendingSessionCallback.invoke(null);
            }
            this.engine.pendingSessionCallback = null;
        }
        if (this.config.physicalId != null) {
            // For a physical camera, a SessionTask for this generation and config is scheduled
            // three seconds later on the camera handler.
            this.engine.cameraHandler.postDelayed(new SessionTask(this.engine, this.generation, this.config), 3000L);
        }
        String str = this.config.logicalId;
        String str2 = this.config.physicalId;
        Size size = this.config.streamSize;
        int i = this.config.fps;
        CameraConfig cameraConfig = this.engine.selectedCamera;
        // The log prefers the selected camera's zoom ratio and uses this config's ratio only when
        // no camera is selected.
        Float fZoomRatio = cameraConfig != null ? Float.valueOf(cameraConfig.zoomRatio) : null;
        if (fZoomRatio == null) {
            fZoomRatio = Float.valueOf(this.config.zoomRatio);
        }
        float fFloatValue = fZoomRatio.floatValue();
        boolean z = this.hlg10;
        String strConcat = this.hlg10 ? "HLG10 (10-bit)" : "STANDARD (8-bit)";
        // Flags a session running in 8-bit although its config asked for HLG10, as happens after
        // the 8-bit fallback above.
        String strConcat2 = (this.config.hlg10 && !z) ? " [10-bit was asked for]" : "";
        String strConcat3 = this.videoRecordUseCase ? "VIDEO_RECORD" : "default";
        ImageReader imageReader = this.standInReader;
        String strValueOf;
        String strConcat4 = (imageReader == null || (strValueOf = String.valueOf(imageReader.getWidth())) == null) ? null : strValueOf + "x" + imageReader.getHeight();
        if (strConcat4 == null) {
            strConcat4 = "none";
        }
        Range<Integer> rangePickFpsRange = Camera2Engine.pickFpsRange(this.config.fps, this.engine.cameraCharacteristics);
        Log.i("Camera2Engine", "Session live: camera " + str + " physical=" + str2 + " " + size + " @" + i + " zoom=" + fFloatValue + " dynamicRange=" + strConcat + strConcat2 + " useCase=" + strConcat3 + " encoderStream=" + strConcat4 + " fpsRange=" + rangePickFpsRange);
        // The rest applies only to an 8-bit session while a recording is live: if the active
        // recorder writes 10-bit HLG, the warning records that its output from here on is SDR
        // tagged as HLG.
        if (this.hlg10 || !this.engine.recordingLive) {
            return;
        }
        VideoRecorder activeRecording = this.engine.activeRecording;
        if (activeRecording != null && activeRecording.tenBitHlg) {
            Log.w("Camera2Engine", "10-bit recording continues on an 8-bit camera stream: this part of the file is SDR tagged as HLG");
        }
    }
}
