package preview;

import android.view.Surface;

import androidx.camera.core.SurfaceRequest;

import androidx.core.util.Consumer;

/**
 * Releases a camera {@code Surface} once its
 * {@link androidx.camera.core.SurfaceRequest} delivers its result.
 *
 * @class SurfaceReleaser
 */
public final class SurfaceReleaser implements Consumer<SurfaceRequest.Result> {
  /** The {@code Surface} to release once the request settles. */
  public final Surface surface;

  public SurfaceReleaser(
      final Surface surface) {
    this.surface = surface;
  }

  /**
   * Any result, whether the surface was used or not, releases it exactly when the request settles.
   */
  @Override
  public final void accept(
      final SurfaceRequest.Result result) {
    this.surface.release();
  }
}
