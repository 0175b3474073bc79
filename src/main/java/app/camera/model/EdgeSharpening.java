package app.camera.model;

/** Edge sharpening setting. Stored by name(). */
public enum EdgeSharpening {
    OFF
}
