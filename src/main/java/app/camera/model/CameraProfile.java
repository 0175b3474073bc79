package app.camera.model;

/** Colour profile; ColourProfileHelper and LutGlRenderer switch on these ordinals. Stored by name(). */
public enum CameraProfile {
    STOCK,
    STANDARD,
    NATIVE,
    MINIMAL_FAST,
    CUSTOM,
    PURE,
    TEST_MAP,
    WARM_CINEMA,
    HLG_10BIT
}
