package app.camera2;

/**
 * The manual capture controls the engine's repeating request carries; the engine rebuilds the
 * request only when a new set differs from the one it holds.
 */
public final class CaptureSettings {
    /** Auto white balance held where it is (Lock White Balance While Recording, during a take). */
    public final boolean awbLock;

    public CaptureSettings(boolean awbLock) {
        this.awbLock = awbLock;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CaptureSettings && ((CaptureSettings) other).awbLock == awbLock;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(awbLock);
    }
}
