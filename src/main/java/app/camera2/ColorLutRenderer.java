/*
 * Renders camera frames from an external GL texture into an offscreen target, then composites
 * offscreen targets onto the default framebuffer. applyColorLut samples the frame through a
 * texture matrix and, when a color matrix is given and the LUT program exists, applies that 3x3
 * matrix together with a per-channel curve texture. It then draws either a zoom-cropped
 * full-screen quad or a grid mesh whose texture coordinates come from caller data. It records the
 * mirror state and readiness that renderTransition later reads when it rotates, center-crops and
 * blends targets onto the screen. Program, texture and target handles live in public fields that
 * other code assigns, and release frees them all and zeroes them.
 */
package app.camera2;

import android.opengl.GLES20;

import kotlin.collections.ArraysKt;
import app.core.FloatBuffers;
import kotlin.ranges.RangesKt;
import app.core.Matrix3Ops;
import app.core.TransitionMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.ranges.IntProgression;
import common.TextFormatter;
import kotlin.Triple;
import kotlin.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public final class ColorLutRenderer {
    /**
     * Camera frame texture, bound as an external texture (36197) in applyColorLut; release deletes
     * it and sets it to 0.
     */
    public int externalTexture;
    /**
     * Mirror flag that renderTransition uses for any source target other than mainTarget.
     */
    public boolean flipDefault;
    /**
     * Optional per-channel curves, indexed 0 to 2 for red, green and blue, each an interleaved
     * array of (x, y) points; a channel with fewer than 4 floats, or no channel at all, falls back
     * to the sRGB formulas.
     */
    public float[][] lutCurves;
    /**
     * Set once the curve texture has been filled; while it is true, later frames skip rebuilding
     * the texture, so changing lutCurves has no effect until release clears it.
     */
    public boolean lutUploaded;
    /**
     * Mirror state of the last applyColorLut call; renderTransition applies it to mainTarget.
     */
    public boolean flipped;
    public FloatBuffer meshPositions;
    public FloatBuffer meshTexCoords;
    public ShortBuffer meshIndices;
    /**
     * Number of short indices in meshIndices, which is lutSize * lutSize * 6.
     */
    public int indexCount;
    /**
     * Scratch space for the correction matrix in column-major order, rewritten on every LUT draw.
     */
    public final float[] colorMatrix3 = new float[9];
    /**
     * Set at the end of every applyColorLut call; the Alternate transition draws nothing until it
     * is true.
     */
    public boolean outputReady;
    public FramebufferTexture mainTarget;
    public FramebufferTexture auxTargetA;
    public FramebufferTexture auxTargetB;
    public FramebufferTexture auxTargetC;
    public int defaultProgram;
    public int lutProgram;
    public int mixProgram;
    public int blurProgram;
    public int lutTexture;
    /**
     * Cell count per side of the mesh that is currently built; 0 until a mesh is first made, and a
     * change in lutSize rebuilds the mesh.
     */
    public int gridSize;
    /**
     * Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, in clip
     * space.
     */
    public final FloatBuffer quadPositions = FloatBuffers.toFloatBuffer(new float[]{-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f});
    public final FloatBuffer texCoordsA = FloatBuffers.toFloatBuffer(new float[8]);
    public final FloatBuffer texCoordsB = FloatBuffers.toFloatBuffer(new float[8]);
    /**
     * Shared by fillTexCoords and fillRotatedCoords, so each call overwrites the previous result
     * before copying it out.
     */
    public final float[] scratchCoords = new float[8];
    /**
     * Sized with the mesh, gridN * gridN * 2 floats; it holds the adjusted texture coordinates
     * before they are copied into meshTexCoords.
     */
    public float[] curvedTexCoords = new float[0];

    /**
     * Creates and compiles one shader stage, reads the compile status (35713) and throws
     * IllegalStateException with the info log when the status is 0, so callers never receive a
     * shader handle that failed to compile.
     */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, 35713, status, 0);
        if (status[0] == 0) {
            String message = "Shader compile failed: " + GLES20.glGetShaderInfoLog(shader);
            throw new IllegalStateException(message);
        }
        return shader;
    }

    /**
     * Compiles the vertex stage (35633) and the fragment stage (35632), links them and checks the
     * link status (35714). The shaders are flagged for deletion right after linking because the
     * program keeps them attached. A failed compile or link throws IllegalStateException.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = compileShader(35633, vertexSource);
        int fragmentShader = compileShader(35632, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, 35714, status, 0);
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        if (status[0] == 0) {
            String message = "Program link failed: " + GLES20.glGetProgramInfoLog(program);
            throw new IllegalStateException(message);
        }
        return program;
    }

    /**
     * Draws texture into target once through the blur program and leaves the default framebuffer
     * bound afterwards. The step uniform is the given step multiplied by 1.6, so stepX = 1/width
     * becomes a 1.6-texel offset; separate horizontal and vertical passes need separate calls.
     */
    public final void renderBlurPass(int texture, FramebufferTexture target, float stepX, float stepY) {
        GLES20.glBindFramebuffer(36160, target.framebuffer);
        GLES20.glViewport(0, 0, target.width, target.height);
        GLES20.glUseProgram(this.blurProgram);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.blurProgram, "uTex"), 0);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(this.blurProgram, "uStep"), stepX * 1.6f, stepY * 1.6f);
        // Full 0..1 texture range with no mirroring, so the source maps onto the whole target.
        fillTexCoords(this.texCoordsA, 0.0f, 0.0f, 1.0f, 1.0f, false);
        drawQuad(this.blurProgram, this.texCoordsA, null);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * Copies texture unchanged into target by using the mix program with a mix of 0, so only input
     * A contributes. Both samplers point at unit 0 and both coordinate sets cover the full range.
     */
    public final void copyToTarget(int texture, FramebufferTexture target) {
        GLES20.glBindFramebuffer(36160, target.framebuffer);
        GLES20.glViewport(0, 0, target.width, target.height);
        GLES20.glUseProgram(this.mixProgram);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uA"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uB"), 0);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mixProgram, "uMix"), 0.0f);
        fillTexCoords(this.texCoordsA, 0.0f, 0.0f, 1.0f, 1.0f, false);
        fillTexCoords(this.texCoordsB, 0.0f, 0.0f, 1.0f, 1.0f, false);
        drawQuad(this.mixProgram, this.texCoordsA, this.texCoordsB);
        GLES20.glBindFramebuffer(36160, 0);
    }

    /**
     * Renders one camera frame into mainTarget. A size change or a change of the 10-bit flag
     * recreates mainTarget. The program with the color matrix is chosen only when measuredCcm is
     * non-null and lutProgram exists; otherwise defaultProgram is used. With no lutData, or
     * lutSize of 0 or less, a quad cropped by digitalZoom is drawn; otherwise a lutSize by lutSize
     * grid mesh takes its texture coordinates from lutData. The default framebuffer is bound again
     * at the end.
     */
    public final void applyColorLut(float[] stMatrix, boolean mirror, int displayWidth, int displayHeight,
                                    boolean hlg10, float[] lutData, int lutSize,
                                    float[] measuredCcm, float digitalZoom) {
        FramebufferTexture fbo;
        FramebufferTexture fbo2 = this.mainTarget;
        // mainTarget is reused only when its width, height and 10-bit flag all match; otherwise
        // the old target is released before a new one replaces it.
        if (fbo2 == null || fbo2.width != displayWidth || fbo2.height != displayHeight || fbo2.tenBit != hlg10) {
            if (fbo2 != null) {
                fbo2.release();
            }
            fbo = new FramebufferTexture(displayWidth, displayHeight, hlg10);
            this.mainTarget = fbo;
        } else {
            fbo = fbo2;
        }
        this.flipped = mirror;
        GLES20.glBindFramebuffer(36160, fbo.framebuffer);
        GLES20.glViewport(0, 0, fbo.width, fbo.height);
        int effectiveProgram = (measuredCcm == null || this.lutProgram == 0) ? this.defaultProgram : this.lutProgram;
        int progToUse = effectiveProgram;
        GLES20.glUseProgram(progToUse);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, this.externalTexture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(progToUse, "uTex"), 0);
        int t = GLES20.glGetUniformLocation(progToUse, "uTexMatrix");
        // stMatrix must be a 4x4 matrix of 16 floats, passed without transposing.
        GLES20.glUniformMatrix4fv(t, 1, false, stMatrix, 0);
        if (progToUse == this.lutProgram && measuredCcm != null) {
            // The curve texture is built only for non-HLG frames, and only when it has not yet
            // been uploaded or when no texture handle exists.
            if ((!hlg10) && (!this.lutUploaded || this.lutTexture == 0)) {
                if (this.lutTexture == 0) {
                    int[] it = new int[1];
                    GLES20.glGenTextures(1, it, 0);
                    this.lutTexture = it[0];
                    GLES20.glBindTexture(3553, this.lutTexture);
                    // Linear filtering in both directions and clamping at both edges, so lookups
                    // interpolate between the 1024 samples and never wrap.
                    GLES20.glTexParameteri(3553, 10241, 9729);
                    GLES20.glTexParameteri(3553, 10240, 9729);
                    GLES20.glTexParameteri(3553, 10242, 33071);
                    GLES20.glTexParameteri(3553, 10243, 33071);
                }
                int size = 1024;
                float[][] measuredLutTrcCurves = this.lutCurves;
                // RGBA texture of size x 2: row 0 maps encoded values to linear, row 1 maps linear back to encoded
                float[] igammaR = new float[size * 2 * 4];
                // For each of the three color channels, sample 1024 evenly spaced inputs u = i /
                // 1023 in 0..1.
                for (int i = 0; i < 3; i++) {
                    float[] it2 = measuredLutTrcCurves != null ? (float[]) ArraysKt.getOrNull(measuredLutTrcCurves, i) : null;
                    float[] igammaCurveChannel = it2 == null || it2.length < 4 ? null : it2;
                    for (int i2 = 0; i2 < size; i2++) {
                        float u = i2 / (float) (size - 1);
                        float linear;
                        if (igammaCurveChannel != null) {
                            int count = igammaCurveChannel.length / 2;
                            // Row 0 inverts the curve: it finds the first segment whose y range
                            // reaches u and maps u back to x. Inputs below the first point's y
                            // give its x, and inputs past the last point give the last x. For
                            // example, points (0, 0) and (1, 0.5) with u = 0.25 give 0 + 0.25 * 1
                            // / 0.5 = 0.5.
                            if (u <= igammaCurveChannel[1]) {
                                linear = igammaCurveChannel[0];
                            } else {
                                int i4 = 1;
                                while (true) {
                                    if (i4 >= count) {
                                        linear = igammaCurveChannel[(count - 1) * 2];
                                        break;
                                    }
                                    int j0 = (i4 - 1) * 2;
                                    float u0 = igammaCurveChannel[j0];
                                    float v0 = igammaCurveChannel[j0 + 1];
                                    int j1 = i4 * 2;
                                    float u1 = igammaCurveChannel[j1];
                                    float v1 = igammaCurveChannel[j1 + 1];
                                    if (u <= v1) {
                                        // A flat or falling segment (v1 <= v0) has no inverse
                                        // slope, so its end x is used rather than dividing by zero
                                        // or a negative range.
                                        linear = v1 > v0 ? ((u - v0) * (u1 - u0) / (v1 - v0)) + u0 : u1;
                                        break;
                                    }
                                    i4++;
                                }
                            }
                        } else if (u <= 0.04045f) {
                            linear = u / 12.92f;
                        } else {
                            linear = (float) Math.pow((u + 0.055f) / 1.055f, 2.4d);
                        }
                        igammaR[(i2 * 4) + i] = linear;
                        // Row 1 starts 1024 texels later, at index (1024 + i2) * 4 + channel.
                        int idx2 = ((size + i2) * 4) + i;
                        float encoded;
                        if (igammaCurveChannel != null) {
                            int count2 = igammaCurveChannel.length / 2;
                            // Row 1 evaluates the curve forward, from x to y, by interpolating
                            // within the first segment whose end x reaches u. Inputs below the
                            // first x give the first y, and inputs past the last x give the last
                            // y.
                            if (u <= igammaCurveChannel[0]) {
                                encoded = igammaCurveChannel[1];
                            } else {
                                int i5 = 1;
                                while (true) {
                                    if (i5 >= count2) {
                                        encoded = igammaCurveChannel[(count2 - 1) * 2 + 1];
                                        break;
                                    }
                                    int j02 = (i5 - 1) * 2;
                                    float u02 = igammaCurveChannel[j02];
                                    float v02 = igammaCurveChannel[j02 + 1];
                                    int j12 = i5 * 2;
                                    float u12 = igammaCurveChannel[j12];
                                    float v12 = igammaCurveChannel[j12 + 1];
                                    if (u <= u12) {
                                        encoded = u12 > u02 ? v02 + ((u - u02) * (v12 - v02) / (u12 - u02)) : v12;
                                        break;
                                    }
                                    i5++;
                                }
                            }
                        } else {
                            // sRGB encode as the fallback: a linear part up to 0.0031308, then the
                            // 1/2.4 power scaled by 1.055 minus 0.055.
                            encoded = u <= 0.0031308f ? u * 12.92f : (float) ((Math.pow(u, 0.4166666666666667d) * 1.055d) - 0.055d);
                        }
                        igammaR[idx2] = encoded;
                    }
                }
                // Only the three color channels were filled above, so every fourth value, the
                // alpha, is set to 1.
                int alphaStart = 3;
                while (alphaStart < igammaR.length) {
                    igammaR[alphaStart] = 1.0f;
                    alphaStart += 4;
                }
                // 32768 bytes hold exactly 1024 * 2 texels * 4 channels * 4 bytes per float, which
                // is the whole igammaR array.
                FloatBuffer lutBuf = ByteBuffer.allocateDirect(32768).order(ByteOrder.nativeOrder()).asFloatBuffer();
                lutBuf.put(igammaR);
                lutBuf.position(0);
                GLES20.glBindTexture(3553, this.lutTexture);
                // Uploaded as 1024 by 2 RGBA float data; the size here is fixed and must match the
                // size used to build the array.
                GLES20.glTexImage2D(3553, 0, 34842, 1024, 2, 0, 6408, 5126, lutBuf);
                GLES20.glBindTexture(3553, 0);
                this.lutUploaded = true;
            }
            // For HLG frames the measured matrix is wrapped as R * M * R^-1 with
            // AwbEstimator.REFERENCE_MATRIX, which expresses the correction in the basis of R;
            // otherwise measuredCcm is used as given. Either way it must hold 9 row-major floats.
            float[] correctionMatrix = !hlg10 ? measuredCcm : Matrix3Ops.multiply(Matrix3Ops.multiply(AwbEstimator.REFERENCE_MATRIX, measuredCcm), Matrix3Ops.invert(AwbEstimator.REFERENCE_MATRIX));
            // GL expects column-major order
            int row = 0;
            while (row < 3) {
                int c2 = 0;
                while (c2 < 3) {
                    // Transposes the row-major matrix, so row r, column c goes to index c * 3 + r;
                    // for example, source index 1 (row 0, column 1) lands at index 3.
                    this.colorMatrix3[(c2 * 3) + row] = correctionMatrix[(row * 3) + c2];
                    c2++;
                }
                row++;
            }
            int Mloc = GLES20.glGetUniformLocation(progToUse, "uM");
            GLES20.glUniformMatrix3fv(Mloc, 1, false, this.colorMatrix3, 0);
            // Tells the shader whether the frame is HLG, as 1.0 or 0.0.
            GLES20.glUniform1f(GLES20.glGetUniformLocation(progToUse, "uHlg"), hlg10 ? 1.0f : 0.0f);
            // The curve texture goes on unit 1 so that unit 0 keeps the camera frame; unit 0 is
            // made active again afterwards so later binds land on it.
            GLES20.glActiveTexture(33985);
            GLES20.glBindTexture(3553, this.lutTexture);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(progToUse, "uLut"), 1);
            GLES20.glActiveTexture(33984);
        }
        if (lutData == null || !(lutSize > 0)) {
            float flip = 0.0f;
            // Digital zoom crops equally from each side: zoom 2 gives an inset of (1 - 0.5) / 2 =
            // 0.25, so the range 0.25..0.75 is sampled. A zoom of 1 or less gives no crop.
            if (digitalZoom > 1.0f) {
                flip = (1.0f - (1.0f / digitalZoom)) / 2.0f;
            }
            float startVal = flip;
            FloatBuffer floatBuffer = this.texCoordsA;
            fillTexCoords(floatBuffer, startVal, startVal, 1.0f - startVal, 1.0f - startVal, mirror);
            drawQuad(progToUse, this.texCoordsA, null);
        } else {
            // The mesh has lutSize cells per side and gridN = lutSize + 1 vertices per side; with
            // lutSize 2 there are 3 x 3 vertices at -1, 0 and 1 and 24 indices.
            int gridN = lutSize + 1;
            // The mesh arrays are rebuilt only when the cell count changes; they are cached across
            // frames otherwise.
            if (this.gridSize != lutSize) {
                this.gridSize = lutSize;
                float[] newMeshPos = new float[gridN * gridN * 2];
                for (int igrid = 0; igrid < gridN; igrid++) {
                    int jgrid = 0;
                    while (jgrid < gridN) {
                        int mi = (igrid * gridN + jgrid) * 2;
                        // Vertices are laid out row by row from the bottom, so x comes from the
                        // column jgrid and y from the row igrid, in clip space.
                        newMeshPos[mi] = ((-1.0f) + ((jgrid * 2.0f) / lutSize));
                        newMeshPos[mi + 1] = ((-1.0f) + ((igrid * 2.0f) / lutSize));
                        jgrid++;
                    }
                }
                this.meshPositions = FloatBuffers.toFloatBuffer(newMeshPos);
                this.meshTexCoords = FloatBuffers.toFloatBuffer(new float[gridN * gridN * 2]);
                this.curvedTexCoords = new float[gridN * gridN * 2];
                int quadIdx = 0;
                // Each cell becomes two triangles, (top-left, top-right, below) and (top-right,
                // below-right, below), using row-major vertex numbers. The indices are stored as
                // shorts, so the vertex count gridN * gridN has to fit in the short range.
                short[] newIndices = new short[lutSize * lutSize * 6];
                int ri = 0;
                while (ri < lutSize) {
                    int ci = 0;
                    while (ci < lutSize) {
                        int i4 = ri * gridN + ci;
                        newIndices[quadIdx] = (short) i4;
                        int i5 = quadIdx + 1;
                        newIndices[i5] = (short) (i4 + 1);
                        int below = (ri + 1) * gridN + ci;
                        newIndices[quadIdx + 2] = (short) below;
                        newIndices[quadIdx + 3] = (short) (i4 + 1);
                        newIndices[quadIdx + 4] = (short) (below + 1);
                        newIndices[quadIdx + 5] = (short) below;
                        quadIdx += 6;
                        ci++;
                    }
                    ri++;
                }
                this.indexCount = quadIdx;
                // Two bytes per short index, in native order, as GL reads from the direct buffer.
                ShortBuffer buf = ByteBuffer.allocateDirect((lutSize * lutSize * 6) * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
                buf.put(newIndices);
                buf.position(0);
                this.meshIndices = buf;
            }
            int n2 = (gridN * gridN) * 2;

            // lutData must supply an (x, y) texture coordinate for every mesh vertex, gridN *
            // gridN * 2 floats; shorter data draws nothing, although outputReady is still set.
            if (lutData.length >= n2) {
                // sR is the zoom scale, 1 / digitalZoom when zoomed in and 1 otherwise; it is
                // passed with the center 0.5 to TextFormatter.remap for each coordinate.
                float sR = digitalZoom > 1.0f ? 1.0f / digitalZoom : 1.0f;
                float[] curved = this.curvedTexCoords;
                IntProgression indices = RangesKt.step(RangesKt.until(0, n2), 2);
                int first = indices.getFirst();
                int last = indices.getLast();
                int step = indices.getStep();
                // Walks the even indices 0, 2, ..., n2 - 2; each step handles the x at i and the y
                // at i + 1, and mirroring flips only x, as 1 - x.
                if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
                    while (true) {
                        int i6 = first;
                        float it3 = TextFormatter.remap(lutData[i6], 0.5f, sR, 0.5f);
                        if (mirror) {
                            it3 = 1.0f - it3;
                        }
                        curved[i6] = it3;
                        int i8 = i6 + 1;
                        curved[i8] = TextFormatter.remap(lutData[i8], 0.5f, sR, 0.5f);
                        if (i6 == last) {
                            break;
                        }
                        first += step;
                    }
                }
                FloatBuffer floatBuffer7 = this.meshTexCoords;
                if (floatBuffer7 != null) {
                    floatBuffer7.position(0);
                    // Only the first n2 values are copied; the buffer was sized to exactly n2 when
                    // the mesh was built.
                    floatBuffer7.put(curved, 0, n2);
                    floatBuffer7.position(0);
                    FloatBuffer pos = this.meshPositions;
                    if (pos != null) {
                        ShortBuffer idx = this.meshIndices;
                        if (idx != null) {
                            int aPos = GLES20.glGetAttribLocation(progToUse, "aPos");
                            GLES20.glEnableVertexAttribArray(aPos);
                            pos.position(0);
                            GLES20.glVertexAttribPointer(aPos, 2, 5126, false, 0, pos);
                            int aTex = GLES20.glGetAttribLocation(progToUse, "aTexA");
                            GLES20.glEnableVertexAttribArray(aTex);
                            GLES20.glVertexAttribPointer(aTex, 2, 5126, false, 0, floatBuffer7);
                            idx.position(0);
                            // Draws indexed triangles (4) with unsigned-short indices (5123),
                            // using the mesh positions and the adjusted coordinates.
                            GLES20.glDrawElements(4, this.indexCount, 5123, idx);
                            GLES20.glDisableVertexAttribArray(aPos);
                            GLES20.glDisableVertexAttribArray(aTex);
                        }
                    }
                }
            }
        }
        GLES20.glBindFramebuffer(36160, 0);
        this.outputReady = true;
    }

    /**
     * Draws a full-screen triangle strip of four vertices with prog, which must already be in use.
     * The second coordinate set is bound only when texB is non-null and the program has an aTexB
     * attribute. Every attribute array enabled here is disabled before returning, so later draws
     * do not inherit it.
     */
    public final void drawQuad(int prog, FloatBuffer texA, FloatBuffer texB) {
        int aPos = GLES20.glGetAttribLocation(prog, "aPos");
        GLES20.glEnableVertexAttribArray(aPos);
        this.quadPositions.position(0);
        GLES20.glVertexAttribPointer(aPos, 2, 5126, false, 0, this.quadPositions);
        int aA = GLES20.glGetAttribLocation(prog, "aTexA");
        GLES20.glEnableVertexAttribArray(aA);
        texA.position(0);
        GLES20.glVertexAttribPointer(aA, 2, 5126, false, 0, texA);
        int aB = -1;
        // aB stays -1 when texB is null or the attribute is missing, and the cleanup below checks
        // that value.
        if (texB != null && (aB = GLES20.glGetAttribLocation(prog, "aTexB")) >= 0) {
            GLES20.glEnableVertexAttribArray(aB);
            texB.position(0);
            GLES20.glVertexAttribPointer(aB, 2, 5126, false, 0, texB);
        }
        GLES20.glDrawArrays(5, 0, 4);
        GLES20.glDisableVertexAttribArray(aPos);
        GLES20.glDisableVertexAttribArray(aA);
        if (aB >= 0) {
            GLES20.glDisableVertexAttribArray(aB);
        }
    }

    /**
     * Writes four (u, v) corners in the same order as quadPositions: bottom-left, bottom-right,
     * top-left, top-right. When flip is true, the u ends swap, mirroring the image horizontally;
     * for example, 0.25..0.75 with flip gives u of 0.75 on the left and 0.25 on the right.
     */
    public final void fillTexCoords(FloatBuffer dest, float startU, float startV, float endU, float endV, boolean flip) {
        float uStart = flip ? endU : startU;
        float uEnd = flip ? startU : endU;
        float[] sc = this.scratchCoords;
        sc[0] = uStart;
        sc[1] = startV;
        sc[2] = uEnd;
        sc[3] = startV;
        sc[4] = uStart;
        sc[5] = endV;
        sc[6] = uEnd;
        sc[7] = endV;
        dest.position(0);
        dest.put(sc);
        dest.position(0);
    }

    /**
     * Builds quad texture coordinates that center-crop a tw x th texture to a vw x vh viewport,
     * turn it by rot, and optionally mirror u. The rotation is reduced to quarter turns, so values
     * that are not multiples of 90 round down and negative angles wrap, with -90 becoming 270 and
     * n = 3. vh and oh must be non-zero for the ratios.
     */
    public final void fillRotatedCoords(FloatBuffer dest, int vw, int vh, int tw, int th, int rot, boolean flip) {
        int n = ((rot % 360) + 360) % 360 / 90;
        int i = n % 2;
        // Odd quarter turns swap the texture's width and height, so the crop is computed against
        // the rotated size.
        int ow = i == 0 ? tw : th;
        int oh = i == 0 ? th : tw;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        float front = (float) ow / oh;
        float r = (float) vw / vh;
        // Center-crop the texture to the viewport aspect ratio
        if (front > r) {
            // Example: a 1920x1080 texture at n = 1 gives ow 1080 and oh 1920, a ratio of 0.5625;
            // a 1080x2400 viewport has a ratio of 0.45, so scaleX = 0.45 / 0.5625 = 0.8 and u
            // spans 0.1..0.9.
            scaleX = r / front;
        } else {
            scaleY = front / r;
        }
        float[] base = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};
        int idx = 0;
        do {
            float u = base[idx * 2];
            float v = base[idx * 2 + 1];
            float qu = u * scaleX + (1.0f - scaleX) / 2.0f;
            float qv = v * scaleY + (1.0f - scaleY) / 2.0f;
            // Rotates each cropped corner inside the unit square: n = 1 maps (u, v) to (1 - v, u),
            // n = 2 to (1 - u, 1 - v), n = 3 to (v, 1 - u), and n = 0 leaves it unchanged.
            Pair pair = n == 1
                    ? new Pair(1.0f - qv, qu)
                    : n == 2
                    ? new Pair(1.0f - qu, 1.0f - qv)
                    : n == 3
                    ? new Pair(qv, 1.0f - qu)
                    : new Pair(qu, qv);
            float qu2 = ((Number) pair.getFirst()).floatValue();
            float qv2 = ((Number) pair.getSecond()).floatValue();
            // Mirroring is applied after rotation, so it always flips the final u axis.
            if (flip) qu2 = 1.0f - qu2;
            this.scratchCoords[idx * 2] = qu2;
            this.scratchCoords[idx * 2 + 1] = qv2;
            idx++;
        } while (idx < 4);
        dest.position(0);
        dest.put(this.scratchCoords);
        dest.position(0);
    }

    /**
     * Clears the screen to opaque black and then, depending on the mode, blends two offscreen
     * targets onto it with the mix program. Default only clears. Alternate draws mainTarget alone,
     * with a mix of 0, once outputReady is set. HoldMode blends auxTargetA with auxTargetB by its
     * blur value, and CrossfadeMode blends mainTarget with auxTargetB by its hold value. A missing
     * target leaves only the cleared screen, and any other mode type throws
     * NoWhenBranchMatchedException.
     */
    public final void renderTransition(int vw, int vh, int rot, TransitionMode transition, boolean flip, int srcW) {
        FramebufferTexture mainTarget1;
        GLES20.glBindFramebuffer(36160, 0);
        GLES20.glViewport(0, 0, vw, vh);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(16384);
        if (transition instanceof SimpleMode) {
            if (transition.equals(SimpleMode.Default)) {
                return;
            }
            if (transition.equals(SimpleMode.Alternate)) {
                mainTarget1 = this.mainTarget;
                if (mainTarget1 != null) {
                    // Both sources are mainTarget with a mix of 0, so only the first sample
                    // contributes.
                    Triple triple = new Triple(mainTarget1, mainTarget1, Float.valueOf(0.0f));
                    FramebufferTexture src1 = (FramebufferTexture) triple.getFirst();
                    FramebufferTexture src2 = (FramebufferTexture) triple.getSecond();
                    float m = ((Number) triple.getThird()).floatValue();
                    // A source that is mainTarget uses the mirror state recorded by applyColorLut,
                    // and any other target uses flipDefault.
                    boolean flip1 = src1 == this.mainTarget ? this.flipped : this.flipDefault;
                    boolean flip2 = src2 == this.mainTarget ? this.flipped : this.flipDefault;
                    if (src1 != null && src2 != null) {
                        if (transition.equals(SimpleMode.Alternate)) {
                            if (!this.outputReady) {
                                return;
                            }
                        }
                        // A source with its mirror flag set is turned by srcW instead of rot, and
                        // it is mirrored only when both the caller's flip and its own flag are
                        // true.
                        int t1 = flip1 ? srcW : rot;
                        boolean mf1 = flip && flip1;
                        fillRotatedCoords(this.texCoordsA, vw, vh, src1.width, src1.height, t1, mf1);
                        int t2 = flip2 ? srcW : rot;
                        boolean mf2 = flip && flip2;
                        fillRotatedCoords(this.texCoordsB, vw, vh, src2.width, src2.height, t2, mf2);
                        GLES20.glUseProgram(this.mixProgram);
                        GLES20.glActiveTexture(33984);
                        GLES20.glBindTexture(3553, src1.texture);
                        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uA"), 0);
                        GLES20.glActiveTexture(33985);
                        GLES20.glBindTexture(3553, src2.texture);
                        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uB"), 1);
                        // The mix factor is clamped to 0..1 before it reaches the shader.
                        float ui = RangesKt.coerceIn(m, 0.0f, 1.0f);
                        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mixProgram, "uMix"), ui);
                        drawQuad(this.mixProgram, this.texCoordsA, this.texCoordsB);
                        // Unit 0 is made active again because the second source was bound on unit
                        // 1.
                        GLES20.glActiveTexture(33984);
                        return;
                    }
                    return;
                }
                return;
            }
            throw new NoWhenBranchMatchedException();
        } else if (transition instanceof HoldMode) {
            mainTarget1 = this.auxTargetA;
            if (mainTarget1 != null) {
                // auxTargetB may be null here; in that case the null check below skips the draw.
                Triple transition2 = new Triple(mainTarget1, this.auxTargetB, Float.valueOf(((HoldMode) transition).blur));
                FramebufferTexture src1 = (FramebufferTexture) transition2.getFirst();
                FramebufferTexture src2 = (FramebufferTexture) transition2.getSecond();
                float m = ((Number) transition2.getThird()).floatValue();
                boolean flip1 = src1 == this.mainTarget ? this.flipped : this.flipDefault;
                boolean flip2 = src2 == this.mainTarget ? this.flipped : this.flipDefault;
                if (src1 != null && src2 != null) {
                    if (transition.equals(SimpleMode.Alternate)) {
                        if (!this.outputReady) {
                            return;
                        }
                    }
                    int t1 = flip1 ? srcW : rot;
                    boolean mf1 = flip && flip1;
                    fillRotatedCoords(this.texCoordsA, vw, vh, src1.width, src1.height, t1, mf1);
                    int t2 = flip2 ? srcW : rot;
                    boolean mf2 = flip && flip2;
                    fillRotatedCoords(this.texCoordsB, vw, vh, src2.width, src2.height, t2, mf2);
                    GLES20.glUseProgram(this.mixProgram);
                    GLES20.glActiveTexture(33984);
                    GLES20.glBindTexture(3553, src1.texture);
                    GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uA"), 0);
                    GLES20.glActiveTexture(33985);
                    GLES20.glBindTexture(3553, src2.texture);
                    GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uB"), 1);
                    float ui = RangesKt.coerceIn(m, 0.0f, 1.0f);
                    GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mixProgram, "uMix"), ui);
                    drawQuad(this.mixProgram, this.texCoordsA, this.texCoordsB);
                    GLES20.glActiveTexture(33984);
                    return;
                }
                return;
            }
            return;
        } else if (transition instanceof CrossfadeMode) {
            mainTarget1 = this.mainTarget;
            if (mainTarget1 != null) {
                FramebufferTexture fbo4 = this.auxTargetB;
                if (fbo4 != null) {
                    Triple transition3 = new Triple(mainTarget1, fbo4, Float.valueOf(((CrossfadeMode) transition).hold));
                    FramebufferTexture src1 = (FramebufferTexture) transition3.getFirst();
                    FramebufferTexture src2 = (FramebufferTexture) transition3.getSecond();
                    float m = ((Number) transition3.getThird()).floatValue();
                    boolean flip1 = src1 == this.mainTarget ? this.flipped : this.flipDefault;
                    boolean flip2 = src2 == this.mainTarget ? this.flipped : this.flipDefault;
                    if (src1 != null && src2 != null) {
                        if (transition.equals(SimpleMode.Alternate)) {
                            if (!this.outputReady) {
                                return;
                            }
                        }
                        int t1 = flip1 ? srcW : rot;
                        boolean mf1 = flip && flip1;
                        fillRotatedCoords(this.texCoordsA, vw, vh, src1.width, src1.height, t1, mf1);
                        int t2 = flip2 ? srcW : rot;
                        boolean mf2 = flip && flip2;
                        fillRotatedCoords(this.texCoordsB, vw, vh, src2.width, src2.height, t2, mf2);
                        GLES20.glUseProgram(this.mixProgram);
                        GLES20.glActiveTexture(33984);
                        GLES20.glBindTexture(3553, src1.texture);
                        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uA"), 0);
                        GLES20.glActiveTexture(33985);
                        GLES20.glBindTexture(3553, src2.texture);
                        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.mixProgram, "uB"), 1);
                        float ui = RangesKt.coerceIn(m, 0.0f, 1.0f);
                        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.mixProgram, "uMix"), ui);
                        drawQuad(this.mixProgram, this.texCoordsA, this.texCoordsB);
                        GLES20.glActiveTexture(33984);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Releases every target and deletes every program and texture whose handle is non-zero,
     * including the camera texture, then zeroes the handles and clears lutUploaded. A second call
     * therefore does nothing more, and the next applyColorLut rebuilds the curve texture once a
     * LUT program is assigned again. Like all GL calls, it must run on the thread where the
     * context that owns these objects is current.
     */
    public final void release() {
        FramebufferTexture mainTarget1 = this.mainTarget;
        if (mainTarget1 != null) {
            mainTarget1.release();
        }
        FramebufferTexture auxA = this.auxTargetA;
        if (auxA != null) {
            auxA.release();
        }
        FramebufferTexture auxB = this.auxTargetB;
        if (auxB != null) {
            auxB.release();
        }
        FramebufferTexture auxC = this.auxTargetC;
        if (auxC != null) {
            auxC.release();
        }
        this.mainTarget = null;
        this.auxTargetA = null;
        this.auxTargetB = null;
        this.auxTargetC = null;
        int defaultProg = this.defaultProgram;
        if (defaultProg != 0) {
            GLES20.glDeleteProgram(defaultProg);
        }
        int lutProg = this.lutProgram;
        if (lutProg != 0) {
            GLES20.glDeleteProgram(lutProg);
        }
        int lutTex = this.lutTexture;
        if (lutTex != 0) {
            GLES20.glDeleteTextures(1, new int[]{lutTex}, 0);
        }
        this.lutProgram = 0;
        this.lutTexture = 0;
        this.lutUploaded = false;
        int mixProg = this.mixProgram;
        if (mixProg != 0) {
            GLES20.glDeleteProgram(mixProg);
        }
        int blurProg = this.blurProgram;
        if (blurProg != 0) {
            GLES20.glDeleteProgram(blurProg);
        }
        int externalTex = this.externalTexture;
        if (externalTex != 0) {
            GLES20.glDeleteTextures(1, new int[]{externalTex}, 0);
        }
        this.defaultProgram = 0;
        this.mixProgram = 0;
        this.blurProgram = 0;
        this.externalTexture = 0;
    }
}
