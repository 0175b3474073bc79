package app.camera2;

/** Digital zoom applied by the engine's GL pass; source is the config it was taken from. */
public final class ZoomState {
    public final CameraConfig source;
    public final boolean bypassed;
    public final float zoomFactor;

    public ZoomState(CameraConfig source, boolean bypassed, float zoomFactor) {
        this.source = source;
        this.bypassed = bypassed;
        this.zoomFactor = zoomFactor;
    }
}
