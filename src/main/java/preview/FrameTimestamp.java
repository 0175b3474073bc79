package preview;

/** Capture timestamp of the newest latched preview frame. */
public final class FrameTimestamp {
  public static volatile long latestTimestamp;

  private FrameTimestamp() {}
}
