package preview;

import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Frame-available listener of the renderer's SurfaceTexture: counts the frame and queues one
 * latch task on the GL thread at a time.
 */
public final class FrameListener implements SurfaceTexture.OnFrameAvailableListener {
  public final int kind;
  public final LutGlRenderer renderer;

  public FrameListener(final int kind, final LutGlRenderer renderer) {
    this.kind = kind;
    this.renderer = renderer;
  }

  @Override
  public final void onFrameAvailable(final SurfaceTexture surfaceTexture) {
    final LutGlRenderer renderer = this.renderer;
    renderer.pendingFrames.incrementAndGet();
    final AtomicBoolean scheduled = renderer.configured;
    if (scheduled.compareAndSet(false, true)) {
      final GLSurfaceView view = renderer.weakTarget.get();
      if (view != null) {
        view.queueEvent(renderer.frameTask);
      } else {
        scheduled.set(false);
      }
    }
  }
}
