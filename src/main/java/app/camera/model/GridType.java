package app.camera.model;

/** Viewfinder grid; the order matches the Grid Overlay option list and the grid buttons. Stored by name(). */
public enum GridType {
    NONE,
    THIRDS,
    FOURTHS,
    GOLDEN,
    CROSSHAIR
}
