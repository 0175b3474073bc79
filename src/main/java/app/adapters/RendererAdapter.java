package app.adapters;

import android.graphics.SurfaceTexture;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;

import preview.LutGlRenderer;

/**
 * Adapters selected by kind: 12 hands CameraX's preview surface requests to the GL renderer, at
 * once when its texture exists, else when the texture is created.
 */
public final class RendererAdapter implements Preview.SurfaceProvider {
    public final int kind;
    public final LutGlRenderer renderer;

    public RendererAdapter(int kind, LutGlRenderer renderer) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequest request) {
        SurfaceTexture texture = renderer.surfaceTexture;
        if (texture != null) {
            renderer.provideSurface(request, texture);
        } else {
            renderer.surfaceRequest = request;
        }
    }
}
