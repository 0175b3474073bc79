/*
 * Prepares the engine's preview output for a chosen camera configuration. It applies the
 * configuration's stabilisation setting and hands the rotation info to the gyro stabiliser. It
 * then rebuilds the preview Surface on the engine's SurfaceTexture at the requested buffer size.
 * The new Surface is stored on the engine and returned; null comes back when the engine has no
 * preview texture, after the stabilisation steps have already run.
 */
package app.camera2;

import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.Surface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PreviewSurfaceSetup extends Lambda implements Function0 {
    public final Camera2Engine engine;
    public final CameraConfig config;
    public final Size bufferSize;
    public final boolean previewMirrored;
    public final CameraInfoData rotationInfo;

    public PreviewSurfaceSetup(Camera2Engine camera2Engine, CameraConfig cameraConfig, Size size, boolean z, CameraInfoData cameraInfoData) {
        super(0);
        this.engine = camera2Engine;
        this.config = cameraConfig;
        this.bufferSize = size;
        this.previewMirrored = z;
        this.rotationInfo = cameraInfoData;
    }

    @Override
    public final Object invoke() {
        Camera2Engine.setStabilisation(this.engine, this.config.appStab);
        GyroStabilizer gyroStabilizer = this.engine.gyroStabiliser;
        if (gyroStabilizer != null) {
            CameraInfoData cameraInfoData = this.rotationInfo;
            Unit unitInvoke = null;
            if (cameraInfoData != null) {
                gyroStabilizer.latestRotation = cameraInfoData;
                gyroStabilizer.enabled = true;
                gyroStabilizer.settled = false;
                gyroStabilizer.warmedUp = false;
                unitInvoke = Unit.INSTANCE;
            }
            // With no rotation info the stabiliser only loses its stored rotation; its enabled,
            // settled and warmedUp flags are left as they were.
            if (unitInvoke == null) {
                gyroStabilizer.latestRotation = null;
            }
        }
        Camera2Engine camera2Engine = this.engine;
        SurfaceTexture surfaceTexture = camera2Engine.previewTexture;
        if (surfaceTexture == null) {
            return null;
        }
        // The previous Surface is released before a new one replaces it, and a failure while
        // releasing is ignored so the rebuild still goes ahead.
        try {
            Surface surface = camera2Engine.previewSurface;
            if (surface != null) {
                surface.release();
            }
        } catch (Exception unused) {
        }
        surfaceTexture.setDefaultBufferSize(this.bufferSize.getWidth(), this.bufferSize.getHeight());
        // A sensor turned by 90 or 270 degrees swaps the preview's width and height.
        boolean z = (this.config.sensorOrientation / 90) % 2 == 1;
        Camera2Engine camera2Engine2 = this.engine;
        Size size = this.bufferSize;
        camera2Engine2.previewWidth = z ? size.getHeight() : size.getWidth();
        this.engine.previewHeight = z ? this.bufferSize.getWidth() : this.bufferSize.getHeight();
        Camera2Engine camera2Engine3 = this.engine;
        camera2Engine3.previewReady = false;
        camera2Engine3.previewMirrored = this.previewMirrored;
        Surface surface2 = new Surface(surfaceTexture);
        this.engine.previewSurface = surface2;
        return surface2;
    }
}
