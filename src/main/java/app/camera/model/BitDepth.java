package app.camera.model;

/** Video bit depth; BOTH takes a dual 8-bit and 10-bit capture. Stored by name(). */
public enum BitDepth {
    BIT_8,
    BIT_10,
    BOTH
}
