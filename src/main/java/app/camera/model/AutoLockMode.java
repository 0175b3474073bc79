package app.camera.model;

/** What a tap on the preview meters; the order matches the Tap / Hold Metering option list. */
public enum AutoLockMode {
    BOTH,
    AF_ONLY,
    AE_ONLY
}
