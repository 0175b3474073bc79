package app.camera.model;

/** Anti-flicker setting; the order matches the Flicker Reduction option list. Stored by name(). */
public enum FlickerMode {
    AUTO,
    HZ_50,
    HZ_60,
    OFF
}
