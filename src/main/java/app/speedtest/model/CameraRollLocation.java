/*
 * A single shared storage location on the phone, with relative path DCIM/Camera, id camera_roll
 * and description Phone. The static block sets these constants once, and the overrides return them
 * unchanged. The inherited usesLegacyCamera reports true for this type.
 */
package app.speedtest.model;

public final class CameraRollLocation extends StorageLocation {
    public static final CameraRollLocation INSTANCE;
    public static final StorageMedium MEDIUM;

    public static final String NAME;
    public static final String PATH;

    static {
        CameraRollLocation cameraRollLocation = new CameraRollLocation();
        INSTANCE = cameraRollLocation;
        MEDIUM = StorageMedium.PHONE;
        NAME = "Phone";
        PATH = "DCIM/Camera";
    }

    @Override
    public final String getRelativePath() {
        return PATH;
    }

    @Override
    public final String getId() {
        return "camera_roll";
    }

    @Override
    public final StorageMedium getMedium() {
        return MEDIUM;
    }

    @Override
    public final String getDescription() {
        return NAME;
    }
}
