package app.camera;

/** An ultrawide lens the zoom moved onto, waiting to be seen on its physical sensor. */
public final class UltrawideCheck {
    public final int lensIndex;
    public final String physicalId;
    public final float zoom;

    public UltrawideCheck(int lensIndex, String physicalId, float zoom) {
        this.lensIndex = lensIndex;
        this.physicalId = physicalId;
        this.zoom = zoom;
    }

    @Override
    public final String toString() {
        return "UltrawideCheck(lensIndex=" + lensIndex + ", physicalId=" + physicalId + ", zoom=" + zoom + ")";
    }
}
