package preview;

/** Receives the RGBA read-back of a QR scan pass with the placement of the preview quad. */
public interface QrScanListener {
  void scan(byte[] rgba, int width, int height, boolean frontFacing, float[] transform);
}
