package app.camera.model;

/** On or off state of a switch. */
public enum SwitchState {
    OFF,
    ON
}
