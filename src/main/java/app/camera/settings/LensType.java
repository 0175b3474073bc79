package app.camera.settings;

/** Lens used for close-ups, as detected or chosen; SettingStatusFunction maps each to its status text. */
public enum LensType {
    Auto,
    Ultrawide,
    Macro,
    UltrawideDetected,
    Telephoto,
    BackOnly,
    None
}
