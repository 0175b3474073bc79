package preview;

import android.graphics.SurfaceTexture;

import androidx.camera.core.SurfaceRequest;

import kotlin.jvm.functions.Function1;

/**
 * Posted to the main thread once the renderer has its SurfaceTexture: tells the preview callback
 * and serves a pending surface request with it.
 */
public final class SurfaceTask implements Runnable {
  public final LutGlRenderer renderer;
  public final int kind;
  public final SurfaceTexture texture;

  public SurfaceTask(final LutGlRenderer renderer, final int kind, final SurfaceTexture texture) {
    this.renderer = renderer;
    this.kind = kind;
    this.texture = texture;
  }

  @Override
  public final void run() {
    final LutGlRenderer renderer = this.renderer;
    final Function1 previewCallback = renderer.previewCallback;
    if (previewCallback != null) {
      previewCallback.invoke(texture);
    }
    final SurfaceRequest request = renderer.surfaceRequest;
    if (request != null) {
      renderer.provideSurface(request, texture);
      renderer.surfaceRequest = null;
    }
  }
}
