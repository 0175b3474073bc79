package app.camera.model;

/** Low-light ISO boost level for 8-bit and 10-bit capture. Stored by name(). */
public enum BoostLevel {
    STANDARD,
    BOOSTED
}
