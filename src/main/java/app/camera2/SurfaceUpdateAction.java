/*
 * Rebinds the engine's EGL preview surface when the target surface or its size changes. The old
 * EGL surface is released, the new surface and size are recorded, and a window surface is created
 * when the new surface is valid.
 */
package app.camera2;

import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class SurfaceUpdateAction extends Lambda implements Function0 {
    public final Surface surface;
    public final Camera2Engine engine;
    public final int width;
    public final int height;

    public SurfaceUpdateAction(Surface surface, Camera2Engine cameraEngine, int width, int height) {
        super(0);
        this.surface = surface;
        this.engine = cameraEngine;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke() {
        Camera2Engine cameraEngine = this.engine;
        Surface surface = this.surface;
        // Nothing happens when the surface and both sizes already match, or when there is no GL
        // core; width is compared with surfaceWidth and height with previewWidth, the fields
        // written below.
        if (cameraEngine.previewSurfaceRef != surface || this.width != cameraEngine.surfaceWidth || this.height != cameraEngine.previewWidth) {
            EglCore eglCore = cameraEngine.glCore;
            if (eglCore != null) {
                EGLSurface oldSurface = cameraEngine.previewEglSurface;
                if (oldSurface != null) {
                    try {
                        // A failure to release the old surface is ignored, so the switch to the
                        // new surface still happens.
                        eglCore.releaseSurface(oldSurface);
                    } catch (Exception e) {
                    }
                }
                cameraEngine.previewEglSurface = null;
                cameraEngine.lastPresentationNanos = 0L;
                cameraEngine.previewSurfaceRef = surface;
                cameraEngine.surfaceWidth = this.width;
                cameraEngine.previewWidth = this.height;
                if (surface != null && surface.isValid()) {
                    try {
                        // If creation throws, previewEglSurface stays null even though the new
                        // surface and size are already recorded.
                        cameraEngine.previewEglSurface = eglCore.createWindowSurface(surface);
                    } catch (Exception e) {
                        Log.w("Camera2Engine", "Preview surface not free yet, will retry: " + e.getMessage());
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
