/*
 * A single shared phone storage location with relative path DCIM/NativeCamera, id phone and
 * description Phone, all set once in the static block.
 */
package app.speedtest.model;

public final class NativeCameraLocation extends StorageLocation {
    public static final NativeCameraLocation INSTANCE;
    public static final StorageMedium MEDIUM;

    public static final String NAME;
    public static final String PATH;

    static {
        NativeCameraLocation nativeCameraLocation = new NativeCameraLocation();
        INSTANCE = nativeCameraLocation;
        MEDIUM = StorageMedium.PHONE;
        NAME = "Phone";
        PATH = "DCIM/NativeCamera";
    }

    @Override
    public final String getRelativePath() {
        return PATH;
    }

    @Override
    public final String getId() {
        return "phone";
    }

    @Override
    public final StorageMedium getMedium() {
        return MEDIUM;
    }

    /**
     * The base method tests only for CameraRollLocation, so this override is what makes this type
     * report true as well.
     */
    @Override
    public final boolean usesLegacyCamera() {
        return true;
    }

    @Override
    public final String getDescription() {
        return NAME;
    }
}
