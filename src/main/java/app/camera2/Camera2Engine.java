/*
 * Opening runs as one chain: applyConfig or scheduleOpen post to the camera thread, reopen closes
 * the device, and selectAndOpen bumps openGeneration and schedules a SessionTask through the GL
 * thread. openCamera and createSession open the device and build its outputs, each returning once
 * a newer open has bumped the generation it carries. updateRepeatingRequest turns the config,
 * focus region and stabilisation choice into the repeating request. While recording, the encoder's
 * surface is either an EGL target that drawFrame renders into or, for direct HLG takes, handed to
 * the camera thread; finishRecording detaches it and release tears down both threads.
 */
package app.camera2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.hardware.camera2.params.MeteringRectangle;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import app.camera.listener.CompatHolder;
import app.camera.recording.EngineTask;
import app.core.CameraSensorInfoKt;
import app.core.TransitionMode;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * The direct Camera2 engine: opens the camera with CameraManager, streams it into a GL preview
 * texture, draws each frame (colour matrix, gyro warp, lens-change transitions) to the screen and,
 * while recording, into the encoder's input surface. Camera work runs on the camera thread, GL
 * work on the GL thread.
 */
public final class Camera2Engine {
    /**
     * Largest first, all 16:9: 4K, 1440p, 1080p, 720p.
     */
    public static final List<Size> recordSizes = Collections.unmodifiableList(java.util.Arrays.asList(
            new Size(3840, 2160), new Size(2560, 1440), new Size(1920, 1080), new Size(1280, 720)));
    /**
     * A mix of 4:3 and 16:9 sizes, not sorted by area: 4000x3000 comes before the larger
     * 4032x3024.
     */
    public static final List<Size> photoSizes = Collections.unmodifiableList(java.util.Arrays.asList(
            new Size(4000, 3000), new Size(4032, 3024), new Size(3840, 2160), new Size(1920, 1080)));
    public static final HashMap<Object, Object> sharedMap = new HashMap<>();

    public final Context context;
    /**
     * May be null; reportError and fallbackToLogicalCamera skip it then.
     */
    public CompatHolder statusListener;
    public final HandlerThread cameraThread;
    public final HandlerThread glThread;
    public final Handler cameraHandler;
    public final Handler glHandler;
    /**
     * Both aliases are the GL thread's handler, not the main looper, so work posted through them
     * (such as holdTicker) runs on the GL thread.
     */
    public final Handler mainHandler;
    public final Handler handler;
    public final CameraManager cameraManager;

    // camera state
    public CameraConfig config;
    public CameraConfig selectedCamera;
    public CameraConfig pendingCamera;
    public CameraDevice cameraDevice;
    public CameraCharacteristics cameraCharacteristics;
    public CameraCaptureSession captureSession;
    public Object pendingSession;
    public Object processingMode;
    public Object controls;
    /**
     * Bumped by selectAndOpen; open, retry and session steps carry the value they started with and
     * stop when it no longer matches.
     */
    public volatile int openGeneration;
    /**
     * Bumped by closeCamera and set to the open generation when a session is built; each
     * CaptureResultCallback gets the value current at request time.
     */
    public volatile int sessionGeneration;
    public int configuredGeneration = -1;
    /**
     * Reset to 0 by each selectAndOpen, so every new selection gets its own three retries.
     */
    public int openRetries;
    public volatile boolean opening;
    public volatile boolean closing;
    public volatile boolean released;
    public volatile boolean cameraReady;
    public boolean sessionPending;
    public boolean sessionHlg10;
    public boolean sessionVideoRecordUseCase;
    public boolean compatModeSession;
    public boolean hlgStream;
    public boolean realtimeClock;
    public Object override;
    public boolean overrideLocked;
    public final DeferredTask overrideTimeout;
    public MeteringRectangle focusRegion;
    public boolean afEnabled;
    public boolean aeRegionEnabled;
    public boolean afRequested;
    public final Runnable focusResetRunnable;

    // 10-bit compatibility mode: the camera feeds the encoder surface directly
    public Surface tenBitSurface;
    public Size tenBitPreviewSize;
    public Size fallbackPreviewSize;
    public Size compatPreviewSize;
    public boolean previewRebuild;
    public Function1 pendingSessionCallback;

    // GL preview
    public EglCore glCore;
    public ColorLutRenderer frameRenderer;
    public final AwbEstimator glCoreInstance = new AwbEstimator();
    public SurfaceTexture previewTexture;
    public Surface previewSurface;
    public Surface previewSurfaceRef;
    public EGLSurface previewEglSurface;
    public int surfaceWidth;
    public int previewWidth;
    public int previewHeight;
    public boolean previewReady;
    public boolean previewMirrored;
    public boolean previewHidden;
    public long lastPresentationNanos;
    public boolean canonicalReady;
    public int canonicalWidth;
    public int canonicalHeight;
    /**
     * 16 floats: one 4x4 matrix.
     */
    public final float[] transformMatrix = new float[16];
    public boolean transformLogged;
    public boolean mirrored;
    public boolean flippedHorizontal;
    public boolean frontFacing;
    public boolean initialized;
    public boolean ignoreFrames;
    public ZoomState zoomState;
    public boolean awbEngaged;
    public int frameTick;
    public long lastFrameAge;
    public FrameColour frameColour = FrameColour.LIVE;
    public FrameColour torchState = FrameColour.BLACK;
    public long crossfadeStart;
    public long holdStartNs;
    public long lastHoldNanos;
    public long startTimeNs = System.nanoTime();
    public final DeferredTask holdTicker;
    public final DeferredTask focusResetTask;
    public int holdFps;
    public int previewFps;
    /**
     * 33 ms is one frame at 30 fps (1000 / 30 ≈ 33.3), matching the 30 fps defaults beside it.
     */
    public int frameIntervalMs = 33;
    public long frameDurationMs = 33L;
    public int frameRate = 30;
    public int targetFps = 30;
    public int capturedFps;
    public boolean statusNotified;

    // stabilisation
    public GyroStabilizer gyroStabiliser;
    public boolean appStabEnabled;

    // recording
    public VideoRecorder activeRecording;
    public VideoRecorder pendingRecording;
    public volatile boolean recordingLive;
    public volatile boolean recordingPaused;
    public int recordingFrameRate;
    public long recordedFrames;
    public long frameLatencyNanos;
    public int encoderDropCount;
    public Surface attachedOutput;
    public boolean outputAttached;
    public EGLSurface outputTarget;
    public int outputWidth;
    public int outputHeight;
    public int outputRotation;
    public boolean outputMirrored;

    public Camera2Engine(Context context, CompatHolder statusListener) {
        // Keeps the application context when there is one, so the engine does not hold the
        // caller's context; falls back to the given context when that is null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.statusListener = statusListener;
        this.cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
        // Camera requests and callbacks run on this thread; all GL work runs on the one started
        // below, whose EGL context belongs to it.
        cameraThread = new HandlerThread("C2Engine-Camera");
        cameraThread.start();
        cameraHandler = new Handler(cameraThread.getLooper());
        glThread = new HandlerThread("C2Engine-GL");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        mainHandler = glHandler;
        handler = glHandler;
        // holdTicker and focusResetTask are the same DeferredTask, so removing callbacks for
        // either removes both.
        holdTicker = new DeferredTask(this, 1);
        focusResetTask = holdTicker;
        overrideTimeout = new DeferredTask(this, 2);
        // Clears the tap region and any pending trigger, then rebuilds the repeating request,
        // which without a region asks for continuous video autofocus; it runs on whichever thread
        // posts it.
        focusResetRunnable = () -> {
            focusRegion = null;
            afRequested = false;
            updateRepeatingRequest();
        };
        // Posted so the GL objects are made on the GL thread; selectAndOpen routes through this
        // same queue and therefore runs after this.
        glHandler.post(this::initGl);
    }

    private void initGl() {
        try {
            // Made before any GLES call below, since those need an EGL context on this thread.
            glCore = new EglCore();
            ColorLutRenderer renderer = new ColorLutRenderer();
            int[] tex = new int[1];
            // Camera frames arrive as an external image, so the texture uses the
            // GL_TEXTURE_EXTERNAL_OES target that the samplerExternalOES shaders read; linear
            // filtering smooths scaling.
            GLES20.glGenTextures(1, tex, 0);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, tex[0]);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            renderer.externalTexture = tex[0];
            // Four programs: the colour-matrix pass, the per-channel LUT pass, a two-texture blend
            // and a five-tap blur.
            renderer.defaultProgram = ColorLutRenderer.createProgram(VERTEX, OES_FRAGMENT);
            renderer.lutProgram = ColorLutRenderer.createProgram(VERTEX, LUT_FRAGMENT);
            renderer.mixProgram = ColorLutRenderer.createProgram(VERTEX_MIX, MIX_FRAGMENT);
            renderer.blurProgram = ColorLutRenderer.createProgram(VERTEX, BLUR_FRAGMENT);
            frameRenderer = renderer;
            // The SurfaceTexture wraps the same texture name, and its frame listener is given
            // glHandler, so FrameDispatcher runs on the GL thread.
            SurfaceTexture texture = new SurfaceTexture(tex[0]);
            texture.setOnFrameAvailableListener(new FrameDispatcher(0, this), glHandler);
            previewTexture = texture;
        } catch (Exception e) {
            Log.e("Camera2Engine", "GL setup failed: " + e.getMessage(), e);
            reportError("The Camera2 engine could not set up its preview: " + e.getMessage());
        }
    }

    // ---- threads

    public final void postToGlThread(Function0 action) {
        // Always posts, even from the GL thread, so the action runs after work already queued
        // there.
        glHandler.post(() -> runLogged(action));
    }

    public final void postToGlThread(Runnable action) {
        glHandler.post(() -> runLogged(action));
    }

    /**
     * Runs inline when already on the GL looper, keeping order with the caller; otherwise posts.
     */
    public final void runOnGlThread(Runnable action) {
        if (Looper.myLooper() == glThread.getLooper()) {
            runLogged(action);
        } else {
            glHandler.post(() -> runLogged(action));
        }
    }

    public final void runOnCamera(Function0 action) {
        // Not wrapped in runLogged, so an exception reaches the camera looper.
        cameraHandler.post(action::invoke);
    }

    /**
     * Catches Exception only; Errors propagate. An action that is neither Runnable nor Function0
     * fails the cast with ClassCastException, which is caught and logged like any task failure.
     */
    private static void runLogged(Object action) {
        try {
            if (action instanceof Runnable) {
                ((Runnable) action).run();
            } else {
                ((Function0) action).invoke();
            }
        } catch (Exception e) {
            Log.e("Camera2Engine", "GL task failed: " + e.getMessage(), e);
        }
    }

    // ---- configuration and opening

    public final void applyConfig(CameraConfig newConfig) {
        // 10-bit HLG on or off needs a new session (its streams' dynamic range); the config update rebuilds one only for another camera or size.
        cameraHandler.post(() -> {
            // On the first apply there is no running config, so the update goes to
            // ConfigUpdateTask.
            CameraConfig running = config;
            if (running != null && running.hlg10 != newConfig.hlg10) {
                reopen(newConfig);
            } else {
                // Run inline, as this lambda is already on the camera thread.
                new ConfigUpdateTask(this, newConfig, 0).run();
            }
        });
    }

    public final void scheduleOpen(CameraConfig newConfig) {
        cameraHandler.post(() -> reopen(newConfig));
    }

    public final CameraInfoData buildCameraInfo(CameraConfig c) {
        return CameraSensorInfoKt.buildCameraInfo(context, c.logicalId, c.physicalId, c.streamSize, c.sensorOrientation, c.isFront);
    }

    /**
     * config is set before closing, and the device is closed before selectAndOpen schedules the
     * new open.
     */
    public final void reopen(CameraConfig newConfig) {
        config = newConfig;
        closeCamera();
        selectedCamera = newConfig;
        selectAndOpen(newConfig);
    }

    public final void selectAndOpen(CameraConfig target) {
        // After release no open is scheduled.
        if (released) {
            return;
        }
        selectedCamera = target;
        openRetries = 0;
        // Pre-increment: with openGeneration at 4 the tasks carry 5; a later call makes it 6 and
        // the tasks carrying 5 return.
        int generation = ++openGeneration;
        // Through the GL thread first, so that the preview texture it makes at start exists.
        glHandler.post(() -> cameraHandler.post(new SessionTask(this, target, generation)));
    }

    public final void openCamera(CameraConfig target, int generation) {
        if (released || generation != openGeneration) {
            return;
        }
        // Closes a device left from an earlier open; closeCamera sets closing, which is cleared
        // right after for this open.
        CameraDevice old = cameraDevice;
        if (old != null) {
            closeCamera();
        }
        closing = false;
        try {
            CameraCharacteristics chars = cameraManager.getCameraCharacteristics(target.logicalId);
            cameraCharacteristics = chars;
            Integer source = chars.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE);
            // True only when the sensor reports a realtime timestamp source; a missing key counts
            // as not realtime.
            realtimeClock = source != null && source == CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME;
            Integer facing = chars.get(CameraCharacteristics.LENS_FACING);
            frontFacing = facing != null && facing == CameraMetadata.LENS_FACING_FRONT;
            // Reset before the call, so the state callback of this generation starts from
            // not-ready.
            opening = true;
            cameraReady = false;
            statusNotified = false;
            Log.i("Camera2Engine", "Opening camera " + target.logicalId + " physical=" + target.physicalId + " " + target.streamSize + "@" + target.fps);
            // The DeviceStateCallback runs on the camera thread and carries this generation and
            // target.
            cameraManager.openCamera(target.logicalId, new DeviceStateCallback(this, generation, target), cameraHandler);
        } catch (Exception e) {
            // Errors thrown by getCameraCharacteristics or openCamera land here and go to
            // retryOpen.
            opening = false;
            retryOpen(target, generation, "Camera " + target.logicalId + " failed to open: " + e.getMessage());
        }
    }

    public final void retryOpen(CameraConfig target, int generation, String reason) {
        if (released || generation != openGeneration) {
            return;
        }
        // Backoff: openRetries 0→1 waits 500 ms, 1→2 waits 1000 ms, 2→3 waits 1500 ms; a fourth
        // failure reports the reason instead.
        if (openRetries < 3) {
            openRetries++;
            Log.w("Camera2Engine", reason + "; retry " + openRetries);
            cameraHandler.postDelayed(new SessionTask(this, target, generation), 500L * openRetries);
        } else {
            reportError(reason);
        }
    }

    /**
     * Logs and tells the listener; nothing is thrown to the caller.
     */
    public final void reportError(String message) {
        Log.e("Camera2Engine", message);
        CompatHolder listener = statusListener;
        if (listener != null) {
            listener.reportReason(message);
        }
    }

    /**
     * Bumping sessionGeneration makes callbacks created with the old value stop matching; the
     * session is closed before its device.
     */
    public final void closeCamera() {
        closing = true;
        sessionGeneration++;
        CameraCaptureSession session = captureSession;
        captureSession = null;
        if (session != null) {
            // Errors on close are dropped so the device still gets closed.
            try {
                session.close();
            } catch (Exception e) {
            }
        }
        CameraDevice device = cameraDevice;
        cameraDevice = null;
        if (device != null) {
            device.close();
        }
        opening = false;
        cameraReady = false;
        sessionPending = false;
    }

    // ---- sessions

    public static void restartSession(Camera2Engine engine, CameraDevice device, CameraConfig target, int generation, int flags) {
        // Flag bits: 8 asks for the video-record use case, 16 for standInStream; 24 sets both.
        if (engine.released || generation != engine.openGeneration) {
            return;
        }
        CameraCaptureSession old = engine.captureSession;
        engine.captureSession = null;
        if (old != null) {
            try {
                old.close();
            } catch (Exception e) {
            }
        }
        engine.sessionGeneration = generation;
        engine.createSession(device, target, generation, (flags & 8) != 0, (flags & 16) != 0);
    }

    public final void createSession(CameraDevice device, CameraConfig target, int generation, boolean videoRecordUseCase, boolean standInStream) {
        if (released || generation != openGeneration) {
            return;
        }
        sessionGeneration = generation;
        sessionPending = true;
        // Keeps the running config if one exists; target only fills it when it is null.
        config = config == null ? target : config;
        Surface encoderSurface = tenBitSurface;
        Size previewSize = target.streamSize;
        // A 10-bit encoder surface means compatibility mode: the preview then uses
        // compatPreviewSize, else fallbackPreviewSize, else 1280x720.
        if (encoderSurface != null) {
            Size compat = compatPreviewSize;
            previewSize = compat != null ? compat : fallbackPreviewSize != null ? fallbackPreviewSize : new Size(1280, 720);
        }
        // Canonical size is upright: a 1920x1080 stream with sensor orientation 90 gives
        // 1080x1920, with orientation 0 stays 1920x1080.
        canonicalWidth = target.sensorOrientation % 180 == 0 ? previewSize.getWidth() : previewSize.getHeight();
        canonicalHeight = target.sensorOrientation % 180 == 0 ? previewSize.getHeight() : previewSize.getWidth();
        canonicalReady = true;
        // Camera info is only built for app stabilisation.
        CameraInfoData info = target.appStab ? buildCameraInfo(target) : null;
        Surface preview = (Surface) new PreviewSurfaceSetup(this, target, previewSize, target.isFront, info).invoke();
        // No preview surface means no session; sessionPending is cleared so nothing waits on it.
        if (preview == null) {
            sessionPending = false;
            reportError("The preview texture is not ready");
            return;
        }
        // HLG needs all three: the config asks for it, API 33 or later, and the camera lists the
        // HLG10 profile.
        boolean hlg10 = target.hlg10 && Build.VERSION.SDK_INT >= 33 && supportsHlg10();
        ArrayList<OutputConfiguration> outputs = new ArrayList<>();
        OutputConfiguration previewOut = new OutputConfiguration(preview);
        // A physical id sends this stream to that lens of the logical camera.
        if (target.physicalId != null) {
            previewOut.setPhysicalCameraId(target.physicalId);
        }
        if (Build.VERSION.SDK_INT >= 33) {
            if (hlg10) {
                previewOut.setDynamicRangeProfile(DynamicRangeProfiles.HLG10);
            }
            // The video-record use case goes on the preview only when no separate encoder stream
            // exists.
            if (videoRecordUseCase && encoderSurface == null) {
                previewOut.setStreamUseCase(CameraMetadata.SCALER_AVAILABLE_STREAM_USE_CASES_VIDEO_RECORD);
            }
        }
        outputs.add(previewOut);
        if (encoderSurface != null) {
            // The encoder stream gets the same physical lens and dynamic range as the preview, so
            // both outputs match.
            OutputConfiguration encoderOut = new OutputConfiguration(encoderSurface);
            if (target.physicalId != null) {
                encoderOut.setPhysicalCameraId(target.physicalId);
            }
            if (Build.VERSION.SDK_INT >= 33 && hlg10) {
                encoderOut.setDynamicRangeProfile(DynamicRangeProfiles.HLG10);
            }
            outputs.add(encoderOut);
        }
        // Records what was configured, which can be false even when the config asked for HLG.
        hlgStream = hlg10;
        try {
            device.createCaptureSession(ApiCompat2.sessionConfig(outputs, new HandlerExecutor(this),
                    new SessionStateCallback(this, generation, hlg10, videoRecordUseCase && encoderSurface == null, encoderSurface, previewSize, target, null, device, videoRecordUseCase, standInStream)));
        } catch (Exception e) {
            // Only synchronous failures land here; later session outcomes arrive through
            // SessionStateCallback.
            sessionPending = false;
            reportError("Camera " + target.logicalId + " session failed: " + e.getMessage());
        }
    }

    private boolean supportsHlg10() {
        CameraCharacteristics chars = cameraCharacteristics;
        if (chars == null || Build.VERSION.SDK_INT < 33) {
            return false;
        }
        DynamicRangeProfiles profiles = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES);
        return profiles != null && profiles.getSupportedProfiles().contains(DynamicRangeProfiles.HLG10);
    }

    /**
     * Returns the largest SurfaceTexture size strictly smaller in area than old with the stream's
     * aspect; for a 3840x2160 stream and old 1920x1080, 1280x720 qualifies and 1440x1080 is
     * rejected for its 1.33 aspect. Null when none qualifies or data is missing.
     */
    public final Size findFallbackPreviewSize(CameraConfig target, Size old) {
        CameraCharacteristics chars = cameraCharacteristics;
        StreamConfigurationMap map = chars == null ? null : chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        if (map == null || old == null) {
            return null;
        }
        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
        if (sizes == null) {
            return null;
        }
        double aspect = (double) target.streamSize.getWidth() / target.streamSize.getHeight();
        Size best = null;
        for (Size size : sizes) {
            long area = (long) size.getWidth() * size.getHeight();
            if (area >= (long) old.getWidth() * old.getHeight()) {
                continue;
            }
            // The 0.01 tolerance lets sizes such as 1366x768 (1.7786) count as 16:9 (1.7778).
            if (Math.abs((double) size.getWidth() / size.getHeight() - aspect) > 0.01d) {
                continue;
            }
            if (best == null || area > (long) best.getWidth() * best.getHeight()) {
                best = size;
            }
        }
        return best;
    }

    /**
     * Clears every 10-bit size so createSession builds a plain preview, then rebuilds the session
     * with both flag bits set.
     */
    public final void fallbackFromTenBit(CameraDevice device, CameraConfig target, int generation, String reason) {
        Log.w("Camera2Engine", "10-bit compatibility mode abandoned: " + reason);
        tenBitSurface = null;
        tenBitPreviewSize = null;
        compatPreviewSize = null;
        fallbackPreviewSize = null;
        Function1 callback = pendingSessionCallback;
        // Cleared before it runs, so the callback fires at most once per pending session.
        pendingSessionCallback = null;
        if (callback != null) {
            callback.invoke(reason);
        }
        restartSession(this, device, target, generation, 24);
    }

    /**
     * The generation check drops fallbacks from an open that has since been replaced.
     */
    public final void fallbackToLogicalCamera(CameraConfig target, int generation, String reason, Object next) {
        if (released || generation != openGeneration) {
            return;
        }
        String message = "Camera " + target.logicalId + " lens " + target.physicalId + " " + reason;
        // Without a physical lens there is nothing to drop: the message goes to next when it is a
        // Function1, otherwise to reportError.
        if (target.physicalId == null) {
            if (next instanceof Function1) {
                ((Function1) next).invoke(message);
            } else {
                reportError(message);
            }
            return;
        }
        CameraConfig logical = CameraConfig.copy(target, null, 0, 0.0f, false, false, null, null, null, false, false, false, false, null, 0.0f, 1048573);
        Log.w("Camera2Engine", message + ", using the logical camera");
        CompatHolder listener = statusListener;
        if (listener != null) {
            listener.reportFailure(target, logical, "That lens " + reason + ", so it's zooming the main camera instead");
        }
        // selectedCamera holds the copy before next runs. A Runnable next runs as is, a Function1
        // gets the copy, anything else, including null, reopens on it.
        selectedCamera = logical;
        if (next instanceof Runnable) {
            ((Runnable) next).run();
        } else if (next instanceof Function1) {
            ((Function1) next).invoke(logical);
        } else {
            selectAndOpen(logical);
        }
    }

    public final void refresh() {
        updateRepeatingRequest();
    }

    /**
     * Prefers ranges whose upper bound equals fps, highest lower bound first; else the range
     * containing fps with the lowest upper; else the last listed. With [15,30],[30,30],[7,60]: fps
     * 30 gives [30,30], 24 gives [15,30], 60 gives [7,60], 120 gives [7,60] as the last.
     */
    public static Range<Integer> pickFpsRange(int fps, CameraCharacteristics chars) {
        Range<Integer>[] ranges = chars == null ? null : chars.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        if (ranges == null || ranges.length == 0) {
            // Without a table the range is fixed at fps..fps.
            return new Range<>(fps, fps);
        }
        Range<Integer> best = null;
        for (Range<Integer> range : ranges) {
            if (range.getUpper() != fps) {
                continue;
            }
            if (best == null || range.getLower() > best.getLower()) {
                best = range;
            }
        }
        if (best == null) {
            for (Range<Integer> range : ranges) {
                if (range.contains(fps) && (best == null || range.getUpper() < best.getUpper())) {
                    best = range;
                }
            }
        }
        return best != null ? best : ranges[ranges.length - 1];
    }

    public final void updateRepeatingRequest() {
        CameraCaptureSession session = captureSession;
        CameraDevice device = cameraDevice;
        CameraConfig target = config != null ? config : selectedCamera;
        Surface preview = previewSurface;
        // Returns quietly until session, device, config and preview all exist; later calls rebuild
        // the request.
        if (session == null || device == null || target == null || preview == null || released) {
            return;
        }
        try {
            // RECORD template while recording or in compatibility mode, where the encoder takes
            // frames straight from the camera.
            CaptureRequest.Builder builder = device.createCaptureRequest(recordingLive || compatModeSession ? CameraDevice.TEMPLATE_RECORD : CameraDevice.TEMPLATE_PREVIEW);
            builder.addTarget(preview);
            // In compatibility mode every repeating frame goes to the encoder surface too, without
            // passing through GL.
            if (compatModeSession && tenBitSurface != null) {
                builder.addTarget(tenBitSurface);
            }
            builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            // AWB is locked only when controls is a CaptureSettings with awbLock set.
            builder.set(CaptureRequest.CONTROL_AWB_LOCK, controls instanceof CaptureSettings && ((CaptureSettings) controls).awbLock);
            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, pickFpsRange(target.fps, cameraCharacteristics));
            boolean app = target.appStab;
            // App stabilisation turns both camera stabilisers off; otherwise both are requested
            // on.
            builder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, app ? CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_OFF : CameraMetadata.CONTROL_VIDEO_STABILIZATION_MODE_ON);
            builder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, app ? CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_OFF : CameraMetadata.LENS_OPTICAL_STABILIZATION_MODE_ON);
            // CONTROL_ZOOM_RATIO exists from API 30 and is set only on the logical camera; a
            // physical-lens stream is not zoomed here.
            if (Build.VERSION.SDK_INT >= 30 && target.physicalId == null) {
                builder.set(CaptureRequest.CONTROL_ZOOM_RATIO, target.zoomRatio);
            }
            MeteringRectangle region = focusRegion;
            if (region != null) {
                MeteringRectangle[] regions = {region};
                // With a region but afEnabled false, the AF mode is left at the template's
                // default.
                if (afEnabled) {
                    builder.set(CaptureRequest.CONTROL_AF_REGIONS, regions);
                    builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_AUTO);
                }
                if (aeRegionEnabled) {
                    builder.set(CaptureRequest.CONTROL_AE_REGIONS, regions);
                }
            } else {
                builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
            }
            // Rebuilt on every request from the current target.
            zoomState = new ZoomState(target, target.physicalId == null, target.digitalCrop);
            // The callback carries the sessionGeneration current at this request.
            session.setRepeatingRequest(builder.build(), new CaptureResultCallback(this, sessionGeneration, target), cameraHandler);
            // The AF trigger goes out once as a single capture after the repeating request starts;
            // the flag is cleared first, so a failed capture is not retried.
            if (region != null && afRequested) {
                afRequested = false;
                builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
                session.capture(builder.build(), null, cameraHandler);
            }
            // Cleared only when the request was set; a failure leaves it pending.
            sessionPending = false;
            Integer orientation = cameraCharacteristics == null ? null : cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            mirrored = frontFacing;
            // Set only for a front camera whose sensor is at 90 or 270 degrees.
            flippedHorizontal = orientation != null && frontFacing && orientation % 180 != 0;
            targetFps = target.fps;
            capturedFps = target.fps;
        } catch (Exception e) {
            Log.w("Camera2Engine", "Repeating request failed: " + e.getMessage());
        }
    }

    // ---- stabilisation

    public static void setStabilisation(Camera2Engine engine, boolean enabled) {
        // The flag is stored even when the sensor service or gyroscope is missing.
        engine.appStabEnabled = enabled;
        SensorManager sensors = (SensorManager) engine.context.getSystemService(Context.SENSOR_SERVICE);
        if (sensors == null) {
            return;
        }
        // Enabling while a stabiliser exists, or disabling without one, changes nothing; gyro
        // events arrive on the camera thread at the fastest rate.
        if (enabled && engine.gyroStabiliser == null) {
            Sensor gyro = sensors.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            if (gyro == null) {
                Log.w("Camera2Engine", "App stabilisation: no gyroscope");
                return;
            }
            GyroStabilizer stabiliser = new GyroStabilizer(engine.context);
            sensors.registerListener(stabiliser, gyro, SensorManager.SENSOR_DELAY_FASTEST, engine.cameraHandler);
            stabiliser.running = true;
            engine.gyroStabiliser = stabiliser;
        } else if (!enabled && engine.gyroStabiliser != null) {
            sensors.unregisterListener(engine.gyroStabiliser);
            engine.gyroStabiliser.running = false;
            engine.gyroStabiliser = null;
        }
    }

    // ---- drawing

    /** Freezes the preview on the last frame until the next session delivers (lens change, 10-bit rebuild). */
    public final void holdPreview() {
        frameColour = FrameColour.HOLD;
        holdStartNs = System.nanoTime();
        // Removed first, so only one ticker is queued; it runs on the GL thread through the alias.
        mainHandler.removeCallbacks(holdTicker);
        mainHandler.post(holdTicker);
    }

    public final void deliverFrame(HoldMode mode, long timestampNs, int skip) {
        drawFrame(mode, timestampNs, skip);
    }

    public final void drawFrame(TransitionMode mode, long timestampNs, int skipTicks) {
        EglCore egl = glCore;
        ColorLutRenderer renderer = frameRenderer;
        // ignoreFrames drops every frame before any drawing.
        if (egl == null || renderer == null || ignoreFrames) {
            return;
        }
        int rotation = selectedCamera == null ? 0 : selectedCamera.sensorOrientation;
        EGLSurface preview = previewEglSurface;
        // previewHidden skips the screen but not the encoder.
        if (preview != null && !previewHidden) {
            egl.makeCurrent(preview);
            renderer.renderTransition(surfaceWidth, previewWidth, 0, mode, previewMirrored, canonicalWidth);
            egl.swapBuffers(preview, 0L);
            lastPresentationNanos = timestampNs;
            previewReady = true;
        }
        EGLSurface output = outputTarget;
        // Frames go to the encoder only while it is attached, live and not paused, and never for a
        // HoldMode frame, so held frames stay out of the file.
        if (output != null && outputAttached && recordingLive && !recordingPaused && !(mode instanceof HoldMode)) {
            frameTick++;
            // skipTicks 0 draws every frame; 2 draws when frameTick % 3 == 0, one of three, and
            // counts the other two in encoderDropCount.
            if (skipTicks <= 0 || frameTick % (skipTicks + 1) == 0) {
                egl.makeCurrent(output);
                // Output rotation minus sensor rotation, kept in 0..359: output 90 with sensor 270
                // gives (90 + 360 - 270) % 360 = 180.
                renderer.renderTransition(outputWidth, outputHeight, (outputRotation + 360 - rotation % 360) % 360, mode, outputMirrored, canonicalWidth);
                // The encoder gets the camera timestamp as presentation time; the preview swap
                // passes 0.
                egl.swapBuffers(output, timestampNs);
                recordedFrames++;
                VideoRecorder recorder = activeRecording;
                if (recorder != null && recorder.onFrame != null) {
                    // onFrame receives microseconds (nanoseconds / 1000).
                    recorder.onFrame.invoke(timestampNs / 1000L);
                }
            } else {
                encoderDropCount++;
            }
        }
        // Ends with the pbuffer current rather than either window surface.
        egl.makeCurrent(egl.pbuffer);
    }

    /**
     * Fields are cleared before the release, so drawFrame stops using the preview surface; release
     * errors are dropped.
     */
    public final void detach() {
        EglCore egl = glCore;
        EGLSurface preview = previewEglSurface;
        previewEglSurface = null;
        previewSurfaceRef = null;
        if (egl != null && preview != null) {
            try {
                egl.releaseSurface(preview);
            } catch (Exception e) {
            }
        }
    }

    // ---- recording

    public final void startRecording(VideoRecorder recorder, Object fileResult, VideoConfig recConfig, int targetRotation, int basis, boolean hlg, long prepareMs) {
        // fileResult is a Result.Failure or a Surface; anything else takes the failure path.
        Throwable failure = fileResult instanceof Result.Failure ? ((Result.Failure) fileResult).exception : null;
        RecordingStartPrompt prompt = new RecordingStartPrompt(this, recorder, recConfig, targetRotation, basis, prepareMs);
        if (failure != null || !(fileResult instanceof Surface)) {
            // The recorder couldn't be prepared (no encoder took the take, no file): EngineTask 12 stops it and
            // reports why (the prompt's refusal is 10-bit compatibility mode's, whose session never took the surface).
            if (pendingRecording == recorder) {
                pendingRecording = null;
                Exception why = failure instanceof Exception ? (Exception) failure : new IllegalStateException(failure != null ? String.valueOf(failure) : "the encoder gave no input surface");
                // The abort runs on its own thread rather than the calling thread.
                new Thread(new EngineTask(recorder, this, why, 12), "C2Engine-Abort").start();
            }
            return;
        }
        Surface encoderSurface = (Surface) fileResult;
        // Direct HLG takes bypass GL: CameraTask on the camera thread gets the encoder surface.
        if (recConfig.direct && hlg) {
            cameraHandler.post(new CameraTask(this, encoderSurface, new Size(recConfig.width, recConfig.height), recorder, recConfig, targetRotation, basis, prepareMs));
            return;
        }
        try {
            // On the GL path a failure to wrap the surface is passed to the prompt as its reason.
            outputTarget = glCore.createWindowSurface(encoderSurface);
        } catch (Exception e) {
            prompt.invoke("the encoder surface could not be drawn to: " + e.getMessage());
            return;
        }
        attachedOutput = encoderSurface;
        outputWidth = recConfig.width;
        outputHeight = recConfig.height;
        // (360 - basis + 90) % 360: basis 0 gives 90, basis 90 gives 0, basis 270 gives 180.
        outputRotation = (360 - basis + 90) % 360;
        // Mirroring needs both the config's mirrorFront and a front-facing camera.
        outputMirrored = recConfig.mirrorFront && frontFacing;
        outputAttached = true;
        // Restarts the skip count so frame dropping counts from this take.
        frameTick = 0;
        // A null reason tells the prompt the output is attached.
        prompt.invoke(null);
    }

    public final void startRecording(VideoConfig recConfig, int rotation) {
        // Set on the caller's thread before EncoderPrepareAction is posted to the GL thread.
        recordingLive = true;
        postToGlThread(new EncoderPrepareAction(this, recConfig, rotation));
    }

    public final void stopRecording() {
        // Runs on the GL thread: a recorder still preparing is aborted first, then the active one
        // is finished.
        postToGlThread(() -> {
            VideoRecorder pending = pendingRecording;
            if (pending != null) {
                pendingRecording = null;
                new Thread(new EngineTask(pending, this, new IllegalStateException("stopped while preparing"), 12), "C2Engine-Abort").start();
            }
            finishRecording(this);
        });
    }

    public static void finishRecording(Camera2Engine engine) {
        VideoRecorder rec = engine.activeRecording;
        if (rec == null) {
            return;
        }
        // The output is cleared before anything else, so drawFrame writes no more frames to it.
        engine.activeRecording = null;
        engine.recordingPaused = false;
        EGLSurface output = engine.outputTarget;
        engine.outputTarget = null;
        engine.outputAttached = false;
        engine.attachedOutput = null;
        if (output != null && engine.glCore != null) {
            try {
                engine.glCore.releaseSurface(output);
            } catch (Exception e) {
            }
        }
        CountDownLatch latch = null;
        // In compatibility mode the camera thread detaches the encoder surface through ReleaseTask
        // 0, and its latch goes to EngineTask 11; otherwise the latch is null.
        if (engine.compatModeSession && engine.tenBitSurface != null) {
            latch = new CountDownLatch(1);
            engine.tenBitSurface = null;
            engine.tenBitPreviewSize = null;
            engine.cameraHandler.post(new ReleaseTask(engine, latch, 0));
        }
        rec.capture();
        new Thread(new EngineTask(latch, rec, engine, 11), "C2Engine-Finish").start();
    }

    public final void release() {
        // Set first, so no new open or session step starts.
        released = true;
        CountDownLatch closed = new CountDownLatch(1);
        cameraHandler.post(new ReleaseTask(this, closed, 3));
        try {
            // Waits at most 1.5 s for the camera thread's ReleaseTask; the timeout result is
            // ignored and an interrupt is restored.
            closed.await(1500L, java.util.concurrent.TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        setStabilisation(this, false);
        // GL teardown runs in the GL thread's queue: preview surface, renderer, texture, then EGL,
        // and finally the GL thread quits from inside this task.
        glHandler.post(() -> {
            detach();
            ColorLutRenderer renderer = frameRenderer;
            frameRenderer = null;
            if (renderer != null) {
                renderer.release();
            }
            SurfaceTexture texture = previewTexture;
            previewTexture = null;
            if (texture != null) {
                texture.release();
            }
            if (glCore != null) {
                glCore.release();
                glCore = null;
            }
            glThread.quitSafely();
        });
        // quitSafely lets messages already posted, including ReleaseTask, run before the camera
        // thread stops.
        cameraThread.quitSafely();
    }

    /**
     * uTexMatrix transforms the texture coordinate, as SurfaceTexture frames need.
     */
    private static final String VERTEX = "attribute vec4 aPos;\nattribute vec4 aTexA;\nuniform mat4 uTexMatrix;\nvarying vec2 vTex;\n"
            + "void main() { gl_Position = aPos; vTex = (uTexMatrix * aTexA).xy; }\n";
    private static final String VERTEX_MIX = "attribute vec4 aPos;\nattribute vec2 aTexA;\nattribute vec2 aTexB;\nvarying vec2 vA;\nvarying vec2 vB;\n"
            + "void main() { gl_Position = aPos; vA = aTexA; vB = aTexB; }\n";
    private static final String OES_FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
            + "uniform samplerExternalOES uTex;\nuniform mat3 uM;\nvarying vec2 vTex;\n"
            + "void main() { gl_FragColor = vec4(uM * texture2D(uTex, vTex).rgb, 1.0); }\n";
    /**
     * The LUT is read per channel at row 0.5: red, green and blue each index their own channel of
     * a one-row curve texture.
     */
    private static final String LUT_FRAGMENT = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n"
            + "uniform samplerExternalOES uTex;\nuniform sampler2D uLut;\nuniform mat3 uM;\nuniform float uHlg;\nvarying vec2 vTex;\n"
            + "void main() { vec3 c = clamp(uM * texture2D(uTex, vTex).rgb, 0.0, 1.0);\n"
            + "  gl_FragColor = vec4(texture2D(uLut, vec2(c.r, 0.5)).r, texture2D(uLut, vec2(c.g, 0.5)).g, texture2D(uLut, vec2(c.b, 0.5)).b, 1.0); }\n";
    private static final String MIX_FRAGMENT = "precision mediump float;\nuniform sampler2D uA;\nuniform sampler2D uB;\nuniform float uMix;\nvarying vec2 vA;\nvarying vec2 vB;\n"
            + "void main() { gl_FragColor = mix(texture2D(uA, vA), texture2D(uB, vB), uMix); }\n";
    /**
     * Five taps weighted 0.4 + 2×0.2 + 2×0.1 = 1.0, so brightness is kept; uStep sets the
     * direction and spacing of the taps.
     */
    private static final String BLUR_FRAGMENT = "precision mediump float;\nuniform sampler2D uTex;\nuniform vec2 uStep;\nvarying vec2 vTex;\n"
            + "void main() { vec4 s = texture2D(uTex, vTex) * 0.4;\n"
            + "  s += (texture2D(uTex, vTex + uStep) + texture2D(uTex, vTex - uStep)) * 0.2;\n"
            + "  s += (texture2D(uTex, vTex + 2.0 * uStep) + texture2D(uTex, vTex - 2.0 * uStep)) * 0.1;\n"
            + "  gl_FragColor = s; }\n";
}
