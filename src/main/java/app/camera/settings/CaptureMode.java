package app.camera.settings;

/** Category (tab) of the settings panel; the ordinal picks the tab icon. */
public enum CaptureMode {
    VIDEO("Video"),
    PHOTO("Photo"),
    EXPOSURE_FOCUS("Exposure & Focus"),
    INTERFACE_APP("Interface & App"),
    DIAGNOSTICS("Diagnostics"),
    EXPERIMENTAL("Experimental");

    public final String label;

    CaptureMode(String label) {
        this.label = label;
    }
}
