package app.camera.model;

/** On or off toggle. */
public enum ToggleMode {
    OFF,
    ON
}
