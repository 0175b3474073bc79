package app.camera.settings;

/** Tag shown as a badge on a setting row. */
public enum SettingTag {
    BETA
}
