package app.camera;

/** A pending check that a zoom step engaged the expected physical sensor. */
public final class CameraSensorInfo {
    /**
     * Every field is public and final, so an instance cannot change after construction and callers
     * read fields directly.
     */
    public final String name;
    public final String cameraId;
    public final String sensorId;
    public final float currentZoom;
    public final float targetZoom;
    public final float fallbackZoom;

    /**
     * Stores each argument unchanged with no range or null checks, so null identifiers and zoom
     * values in any order are accepted.
     */
    public CameraSensorInfo(String name, String cameraId, String sensorId, float currentZoom, float targetZoom, float fallbackZoom) {
        this.name = name;
        this.cameraId = cameraId;
        this.sensorId = sensorId;
        this.currentZoom = currentZoom;
        this.targetZoom = targetZoom;
        this.fallbackZoom = fallbackZoom;
    }

    @Override
    public final String toString() {
        // String concatenation prints a null field as null and floats in Java's default form, such
        // as 2.0.
        return "CameraSensorInfo(name=" + name + ", cameraId=" + cameraId + ", sensorId=" + sensorId + ", currentZoom=" + currentZoom + ", targetZoom=" + targetZoom + ", fallbackZoom=" + fallbackZoom + ")";
    }
}
