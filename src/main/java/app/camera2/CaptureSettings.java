package app.camera2;

/**
 * The manual capture controls the engine's repeating request carries; the engine rebuilds the
 * request only when a new set differs from the one it holds.
 */
public final class CaptureSettings {
}
