package app.camera.model;

/** Scene tuning used by the exposure boost. */
public enum LightingCondition {
    INDOOR,
    OUTDOOR
}
