package app.camera2;

/** Why a Camera2-engine config was remembered: frames fell short, or the encoder failed. */
public enum Duration {
    SHORT,
    ENCODER_FAILED
}
