package preview;

import android.opengl.GLSurfaceView;
import android.view.Choreographer;

/**
 * The renderer's vsync callback: each display frame becomes the presentation time of the paced
 * slots, the view is asked to draw while slots are queued, and the callback re-posts itself.
 */
public final class IndexedRunnable implements Choreographer.FrameCallback {
  public final int kind;
  public final LutGlRenderer renderer;

  public IndexedRunnable(final int kind, final LutGlRenderer renderer) {
    this.kind = kind;
    this.renderer = renderer;
  }

  @Override
  public final void doFrame(final long frameTimeNanos) {
    final LutGlRenderer renderer = this.renderer;
    renderer.vsyncNanos = frameTimeNanos;
    renderer.framePresentationTime = frameTimeNanos;
    final boolean queued;
    synchronized (renderer.frameSlots) {
      queued = renderer.frameSlots.slotCount > 0;
    }
    if (queued) {
      final GLSurfaceView view = renderer.weakTarget.get();
      if (view != null) {
        view.requestRender();
      }
    }
    if (renderer.vsyncStarted.get()) {
      Choreographer.getInstance().postFrameCallback(this);
    }
  }
}
