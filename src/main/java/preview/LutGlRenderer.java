/*
 * Shows camera frames from a SurfaceTexture on a GLSurfaceView, using a shader that can decode
 * 10-bit HLG, blend in a monitoring transform and paint zebra stripes. On the GL thread,
 * onSurfaceCreated builds the external texture, the program and the metering buffers.
 * onSurfaceChanged records the view size and allocates three pacing slot framebuffers. Each
 * onDrawFrame runs drawPreviewFrame, which either blits the newest due slot from frameSlots or
 * calls renderPass. renderPass fits the quad to the sensor aspect and the visible band, draws it,
 * and on flagged frames also draws small offscreen copies that are read back through PBOs for
 * metering and QR scanning. Sizes, toggles and pan values sit in volatile fields that other
 * threads write, and previewRect and visibleRange rebuild the same layout for callers off the GL
 * thread.
 */
package preview;

import kotlin.jvm.functions.Function1;

import kotlin.NoWhenBranchMatchedException;

import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;
import android.view.Choreographer;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import app.camera.model.AppLog;
import app.camera.model.CameraProfile;
import app.core.Logger;
import kotlin.ranges.RangesKt;



import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;


import kotlin.Pair;

import kotlin.collections.ArraysKt;

public final class LutGlRenderer implements GLSurfaceView.Renderer {
    /**
     * System.nanoTime of the previous drawPreviewFrame call, 0 before the first; the gap to the
     * next call goes to frameTimeCallback in milliseconds.
     */
    public long lastFrameNanos;
    /** Paced frames rendered so far, for the pacing statistics. */
    public long lastPreviewTime;
    /**
     * Created lazily by startVsync while holding this object's lock, then reused on later starts.
     */
    public Handler vsyncHandler;
    public volatile SurfaceRequest surfaceRequest;
    public volatile Choreographer choreographer;
    public int oesTextureId;
    public int programId;
    public SurfaceTexture surfaceTexture;
    public int positionLocation;
    /**
     * Deadline drawPreviewFrame compares with each queued slot's due time; any slot due at or
     * before it may be shown.
     */
    public volatile long framePresentationTime;
    public int texCoordLocation;
    public int textureLocation;
    public int transformLocation;
    /**
     * Size of the slot textures at their last allocation, equal to the surface size then; the blit
     * copies exactly this rectangle.
     */
    public int slotWidth;
    public int lutEnabledLocation;
    public int slotHeight;
    public int is10BitLocation;
    /**
     * True only when every slot framebuffer reported complete; while false each frame is rendered
     * live to the screen.
     */
    public boolean slotsReady;
    public int frontFacingLocation;
    public Surface outputSurface;
    public int colourProfileLocation;
    public SurfaceTexture previewSurfaceTexture;
    public int scaleLocation;
    public int offsetYLocation;
    public int offsetXLocation;
    public int zebraEnabledLocation;
    public int zebraThresholdLocation;
    public int frameIndexLocation;
    /**
     * When set, renderPass skips the on-screen draw but still runs the metering and QR passes, so
     * scaleX, scaleY, offsetX and offsetY keep the values of the last visible draw.
     */
    public volatile boolean previewSuppressed;
    /**
     * Top edge of the visible band in view pixels; visibleRange clamps it into 0..viewHeight.
     */
    public volatile float panPosition;
    public volatile int rotationDegrees;
    public volatile boolean frontFacing;
    public volatile boolean lutEnabled;
    public volatile boolean is10Bit;
    /**
     * Written by renderPass from the frame transform and read by the layout methods: when true the
     * texture is turned a quarter turn, so sensor width and height trade places before any aspect
     * ratio is taken.
     */
    public volatile boolean sensorSwapped;
    public volatile boolean zebraEnabled;
    /** How much of the monitoring LUT is mixed over the flat image, 0 to 1. */
    public volatile float intensity = 1.0f;
    public int intensityLocation;
    /**
     * Full-frame mode makes the band the whole view height and negates the X scale for the back
     * camera.
     */
    public volatile boolean fullFrameMode;
    public Function1 previewCallback;
    public ProgressCallback meteringListener;
    public volatile boolean qrScanEnabled;
    public QrScanListener qrDecoder;
    public int meteringFbo;
    public int meteringTexture;
    public volatile float offsetX;
    public volatile float offsetY;
    /**
     * Which of the two metering PBOs (0 or 1) the next read fills; the other holds the previous
     * read.
     */
    public int meteringSlot;
    /**
     * False until one metering read has been issued, so the first metering pass only fills a PBO
     * and maps nothing.
     */
    private boolean meteringPrimed;
    public int qrFbo;
    /**
     * Incremented once per renderPass; gates metering to every third frame and QR to every
     * qrScanInterval-th frame, and moves the zebra stripes through uFrameIndex.
     */
    public int frameCounter;
    public int qrTexture;
    public int qrPbo;
    public int qrWidth;
    public int qrHeight;
    /**
     * True when qrPbo holds pixels from the previous QR pass that have not yet gone to the
     * decoder.
     */
    public boolean qrNeedsReadback;
    public long vsyncNanos;
    /**
     * Read and cleared by drawPreviewFrame; when true, the live render may also feed metering and
     * QR.
     */
    public boolean pendingFrame;
    /**
     * Receives the time between draws in milliseconds, as a Float.
     */
    public Function1 frameTimeCallback;
    public HandlerThread vsyncThread;
    public final Executor callbackExecutor;
    public WeakReference<GLSurfaceView> weakTarget;
    public volatile CameraProfile colourProfile;
    public volatile float zebraThreshold;
    /**
     * QR runs on frames whose counter is a multiple of this; values below 1 act as 1.
     */
    public volatile int qrScanInterval;
    /**
     * Handed to the QR decoder: scaleX, scaleY, offsetX, offsetY, viewWidth, viewHeight, in that
     * order.
     */
    public final float[] qrParams;
    /**
     * Quad scale and offset used by the last on-screen draw, copied into qrParams with each QR
     * frame.
     */
    public volatile float scaleX;
    public volatile float scaleY;
    /**
     * Copy of the mapped QR pixels, reused across passes and reallocated only when the byte size
     * changes.
     */
    public byte[] qrBuffer;
    /**
     * Camera buffer size set by provideSurface; until then the defaults drive the layout.
     */
    public volatile int sensorWidth;
    public volatile int sensorHeight;
    public volatile int viewWidth;
    public volatile int viewHeight;
    /** Size of the GL surface's buffer, as last reported to onSurfaceChanged; 0 before that. */
    public volatile int bufferWidth;
    public volatile int bufferHeight;
    /**
     * Bottom edge of the visible band; the Float.MAX_VALUE default clamps to the view height, so
     * there is no bottom inset until it is set.
     */
    public volatile float panTarget;
    /**
     * Texture-coordinate transform applied in the vertex shader; starts as identity.
     */
    public final float[] transformMatrix;
    /**
     * Inputs seen by the last renderPass that detected a change; -1 makes the first pass always
     * record them.
     */
    public int lastSensorWidth;
    public int lastSensorHeight;
    public int lastViewWidth;
    public int lastViewHeight;
    public int lastRotation;
    public final float[] lastTransform;
    /**
     * Scratch matrices reused every frame so renderPass allocates nothing; frameTransform ends up
     * holding the transform, times the rotation when one is set.
     */
    public final float[] frameTransform;
    public final float[] rotationMatrix;
    public final float[] tempMatrix;
    public final AtomicInteger pendingFrames;
    /**
     * Two metering PBO names, each sized 82944 bytes, that is 192 × 108 pixels × 4 RGBA bytes.
     */
    public final int[] pboIds;
    /**
     * Interleaved quad that drawQuad reads on every pass, offscreen passes included.
     */
    public final FloatBuffer quadBuffer;
    /**
     * Queue of rendered slots with due times; each read or reset of its slot count in this class
     * holds its monitor.
     */
    public final FramePacer frameSlots;
    public final AtomicBoolean configured;
    public final FrameLatchTask frameTask;
    public final AtomicBoolean vsyncStarted;
    public final IndexedRunnable frameDrawer;
    public final FrameLatchTask vsyncRunnable;
    /**
     * Slot framebuffers and their colour textures, paired by index; 0 means not allocated, and
     * slotScheduledFor values index into these arrays.
     */
    public final int[] slotFbos;
    public final int[] slotTextures;

    /**
     * Vertex stage: scales and then offsets the full-screen quad in clip space to fit and place
     * the image, while uTransform maps the texture coordinates.
     */
    private static final String simpleVertexShader = "\nattribute vec4 aPosition;\nattribute vec2 aTexCoord;\nuniform mat4 uTransform;\nuniform vec2 uScale;\nuniform float uOffsetY;\nuniform float uOffsetX;\nvarying vec2 vTexCoord;\nvoid main() {\n    gl_Position = vec4(aPosition.x * uScale.x + uOffsetX, aPosition.y * uScale.y + uOffsetY, aPosition.z, aPosition.w);\n    vTexCoord = (uTransform * vec4(aTexCoord, 0.0, 1.0)).xy;\n}";

    /**
     * Fragment stage: the HLG path goes HLG to linear BT.2020, then a matrix to linear Rec.709,
     * clamped to 0..1, then the Rec.709 curve. The zebra stripe index is (x + y + uFrameIndex/2)
     * mod 18 with integer division, so the diagonal pattern moves one pixel every two frames, and
     * pixels whose index is 0..5 get the tint.
     */
    private static final String lutFragmentShader = "\n#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES uTexture;\nuniform int uLutEnabled;\nuniform int uIs10BitMode;\nuniform int uIsFrontFacing;\nuniform int uColourProfile;\nuniform int uZebraEnabled;\nuniform float uZebraThreshold;\nuniform int uFrameIndex;\nvarying vec2 vTexCoord;\n\nfloat linearToRec709(float y) {\n    if (y < 0.018) {\n        return 4.5 * y;\n    }\n    return 1.099 * pow(max(y, 0.0001), 0.45) - 0.099;\n}\n\n// HLG Inverse OETF (Non-linear HLG to Linear) - ITU-R BT.2100 standard\nfloat hlgInverseOetf(float x) {\n    if (x <= 0.5) {\n        return (x * x) / 3.0;\n    } else {\n        float exponent = (x - 0.55991073) * 5.591739;\n        return (exp(exponent) + 0.28466892) / 12.0;\n    }\n}\n\nvoid main() {\n    vec4 src = texture2D(uTexture, vTexCoord);\n    vec3 outRgb = src.rgb;\n\n    // The value the zebras measure, held in ONE domain (display-referred Rec.709) so a single\n    // threshold means the same exposure in both capture modes. 8-bit SDR already arrives in\n    // that domain, so it needs no conversion; HLG has to be brought into it below.\n    vec3 zebraRef = src.rgb;\n\n    // The HLG decode is the only real per-pixel work in this shader, so it runs only when\n    // something actually consumes it: the monitoring LUT, the zebras, or both. Computed once\n    // and shared between them rather than once each. Note this is now SKIPPED when 10-bit is\n    // on but the LUT and zebras are both off -- previously it ran every frame regardless and\n    // the result was thrown away.\n    if (uIs10BitMode == 1 && (uLutEnabled == 1 || uZebraEnabled == 1)) {\n        // Same full HLG decode for both front and back camera.\n        mat3 bt2020ToBt709 = mat3(\n            1.6605, -0.1246, -0.0182,\n            -0.5876,  1.1329, -0.1006,\n            -0.0728, -0.0083,  1.1187\n        );\n        vec3 linear2020 = vec3(\n            hlgInverseOetf(src.r),\n            hlgInverseOetf(src.g),\n            hlgInverseOetf(src.b)\n        );\n        vec3 linear709 = clamp(bt2020ToBt709 * linear2020, 0.0, 1.0);\n        vec3 rec709 = vec3(\n            linearToRec709(linear709.r),\n            linearToRec709(linear709.g),\n            linearToRec709(linear709.b)\n        );\n\n        // Zebras always read the converted value, whatever the LUT is doing. This is the fix\n        // for the same exposure striping differently with the LUT on and off: the test used to\n        // run on whatever was being SHOWN, so the monitoring transform moved the numbers it\n        // compared against. The LUT now only decides what reaches the screen.\n        zebraRef = rec709;\n        if (uLutEnabled == 1) {\n            outRgb = rec709;\n        }\n        // LUT off: leave the flat HLG primaries/curves on screen, unchanged.\n    }\n\n    if (uZebraEnabled == 1) {\n        // Rec.709 coefficients, and only ONE set is needed: zebraRef has already been brought\n        // into Rec.709 above, so HLG is measured after its conversion rather than in BT.2020.\n        // Using BT.2020 weights here would be wrong for both modes, not right for one.\n        // The old 0.299/0.587/0.114 are Rec.601, which over-weights red and under-weights\n        // green for this signal.\n        float luma = dot(zebraRef, vec3(0.2126, 0.7152, 0.0722));\n        if (luma > uZebraThreshold) {\n            // Thinner and translucent: a 50%-duty opaque stripe covered half of every flagged\n            // area, which is what made a shot hard to judge with zebras on. 6-in-18 at 55%\n            // keeps the warning obvious while the image still reads underneath.\n            float stripe = mod(floor(gl_FragCoord.x) + floor(gl_FragCoord.y) + float(uFrameIndex / 2), 18.0);\n            if (stripe < 6.0) {\n                outRgb = mix(outRgb, vec3(1.0, 0.835, 0.31), 0.55);\n            }\n        }\n    }\n\n    gl_FragColor = vec4(outRgb, src.a);\n}";
    /**
     * Blend variant built by text replacement: it declares uLutIntensity and swaps the full
     * replacement for a mix from the flat sample to the converted value, for example 0.25 gives
     * 75% flat plus 25% converted. Only the displayed colour is blended; zebraRef is untouched. If
     * a search string is absent, String.replace leaves the source unchanged.
     */
    private static final String lutMixShader = lutFragmentShader.replace("uniform int uLutEnabled;\n", "uniform int uLutEnabled;\nuniform float uLutIntensity;\n").replace("outRgb = rec709;\n", "outRgb = mix(src.rgb, rec709, clamp(uLutIntensity, 0.0, 1.0));\n");

    /**
     * Layout defaults (1920×1080 sensor, 1080×2400 view, unit scale, identity transform) hold
     * until provideSurface and onSurfaceChanged supply real sizes.
     */
    public LutGlRenderer(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
        weakTarget = new WeakReference<>(null);
        colourProfile = CameraProfile.NATIVE;
        zebraThreshold = 0.8627451F;
        qrScanInterval = 12;
        qrParams = new float[6];
        scaleX = 1.0F;
        scaleY = 1.0F;
        qrBuffer = new byte[0];
        sensorWidth = 1920;
        sensorHeight = 1080;
        viewWidth = 1080;
        viewHeight = 2400;
        panTarget = Float.MAX_VALUE;
        float[] identity = new float[16];
        Matrix.setIdentityM(identity, 0);
        transformMatrix = identity;
        lastSensorWidth = -1;
        lastSensorHeight = -1;
        lastViewWidth = -1;
        lastViewHeight = -1;
        lastRotation = -1;
        lastTransform = new float[16];
        frameTransform = new float[16];
        rotationMatrix = new float[16];
        tempMatrix = new float[16];
        pendingFrames = new AtomicInteger(0);
        pboIds = new int[2];
        // Interleaved full-screen quad: x, y, u, v per vertex (triangle strip).
        FloatBuffer buffer = ByteBuffer.allocateDirect(64).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(new float[]{-1.0F, -1.0F, 0.0F, 0.0F, 1.0F, -1.0F, 1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 1.0F,
                1.0F, 1.0F});
        ((Buffer) buffer).position(0);
        quadBuffer = buffer;
        frameSlots = new FramePacer();
        configured = new AtomicBoolean(false);
        frameTask = new FrameLatchTask(this, 0);
        vsyncStarted = new AtomicBoolean(false);
        frameDrawer = new IndexedRunnable(1, this);
        vsyncRunnable = new FrameLatchTask(this, 1);
        slotFbos = new int[3];
        slotTextures = new int[3];
    }

    /**
     * Returns the shader name, or 0 after logging the info log and deleting the shader when
     * compilation fails; callers treat 0 as failure.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] param = new int[1];
        GLES20.glGetShaderiv(shader, 35713, param, 0);
        if (param[0] == 0) {
            String typeName = type == 35633 ? "VERT" : "FRAG";
            AppLog.logError("LutGLRenderer", "Shader compile failed (" + typeName + "): " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /**
     * Pairs the shared vertex shader with the given fragment source and returns 0 on any compile
     * or link failure. After a good link the shader objects are deleted, which under GL rules only
     * frees them once the program goes away.
     */
    public static int createProgram(String fragmentSource) {
        int vertexShader = compileShader(35633, simpleVertexShader);
        int fragmentShader = compileShader(35632, fragmentSource);
        if (vertexShader != 0 && fragmentShader != 0) {
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, vertexShader);
            GLES20.glAttachShader(program, fragmentShader);
            GLES20.glLinkProgram(program);
            int[] status = new int[1];
            GLES20.glGetProgramiv(program, 35714, status, 0);
            if (status[0] == 0) {
                AppLog.logError("LutGLRenderer", "Program link failed: " + GLES20.glGetProgramInfoLog(program));
                GLES20.glDeleteShader(vertexShader);
                GLES20.glDeleteShader(fragmentShader);
                GLES20.glDeleteProgram(program);
                return 0;
            }
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            return program;
        }
        AppLog.logError("LutGLRenderer", "Shader compilation failed.");
        return 0;
    }

    /**
     * Both attributes point into the one interleaved buffer with a 16-byte stride, and the buffer
     * position picks the first float: 0 for x, y and 2 for u, v. The caller must have bound the
     * program and set its uniforms first.
     */
    public final void drawQuad() {
        FloatBuffer buffer = this.quadBuffer;
        ((Buffer) buffer).position(0);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(positionLocation, 2, 5126, false, 16, this.quadBuffer);
        ((Buffer) buffer).position(2);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, 5126, false, 16, this.quadBuffer);
        // Four vertices as a triangle strip cover the quad; the attribute arrays are turned off
        // again afterwards.
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(texCoordLocation);
    }

    // Shrinks the preview so it fits inside the visible vertical band on tall portrait screens.
    public final float visibleBandScale() {
        float width = viewWidth;
        float height = viewHeight;
        float scale = 1.0F;
        // Zero width, landscape or square views, and full-frame mode all keep the scale at 1.
        if (!(width <= 0.0F) && !(height <= width) && !fullFrameMode) {
            if (height / width >= 1.6F) {
                return 1.0F;
            }
            float sensorW;
            int sensorH;
            if (sensorSwapped) {
                sensorW = sensorHeight;
                sensorH = sensorWidth;
            } else {
                sensorW = sensorWidth;
                sensorH = sensorHeight;
            }
            float sensorAspect = sensorW / sensorH;
            if (sensorAspect <= 0.0F) {
                return 1.0F;
            }
            // When the view is narrower than the image, the fitted image is width-limited, so its
            // height is width / aspect; otherwise it fills the view height.
            if (!(width / height > sensorAspect)) {
                height = width / sensorAspect;
            }
            Pair range = visibleRange();
            float top = ((Number) range.getFirst()).floatValue();
            float band = ((Number) range.getSecond()).floatValue() - top;
            // A band that is empty, or already tall enough, leaves the scale at 1.
            if (band > 0.0F && height > band) {
                scale = band / height;
            }
        }
        return scale;
    }

    /**
     * Must run before frames are expected: it records the requested resolution as the sensor size
     * that the layout uses.
     */
    public final void provideSurface(SurfaceRequest request, SurfaceTexture texture) {
        sensorWidth = request.getResolution().getWidth();
        sensorHeight = request.getResolution().getHeight();
        // The SurfaceTexture buffer size must match the requested resolution, or the camera may
        // deliver a different size.
        texture.setDefaultBufferSize(sensorWidth, sensorHeight);
        Surface surface = new Surface(texture);
        // SurfaceReleaser receives the request's result callback on callbackExecutor.
        request.provideSurface(surface, callbackExecutor, new SurfaceReleaser(surface));
    }

    // On-screen rectangle, in view pixels, covered by the camera preview.
    public final RectF previewRect() {
        float sensorW;
        int sensorH;
        if (sensorSwapped) {
            sensorW = sensorHeight;
            sensorH = sensorWidth;
        } else {
            sensorW = sensorWidth;
            sensorH = sensorHeight;
        }
        float sensorAspect = sensorW / sensorH;
        float width = viewWidth;
        float height = viewHeight;
        float insetShift = 0.0F;
        // Zero or negative view sizes give an empty rect, which renderPass then treats as no
        // vertical offset.
        if (!(width <= 0.0F) && !(height <= 0.0F)) {
            float viewAspect = width / height;
            boolean nearFourThree = false;
            boolean portrait = height > width;
            float wideAspect;
            if (portrait) {
                wideAspect = 0.5625F;
            } else {
                wideAspect = 1.7777778F;
            }
            // A sensor within 0.05 of 4:3, in the view's orientation, counts as 4:3 for the
            // alignment below.
            if (Math.abs(sensorAspect - (portrait ? 0.75F : 1.3333334F)) < 0.05F) {
                nearFourThree = true;
            }
            float drawWidth;
            float drawHeight;
            if (viewAspect > sensorAspect) {
                drawWidth = sensorAspect * height;
                drawHeight = height;
            } else {
                drawHeight = width / sensorAspect;
                drawWidth = width;
            }
            float scale = visibleBandScale();
            // In the band-scaled case the rect spans the whole band vertically and centres the
            // shrunk width horizontally.
            if (portrait && scale < 1.0F) {
                float scaledWidth = drawWidth * scale;
                Pair range = visibleRange();
                float top = ((Number) range.getFirst()).floatValue();
                float bottom = ((Number) range.getSecond()).floatValue();
                float left = (width - scaledWidth) / 2.0F;
                return new RectF(left, top, scaledWidth + left, bottom);
            }
            float left;
            float top;
            if (portrait) {
                left = (width - drawWidth) / 2.0F;
                // For 4:3 in a portrait view taller than 16:9, a 16:9-tall box is centred and the
                // image sits at its top. Example: 1080×2400 gives a box of 1080/0.5625 = 1920, so
                // top = 240, where centring the 1440-tall image would give 480.
                float centeredTop = (nearFourThree && viewAspect < wideAspect
                        ? height - (viewAspect < wideAspect ? width / wideAspect : height)
                        : height - drawHeight) / 2.0F;
                // insetShift moves the image centre to the band centre. Example: a band of
                // 400..2200 in a 2400 view gives (2400 − 400 − 2200)/2 = −100, so top moves from
                // 240 to 340 and the centre lands at 1300, the band's midpoint.
                if (!fullFrameMode) {
                    float bandWidth = viewWidth;
                    float bandHeight = viewHeight;
                    float bandTop = panPosition;
                    float bandBottom = panTarget;
                    if (!(bandWidth <= 0.0F) && !(bandHeight <= bandWidth)) {
                        float clampedTop = RangesKt.coerceIn(bandTop, 0.0F, bandHeight);
                        float clampedBottom = RangesKt.coerceIn(bandBottom, clampedTop, bandHeight);
                        if (!(clampedBottom - clampedTop <= 0.0F)) {
                            insetShift = (bandHeight - clampedTop - clampedBottom) / 2.0F;
                        }
                    }
                }
                top = centeredTop - insetShift;
                Pair range = visibleRange();
                float rangeTop = ((Number) range.getFirst()).floatValue();
                float rangeBottom = ((Number) range.getSecond()).floatValue();
                // The top is clamped inside the band only when the image fits in it; a taller
                // image keeps its shifted position.
                if (drawHeight <= rangeBottom - rangeTop) {
                    top = RangesKt.coerceIn(top, rangeTop, rangeBottom - drawHeight);
                }
            } else {
                // Landscape counterpart: 4:3 in a view wider than 16:9 aligns the image's left
                // edge with a centred 16:9 box. Example: for 2400×1080 the box is 1920 wide, so
                // left = 240.
                left = (nearFourThree && viewAspect > wideAspect
                        ? width - (viewAspect > wideAspect ? wideAspect * height : width)
                        : width - drawWidth) / 2.0F;
                top = (height - drawHeight) / 2.0F;
            }
            return new RectF(left, top, drawWidth + left, drawHeight + top);
        }
        return new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    }

    /**
     * Recomputes from the current fields on each call, so callers see the layout after their
     * latest field writes.
     */
    public final RectF getPreviewRect() {
        return previewRect();
    }

    /**
     * Called on the GL thread once per onDrawFrame; it reports frame timing, then shows a paced
     * slot or renders live.
     */
    public final void drawPreviewFrame() {
        long frameTimeNanos = System.nanoTime();
        long previousNanos = this.lastFrameNanos;
        if (previousNanos != 0L) {
            Function1 resultCallback = this.frameTimeCallback;
            if (resultCallback != null) {
                resultCallback.invoke((frameTimeNanos - previousNanos) / 1E06F);
            }
        }
        this.lastFrameNanos = frameTimeNanos;
        // With no SurfaceTexture, because setup failed, the screen is just cleared each frame.
        if (this.surfaceTexture == null) {
            GLES20.glClear(16384);
            return;
        }
        int targetSlot = -1;
        if (this.slotsReady) {
            FramePacer pacer = this.frameSlots;
            long targetPresentationTime = this.framePresentationTime;
            synchronized (pacer) {
                // Find the newest queued slot that is already due; older due slots are dropped.
                int maxIndex = -1;
                int nextIndex;
                while (true) {
                    nextIndex = maxIndex + 1;
                    // The scan stops at the first slot not yet due. Example: due times [100, 200,
                    // 300] with a deadline of 250 give maxIndex 1, so slot entry 1 is shown, the
                    // one older entry counts as a repeat, and two entries are consumed.
                    if (nextIndex >= pacer.slotCount || pacer.slotDue[nextIndex] > targetPresentationTime) {
                        break;
                    }
                    maxIndex = nextIndex;
                }
                if (maxIndex >= 0) {
                    targetSlot = pacer.slotScheduledFor[maxIndex];
                    pacer.repeatCount += (long) maxIndex;
                    pacer.dropSlots(nextIndex);
                }
            }
        }
        // Slot textures match the surface size, so this is a one-to-one blit of colour only, with
        // nearest filtering, into the default framebuffer.
        if (targetSlot >= 0) {
            Trace.beginSection("PreviewShowSlot");
            GLES20.glBindFramebuffer(36008, this.slotFbos[targetSlot]);
            GLES20.glBindFramebuffer(36009, 0);
            int width = this.slotWidth;
            int height = this.slotHeight;
            GLES30.glBlitFramebuffer(0, 0, width, height, 0, 0, width, height, 16384, 9728);
            // Rebinds the combined framebuffer target so later GL work starts from the default
            // framebuffer.
            GLES20.glBindFramebuffer(36160, 0);
            Trace.endSection();
            return;
        }
        FramePacer pacer = this.frameSlots;
        synchronized (pacer) {
            // No due slot: the queue is emptied and the current camera image is rendered directly
            // to the screen.
            pacer.slotCount = 0;
        }
        boolean sampleMetering = this.pendingFrame;
        this.pendingFrame = false;
        renderPass(0, sampleMetering);
    }

    public final void renderPass(int targetFbo, boolean sampleMetering) {
        ByteBuffer mapped = null;
        // Inputs are recorded only when the sensor size, view size, rotation or transform changes
        // from the last recorded pass.
        if (sensorWidth != lastSensorWidth || sensorHeight != lastSensorHeight || viewWidth != lastViewWidth
                || viewHeight != lastViewHeight || rotationDegrees != lastRotation
                || !Arrays.equals(transformMatrix, lastTransform)) {
            lastSensorWidth = sensorWidth;
            lastSensorHeight = sensorHeight;
            lastViewWidth = viewWidth;
            lastViewHeight = viewHeight;
            lastRotation = rotationDegrees;
            System.arraycopy(transformMatrix, 0, lastTransform, 0, 16);
            ArraysKt.joinToString(transformMatrix, ", ", "", "", -1, "...", null);
        }
        float[] frameTransform = this.frameTransform;
        System.arraycopy(transformMatrix, 0, frameTransform, 0, 16);
        int rotation = this.rotationDegrees;
        // The rotation runs about the texture centre, (0.5, 0.5), and is applied after the
        // stream's own transform; the angle is negated to turn the image by rotationDegrees.
        if (rotation != 0) {
            // Rotate texture coordinates around the texture centre.
            float[] rotationMatrix = this.rotationMatrix;
            Matrix.setIdentityM(rotationMatrix, 0);
            Matrix.translateM(rotationMatrix, 0, 0.5F, 0.5F, 0.0F);
            Matrix.rotateM(rotationMatrix, 0, -(float) rotation, 0.0F, 0.0F, 1.0F);
            Matrix.translateM(rotationMatrix, 0, -0.5F, -0.5F, 0.0F);
            float[] tempMatrix = this.tempMatrix;
            Matrix.multiplyMM(tempMatrix, 0, transformMatrix, 0, rotationMatrix, 0);
            System.arraycopy(tempMatrix, 0, frameTransform, 0, 16);
        }
        boolean mirror = fullFrameMode && !frontFacing;
        // In this column-major matrix, element 1 is how much texture x feeds y; when it outweighs
        // element 0 the image is turned a quarter turn. Example: a 90° rotation gives roughly |1|
        // against 0, so the value is true.
        sensorSwapped = Math.abs(frameTransform[1]) > Math.abs(frameTransform[0]);
        float sensorW;
        int sensorH;
        if (sensorSwapped) {
            sensorW = sensorHeight;
            sensorH = sensorWidth;
        } else {
            sensorW = sensorWidth;
            sensorH = sensorHeight;
        }
        float sensorAspect = sensorW / sensorH;
        float viewAspect = (float) viewWidth / viewHeight;
        float fitX;
        float fitY;
        // Fit inside the view: the clip-space quad spans ±1, so the image axis that would overflow
        // is shrunk. Example: view aspect 0.45 against 0.5625 gives fitY = 0.8, that is 1920 of
        // 2400 pixels.
        if (viewAspect > sensorAspect) {
            fitX = sensorAspect / viewAspect;
            fitY = 1.0F;
        } else {
            fitY = viewAspect / sensorAspect;
            fitX = 1.0F;
        }
        // Negating X mirrors the image horizontally.
        float signedFitX = mirror ? -fitX : fitX;
        float bandScale = visibleBandScale();
        float quadScaleX = signedFitX * bandScale;
        float quadScaleY = fitY * bandScale;
        boolean portrait = viewHeight > viewWidth;
        float wideAspect = portrait ? 0.5625F : 1.7777778F;
        float quadOffsetY;
        float quadOffsetX;
        // Portrait moves the quad to the centre of previewRect in clip space. Example: a centre at
        // y = 1300 in a 2400 view gives 1 − 2600/2400 ≈ −0.083.
        if (portrait) {
            RectF rect = previewRect();
            if (rect.height() > 0.0F) {
                quadOffsetY = 1.0F - rect.centerY() * 2.0F / viewHeight;
                quadOffsetX = 0.0F;
            } else {
                quadOffsetY = 0.0F;
                quadOffsetX = 0.0F;
            }
        } else if (Math.abs(sensorAspect - 1.3333334F) < 0.05F && viewAspect > wideAspect) {
            quadOffsetX = 1.3333334F / viewAspect - 1.7777778F / viewAspect;
            quadOffsetY = 0.0F;
        } else {
            quadOffsetY = 0.0F;
            quadOffsetX = 0.0F;
        }
        GLES20.glUseProgram(programId);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, oesTextureId);
        GLES20.glUniform1i(textureLocation, 0);
        GLES20.glUniformMatrix4fv(transformLocation, 1, false, frameTransform, 0);
        GLES20.glUniform1i(is10BitLocation, is10Bit ? 1 : 0);
        GLES20.glUniform1i(frontFacingLocation, frontFacing ? 1 : 0);
        int profileLocation = colourProfileLocation;
        int profileIndex;
        // Folds the colour profile ordinals into four shader indices; an ordinal outside 0..8
        // throws.
        switch (this.colourProfile.ordinal()) {
            case 0:
            case 4:
            case 6:
                profileIndex = 0;
                break;
            case 1:
            case 2:
            case 3:
                profileIndex = 1;
                break;
            case 5:
            case 7:
                profileIndex = 2;
                break;
            case 8:
                profileIndex = 3;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        GLES20.glUniform1i(profileLocation, profileIndex);
        GLES20.glUniform1i(frameIndexLocation, this.frameCounter);
        if (!previewSuppressed) {
            GLES20.glBindFramebuffer(36160, targetFbo);
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            GLES20.glClear(16384);
            GLES20.glUniform2f(scaleLocation, quadScaleX, quadScaleY);
            GLES20.glUniform1f(offsetYLocation, quadOffsetY);
            GLES20.glUniform1f(offsetXLocation, quadOffsetX);
            // Stores the geometry actually drawn so the QR decoder can relate scan pixels to the
            // screen.
            this.scaleX = quadScaleX;
            scaleY = quadScaleY;
            offsetX = quadOffsetX;
            offsetY = quadOffsetY;
            GLES20.glUniform1i(lutEnabledLocation, this.lutEnabled ? 1 : 0);
            GLES20.glUniform1f(intensityLocation, this.intensity);
            GLES20.glUniform1i(zebraEnabledLocation, this.zebraEnabled ? 1 : 0);
            GLES20.glUniform1f(zebraThresholdLocation, zebraThreshold);
            Pair range = visibleRange();
            float top = ((Number) range.getFirst()).floatValue();
            float bottom = ((Number) range.getSecond()).floatValue();
            // The scissor is used only when the band leaves part of the view uncovered.
            boolean clipToBand = (top > 0.0F) || (bottom < viewHeight);
            if (clipToBand) {
                GLES20.glEnable(3089);
                // Scissor y counts from the bottom of the window. Example: a band of 400..2200 in
                // a 2400 view gives y = 200 and height 1800.
                GLES20.glScissor(0, (int) (viewHeight - bottom), viewWidth, (int) (bottom - top));
            }
            drawQuad();
            if (clipToBand) {
                GLES20.glDisable(3089);
            }
        }
        // Metering renders the whole frame into a 192×108 target, unscaled and with the LUT and
        // zebras off, so it samples the flat signal.
        if (sampleMetering && this.frameCounter % 3 == 0) {
            GLES20.glBindFramebuffer(36160, meteringFbo);
            GLES20.glViewport(0, 0, 192, 108);
            GLES20.glClear(16384);
            GLES20.glUniform2f(scaleLocation, 1.0F, 1.0F);
            GLES20.glUniform1f(offsetYLocation, 0.0F);
            GLES20.glUniform1f(offsetXLocation, 0.0F);
            GLES20.glUniform1i(lutEnabledLocation, 0);
            GLES20.glUniform1i(zebraEnabledLocation, 0);
            drawQuad();
            // Double-buffered PBOs: read this frame into one, map the one filled last time.
            int writeSlot = this.meteringSlot;
            int readSlot = 1 - writeSlot;
            GLES20.glBindBuffer(35051, pboIds[writeSlot]);
            // With a pixel-pack buffer bound, the read goes into the PBO at offset 0 instead of
            // client memory, so it need not wait for the GPU here.
            GLES30.glReadPixels(0, 0, 192, 108, 6408, 5121, 0);
            if (this.meteringPrimed) {
                GLES20.glBindBuffer(35051, pboIds[readSlot]);
                Trace.beginSection("PreviewMeteringMap");
                // Maps the PBO filled on the previous metering pass for reading, so the listener
                // always sees data one metering pass old.
                Buffer mappedBuffer = GLES30.glMapBufferRange(35051, 0, 82944, 1);
                if (mappedBuffer instanceof ByteBuffer) {
                    mapped = (ByteBuffer) mappedBuffer;
                }
                Trace.endSection();
                if (mapped != null) {
                    Trace.beginSection("PreviewMetering");
                    try {
                        ProgressCallback listener = this.meteringListener;
                        if (listener != null) {
                            // The buffer is unmapped right after this call, so the listener must
                            // copy anything it needs before returning.
                            listener.onMeteringFrame(mapped, 192, 108);
                        }
                    } finally {
                        Trace.endSection();
                    }
                }
                GLES30.glUnmapBuffer(35051);
            }
            GLES20.glBindBuffer(35051, 0);
            GLES20.glBindFramebuffer(36160, 0);
            // The two PBOs trade roles each metering pass.
            this.meteringSlot = readSlot;
            this.meteringPrimed = true;
        }
        if (sampleMetering && qrScanEnabled) {
            int counter = this.frameCounter;
            int interval = qrScanInterval;
            // An interval of zero or less runs QR on every frame that has sampleMetering set.
            if (counter % (interval < 1 ? 1 : interval) == 0) {
                try {
                    runQrScan();
                } catch (Throwable e) {
                    Logger.log("QR scan pass failed: ", e.getMessage(), "LutGLRenderer");
                    qrScanEnabled = false;
                }
            }
        }
        // Increments even when the screen draw was skipped, so the metering and QR cadence counts
        // every render pass.
        this.frameCounter++;
    }

    /**
     * Draws the current frame into a 960-wide target, then reads it into a PBO; the pixels reach
     * the decoder on the next QR pass, just before that pass overwrites them.
     */
    public final void runQrScan() {
        int qrScanW = 960;
        int height = sensorHeight;
        long scaledHeight = (height < 1 ? 1 : height) * 960L;
        int width = sensorWidth;
        // Height keeps the raw sensor aspect at 960 wide, clamped to 320..1920 and rounded down to
        // even. Example: 1920×1080 gives 1080 × 960/1920 = 540.
        int qrScanH = RangesKt.coerceIn((int) (scaledHeight / (width < 1 ? 1 : width)), 320, 1920) & ~1;
        // Target, texture and PBO are rebuilt on first use or when the scan size changes.
        if (this.qrFbo == 0 || 960 != this.qrWidth || qrScanH != this.qrHeight) {
            if (this.qrFbo != 0) {
                int[] fbo = {this.qrFbo};
                GLES20.glDeleteFramebuffers(1, fbo, 0);
            }
            if (this.qrTexture != 0) {
                int[] tex = {this.qrTexture};
                GLES20.glDeleteTextures(1, tex, 0);
            }
            if (this.qrPbo != 0) {
                int[] pbo = {this.qrPbo};
                GLES20.glDeleteBuffers(1, pbo, 0);
            }
            this.qrFbo = 0;
            this.qrTexture = 0;
            this.qrPbo = 0;
            // Any readback pending in the old PBO is discarded with it.
            this.qrNeedsReadback = false;
            int[] tex2 = new int[1];
            GLES20.glGenTextures(1, tex2, 0);
            this.qrTexture = tex2[0];
            GLES20.glBindTexture(3553, this.qrTexture);
            GLES20.glTexImage2D(3553, 0, 6408, 960, qrScanH, 0, 6408, 5121, null);
            GLES20.glTexParameteri(3553, 10241, 9729);
            GLES20.glTexParameteri(3553, 10240, 9729);
            GLES20.glBindTexture(3553, 0);
            int[] fbo2 = new int[1];
            GLES20.glGenFramebuffers(1, fbo2, 0);
            this.qrFbo = fbo2[0];
            GLES20.glBindFramebuffer(36160, this.qrFbo);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.qrTexture, 0);
            int[] pbo2 = new int[1];
            GLES20.glGenBuffers(1, pbo2, 0);
            this.qrPbo = pbo2[0];
            GLES20.glBindBuffer(35051, this.qrPbo);
            int qrByteSize = qrScanW * qrScanH * 4;
            // Stream-read usage: the GPU writes this buffer and the CPU reads it back each pass.
            GLES20.glBufferData(35051, qrByteSize, null, 35041);
            GLES20.glBindBuffer(35051, 0);
            this.qrWidth = qrScanW;
            this.qrHeight = qrScanH;
            this.qrNeedsReadback = false;
        }
        // The pixels read back on the previous pass are handed to the decoder before a new read.
        if (this.qrNeedsReadback) {
            GLES20.glBindBuffer(35051, this.qrPbo);
            int size = qrScanW * qrScanH * 4;
            Buffer mapped = GLES30.glMapBufferRange(35051, 0, size, 1);
            ByteBuffer mapped2;
            if (mapped instanceof ByteBuffer) {
                mapped2 = (ByteBuffer) mapped;
            } else {
                mapped2 = null;
            }
            if (mapped2 != null) {
                // The array is replaced only when the size changes, so steady scanning reuses one
                // buffer.
                if (this.qrBuffer.length != size) {
                    this.qrBuffer = new byte[size];
                }
                mapped2.get(this.qrBuffer);
                GLES30.glUnmapBuffer(35051);
                // Geometry is sampled at decode time, one pass after the pixels were drawn.
                float[] fArr = this.qrParams;
                fArr[0] = this.scaleX;
                fArr[1] = this.scaleY;
                fArr[2] = this.offsetX;
                fArr[3] = this.offsetY;
                fArr[4] = this.viewWidth;
                fArr[5] = this.viewHeight;
                QrScanListener qrScanListener = this.qrDecoder;
                if (qrScanListener != null) {
                    qrScanListener.scan(this.qrBuffer, qrScanW, qrScanH, this.frontFacing, fArr);
                }
            }
            GLES20.glBindBuffer(35051, 0);
            this.qrNeedsReadback = false;
        }
        GLES20.glBindFramebuffer(36160, this.qrFbo);
        GLES20.glViewport(0, 0, qrScanW, qrScanH);
        GLES20.glClear(16384);
        GLES20.glUniform2f(this.scaleLocation, 1.0f, 1.0f);
        GLES20.glUniform1f(this.offsetYLocation, 0.0f);
        GLES20.glUniform1f(this.offsetXLocation, 0.0f);
        GLES20.glUniform1i(this.lutEnabledLocation, 0);
        GLES20.glUniform1i(this.zebraEnabledLocation, 0);
        drawQuad();
        GLES20.glBindBuffer(35051, this.qrPbo);
        // Asynchronous read into qrPbo; it is mapped at the start of the next QR pass.
        GLES30.glReadPixels(0, 0, qrScanW, qrScanH, 6408, 5121, 0);
        GLES20.glBindBuffer(35051, 0);
        GLES20.glBindFramebuffer(36160, 0);
        this.qrNeedsReadback = true;
    }

    /**
     * The compare-and-set lets only one caller start the vsync loop; the handler thread is made
     * once and kept across restarts.
     */
    public final void startVsync() {
        if (!this.vsyncStarted.compareAndSet(false, true)) {
            return;
        }
        Handler handlerToPost;
        synchronized (this) {
            handlerToPost = this.vsyncHandler;
            if (handlerToPost == null) {
                HandlerThread handlerThread = new HandlerThread("PreviewVsync", -4);
                handlerThread.start();
                this.vsyncThread = handlerThread;
                handlerToPost = new Handler(handlerThread.getLooper());
                this.vsyncHandler = handlerToPost;
            }
        }
        // If the post fails, the flag is cleared so a later call can try again.
        if (!handlerToPost.post(this.vsyncRunnable)) {
            this.vsyncStarted.set(false);
        }
    }

    /**
     * Resets priming, then creates a 192×108 RGBA target with nearest filtering, its framebuffer,
     * and the two PBOs. A GL failure is logged rather than thrown, leaving rendering itself
     * unaffected.
     */
    public final void setupMeteringBuffers() {
        this.meteringPrimed = false;
        try {
            int[] fbo = new int[1];
            GLES20.glGenTextures(1, fbo, 0);
            this.meteringTexture = fbo[0];
            GLES20.glBindTexture(3553, this.meteringTexture);
            GLES20.glTexImage2D(3553, 0, 6408, 192, 108, 0, 6408, 5121, null);
            GLES20.glTexParameteri(3553, 10241, 9728);
            GLES20.glTexParameteri(3553, 10240, 9728);
            GLES20.glBindTexture(3553, 0);
            int[] fbo2 = new int[1];
            GLES20.glGenFramebuffers(1, fbo2, 0);
            this.meteringFbo = fbo2[0];
            GLES20.glBindFramebuffer(36160, this.meteringFbo);
            GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.meteringTexture, 0);
            GLES20.glBindFramebuffer(36160, 0);
            int[] pbos = this.pboIds;
            GLES20.glGenBuffers(pbos.length, pbos, 0);
            for (int pboId : pbos) {
                GLES20.glBindBuffer(35051, pboId);
                GLES20.glBufferData(35051, 82944, null, 35041);
            }
            GLES20.glBindBuffer(35051, 0);
        } catch (Throwable ex) {
            Logger.log("setupFboAndPbos failed (non-fatal): ", ex.getMessage(), "LutGLRenderer");
        }
    }

    // Vertical band (top, bottom) in view pixels the preview may occupy.
    public final Pair visibleRange() {
        float height = viewHeight;
        if (!fullFrameMode && viewHeight > viewWidth) {
            float top = RangesKt.coerceIn(panPosition, 0.0F, height);
            Float start = top;
            // The bottom is clamped to be at least the top, so the band never has negative height.
            Float end = RangesKt.coerceIn(panTarget, top, height);
            return new Pair(start, end);
        }
        Float start = 0.0F;
        Float end = height;
        return new Pair(start, end);
    }

    /**
     * Recomputed on each call from the current fields.
     */
    public final Pair getVisibleRange() {
        return visibleRange();
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        try {
            drawPreviewFrame();
        } catch (Exception e) {
            AppLog.logErrorThrowable("LutGLRenderer", "onDrawFrame failed, skipping this frame", e);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        viewWidth = width;
        viewHeight = height;
        bufferWidth = width;
        bufferHeight = height;
        if (!slotsReady || width != slotWidth || height != slotHeight) {
            FramePacer pacer = this.frameSlots;
            synchronized (pacer) {
                // The queue is emptied before the textures go, so no stale slot index can reach
                // the blit.
                pacer.slotCount = 0;
            }
            int[] fbos = slotFbos;
            int[] textures = slotTextures;
            // fbos and textures are the slot arrays themselves, so zeroing them marks the slots as
            // unallocated.
            if (fbos[0] != 0) {
                GLES20.glDeleteFramebuffers(fbos.length, fbos, 0);
                GLES20.glDeleteTextures(textures.length, textures, 0);
                ArraysKt.fill(slotFbos, 0, 0, slotFbos.length);
                ArraysKt.fill(slotTextures, 0, 0, slotTextures.length);
            }
            slotsReady = false;
            if (width > 0 && height > 0) {
                try {
                    GLES20.glGenTextures(textures.length, textures, 0);
                    GLES20.glGenFramebuffers(fbos.length, fbos, 0);
                    int count = textures.length;
                    boolean complete = true;
                    for (int index = 0; index < count; index++) {
                        GLES20.glBindTexture(3553, textures[index]);
                        // Immutable single-level RGBA8 storage at the full surface size, so the
                        // blit needs no scaling.
                        GLES30.glTexStorage2D(3553, 1, 32856, width, height);
                        GLES20.glBindFramebuffer(36160, fbos[index]);
                        GLES20.glFramebufferTexture2D(36160, 36064, 3553, textures[index], 0);
                        // Any slot that is not framebuffer-complete makes the whole set unusable
                        // for pacing.
                        if (GLES20.glCheckFramebufferStatus(36160) != 36053) {
                            complete = false;
                        }
                        // Each slot starts opaque black, so showing one before it is rendered
                        // gives black rather than undefined memory.
                        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
                        GLES20.glClear(16384);
                    }
                    GLES20.glBindTexture(3553, 0);
                    GLES20.glBindFramebuffer(36160, 0);
                    slotWidth = width;
                    slotHeight = height;
                    slotsReady = complete;
                    if (!complete) {
                        AppLog.logWarning("LutGLRenderer", "Preview slots incomplete; preview drawn on arrival, unpaced");
                    }
                } catch (Throwable e) {
                    // On any failure slotsReady stays false and frames are drawn live.
                    AppLog.logWarning("LutGLRenderer",
                            "Preview slots failed (" + e.getMessage() + "); preview drawn on arrival, unpaced");
                    GLES20.glBindFramebuffer(36160, 0);
                }
            }
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        try {
            // Raises the GL thread's priority if allowed; on failure it keeps running at default
            // priority.
            android.os.Process.setThreadPriority(-4);
        } catch (Exception e) {
            // Best effort only; rendering works at the default priority.
        }
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        try {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            oesTextureId = textures[0];
            GLES20.glBindTexture(36197, oesTextureId);
            // External camera texture with linear filtering and clamp-to-edge wrapping on both
            // axes.
            GLES20.glTexParameteri(36197, 10241, 9729);
            GLES20.glTexParameteri(36197, 10240, 9729);
            GLES20.glTexParameteri(36197, 10242, 33071);
            GLES20.glTexParameteri(36197, 10243, 33071);
            SurfaceTexture texture = new SurfaceTexture(oesTextureId);
            surfaceTexture = texture;
            // Slots queued for the previous context are cleared before frames from the new texture
            // arrive.
            frameSlots.clearAll();
            // With a null handler, SurfaceTexture may invoke the listener on an arbitrary thread,
            // so FrameListener must not assume the GL thread.
            texture.setOnFrameAvailableListener(new FrameListener(1, this), null);
            // The base shader is compiled first as a check; the blend variant replaces it only
            // when it also links, and otherwise the base program stays.
            programId = createProgram(lutFragmentShader);
            int mixProgramId = programId != 0 ? createProgram(lutMixShader) : 0;
            if (mixProgramId != 0) {
                GLES20.glDeleteProgram(programId);
                programId = mixProgramId;
            }
            // The passthrough program shows the camera image with no HLG decode, LUT or zebras.
            if (programId == 0) {
                AppLog.logWarning("LutGLRenderer", "Main shader failed to compile; falling back to Passthrough shader");
                programId = createProgram("\n#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nuniform samplerExternalOES uTexture;\nvarying vec2 vTexCoord;\nvoid main() {\n    gl_FragColor = texture2D(uTexture, vTexCoord);\n}");
            }
            int program = programId;
            // Uniforms missing from the chosen program get location −1, and GL silently ignores
            // uniform writes to −1, so renderPass runs unchanged on the passthrough program.
            if (program != 0) {
                positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
                texCoordLocation = GLES20.glGetAttribLocation(programId, "aTexCoord");
                textureLocation = GLES20.glGetUniformLocation(programId, "uTexture");
                transformLocation = GLES20.glGetUniformLocation(programId, "uTransform");
                lutEnabledLocation = GLES20.glGetUniformLocation(programId, "uLutEnabled");
                is10BitLocation = GLES20.glGetUniformLocation(programId, "uIs10BitMode");
                frontFacingLocation = GLES20.glGetUniformLocation(programId, "uIsFrontFacing");
                colourProfileLocation = GLES20.glGetUniformLocation(programId, "uColourProfile");
                scaleLocation = GLES20.glGetUniformLocation(programId, "uScale");
                offsetYLocation = GLES20.glGetUniformLocation(programId, "uOffsetY");
                offsetXLocation = GLES20.glGetUniformLocation(programId, "uOffsetX");
                zebraEnabledLocation = GLES20.glGetUniformLocation(programId, "uZebraEnabled");
                zebraThresholdLocation = GLES20.glGetUniformLocation(programId, "uZebraThreshold");
                frameIndexLocation = GLES20.glGetUniformLocation(programId, "uFrameIndex");
                intensityLocation = GLES20.glGetUniformLocation(programId, "uLutIntensity");
            }
            qrFbo = 0;
            qrTexture = 0;
            qrPbo = 0;
            qrNeedsReadback = false;
            ArraysKt.fill(slotFbos, 0, 0, slotFbos.length);
            ArraysKt.fill(slotTextures, 0, 0, slotTextures.length);
            slotsReady = false;
            // Metering buffers are rebuilt for the new context and the first metering pass starts
            // unprimed.
            setupMeteringBuffers();
        } catch (Exception e) {
            AppLog.logError("LutGLRenderer", "onSurfaceCreated error: " + e.getMessage());
        } finally {
            // The texture is posted to the main thread even when setup threw partway, as long as
            // the SurfaceTexture was created.
            SurfaceTexture texture = surfaceTexture;
            if (texture != null) {
                new Handler(Looper.getMainLooper()).post(new SurfaceTask(this, 22, texture));
            }
        }
    }
}
