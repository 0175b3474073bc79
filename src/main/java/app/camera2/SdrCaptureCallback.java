package app.camera2;

/** Stream geometry for the stabiliser: size, focal length in pixels, sensor rotation, mirroring. */
public final class SdrCaptureCallback {
    public final double sensorWidth;
    public final double sensorHeight;
    public final double focalLength;
    public final int rotation;
    public final boolean mirrored;

    public SdrCaptureCallback(int sensorWidth, int sensorHeight, double focalLength, int rotation, boolean mirrored) {
        this.sensorWidth = sensorWidth;
        this.sensorHeight = sensorHeight;
        this.focalLength = focalLength;
        this.rotation = rotation;
        this.mirrored = mirrored;
    }
}
