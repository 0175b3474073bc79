/*
 * Prepares a new recording when none is active or pending. It works out the rotation basis for the
 * file, decides whether 10-bit HLG can actually be recorded, and sets up a 10-bit shared EGL
 * context for the encoder when needed. It then starts RecordOpenTask on its own thread. The 10-bit
 * decision travels in a mutable BooleanRef, so the task receives any downgraded value.
 * pendingRecording is set before the thread starts, so repeated invokes do nothing until it is
 * cleared.
 */
package app.camera2;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.util.Log;

import app.camera.listener.CompatHolder;
import app.camera.model.AppLog;
import common.TextFormatter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class EncoderPrepareAction extends Lambda implements Function0 {
    public final Camera2Engine engine;
    public final VideoConfig recordSettings;
    public final int rotation;

    public EncoderPrepareAction(Camera2Engine engine, VideoConfig recordSettings, int rotation) {
        super(0);
        this.engine = engine;
        this.recordSettings = recordSettings;
        this.rotation = rotation;
    }

    @Override
    public final Object invoke() {
        Camera2Engine cameraEngine = this.engine;
        VideoConfig recordingConfig = this.recordSettings;
        int videoRotation = this.rotation;

        // Both checks keep a second recorder from being started while one is active or still being
        // prepared.
        if (cameraEngine.activeRecording == null && cameraEngine.pendingRecording == null) {
            EglCore eglCore = cameraEngine.glCore;
            // Without a GL core, or after release, nothing is started and recordingLive is
            // cleared.
            if (cameraEngine.released || eglCore == null) {
                cameraEngine.recordingLive = false;
            } else {
                // The default basis is (90 - rotation) normalised to 0..359: rotation 0 gives 90,
                // 90 gives 0 and 270 gives 180.
                int basis = (((450 - videoRotation) % 360) + 360) % 360;
                Ref.BooleanRef hlgConfig = new Ref.BooleanRef();
                hlgConfig.element = recordingConfig.hlg10;
                // hlgInstalled holds only for the direct path with a 10-bit request and a 10-bit
                // camera stream; only then is the basis taken from the sensor orientation instead.
                boolean hlgInstalled = recordingConfig.direct && recordingConfig.hlg10 && cameraEngine.hlgStream;
                CameraConfig cameraConfig = cameraEngine.selectedCamera;
                if (hlgInstalled && cameraConfig != null) {
                    if (cameraConfig.isFront) {
                        // Front sensors add the rotation and back sensors subtract it: a back
                        // sensor at 90 with rotation 270 gives 180, and a front sensor at 270 with
                        // rotation 90 gives 0.
                        basis = (cameraConfig.sensorOrientation + videoRotation) % 360;
                    } else {
                        basis = (((cameraConfig.sensorOrientation - videoRotation) % 360) + 360) % 360;
                    }
                }

                if (hlgInstalled && recordingConfig.mirrorFront && cameraConfig != null && cameraConfig.isFront) {
                    AppLog.logInfo("Camera2Engine", "10-bit compatibility mode: Mirror Selfie Videos doesn't apply, the file is unmirrored");
                }
                // A 10-bit request over an 8-bit camera stream is downgraded first, before any EGL
                // work is done.
                if (hlgConfig.element && !cameraEngine.hlgStream) {
                    hlgConfig.element = false;
                    Log.w("Camera2Engine", "10-bit recording asked for but the camera stream is 8-bit, recording 8-bit");
                    CompatHolder compatHolder = cameraEngine.statusListener;
                    if (compatHolder != null) {
                        compatHolder.reportMessage("The camera is not delivering 10-bit HLG, recording in 8-bit.");
                    }
                } else if (hlgConfig.element && !hlgInstalled) {
                    // The 10-bit encoder context is set up once; later calls reuse it if it exists.
                    boolean encoderReady = false;
                    // hdrEnabled marks that setup was attempted, and it is set before trying. A
                    // failed attempt is therefore never repeated, and later calls see a null
                    // hdrContext and downgrade.
                    if (eglCore.hdrEnabled) {
                        encoderReady = eglCore.hdrContext != null;
                    } else {
                        eglCore.hdrEnabled = true;
                        EGLDisplay display = eglCore.display;
                        String extensions = EGL14.eglQueryString(display, 12373);
                        if (extensions == null) {
                            extensions = "";
                        }
                        eglCore.hlgEnabled = StringsKt.contains(extensions, "EGL_EXT_gl_colorspace_bt2020_hlg", false);
                        EGLConfig hdrConfig = eglCore.chooseHdrConfig(true);
                        boolean recordable = true;
                        // A config from chooseHdrConfig(true) is preferred; if only
                        // chooseHdrConfig(false) succeeds, recordable is logged as false.
                        if (hdrConfig == null && (hdrConfig = eglCore.chooseHdrConfig(false)) != null) {
                            recordable = false;
                        }
                        if (hdrConfig == null) {
                            Log.w("Camera2Engine", "10-bit encoder EGL: no RGBA1010102 ES3 window config, recording stays 8-bit");
                        } else {
                            // The 10-bit context shares objects with eglCore.context and asks for
                            // an OpenGL ES 3 client.
                            EGLContext hdrContext = EGL14.eglCreateContext(display, hdrConfig, eglCore.context, new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 3, 12344}, 0);
                            if (hdrContext == null || hdrContext.equals(EGL14.EGL_NO_CONTEXT)) {
                                Log.w("Camera2Engine", "10-bit encoder EGL: shared context refused (0x" + Integer.toHexString(EGL14.eglGetError()) + "), recording stays 8-bit");
                            } else {
                                eglCore.hdrConfig = hdrConfig;
                                eglCore.hdrContext = hdrContext;
                                int redSize = eglCore.getConfigAttrib(hdrConfig, EGL14.EGL_RED_SIZE);
                                int greenSize = eglCore.getConfigAttrib(hdrConfig, EGL14.EGL_GREEN_SIZE);
                                int blueSize = eglCore.getConfigAttrib(hdrConfig, EGL14.EGL_BLUE_SIZE);
                                int alphaSize = eglCore.getConfigAttrib(hdrConfig, EGL14.EGL_ALPHA_SIZE);
                                String colourSpaceExt = eglCore.hlgEnabled ? "EGL_EXT_gl_colorspace_bt2020_hlg" : "unavailable";
                                StringBuilder builder = TextFormatter.startBuilder(redSize, greenSize, "10-bit encoder EGL: config R", " G", " B");
                                TextFormatter.appendPair(builder, blueSize, " A", alphaSize, " recordable=");
                                builder.append(recordable);
                                builder.append(" colourSpaceExt=");
                                builder.append(colourSpaceExt);
                                Log.i("Camera2Engine", builder.toString());
                                encoderReady = true;
                            }
                        }
                    }
                    // Any failure to get a 10-bit context downgrades this recording to 8-bit and
                    // tells the listener.
                    if (!encoderReady) {
                        hlgConfig.element = false;
                        CompatHolder compatHolder2 = cameraEngine.statusListener;
                        if (compatHolder2 != null) {
                            compatHolder2.reportMessage("This phone can't draw 10-bit video for the encoder, recording in 8-bit.");
                        }
                    }
                }

                VideoRecorder videoRecorder = new VideoRecorder(cameraEngine.context);
                // The recorder is stored before the thread starts, so the guard at the top sees it
                // at once; the start time passed to the task comes from System.nanoTime.
                cameraEngine.pendingRecording = videoRecorder;
                cameraEngine.recordingPaused = false;

                new Thread(new RecordOpenTask(
                        videoRecorder,
                        recordingConfig,
                        basis,
                        hlgConfig,
                        hlgInstalled,
                        System.nanoTime(),
                        cameraEngine,
                        videoRotation
                ), "C2Engine-Prepare").start();
            }
        }
        return Unit.INSTANCE;
    }
}
