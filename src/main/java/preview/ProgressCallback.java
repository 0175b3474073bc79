package preview;

import java.nio.ByteBuffer;

/** Receives the small RGBA read-back of a metering pass. */
public interface ProgressCallback {
  void onMeteringFrame(ByteBuffer rgba, int width, int height);
}
