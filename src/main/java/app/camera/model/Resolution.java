package app.camera.model;

/**
 * Video quality: height and frame rate. Five frame rates per height, so the 60 fps entries sit at
 * ordinals 4, 9, 14 and 19 (RecordingEventListener, EnumSwitchMaps). Stored by name(); the name
 * prefix gives the height (SettingsFactory.resolutionHeight).
 */
public enum Resolution {
    HD_720_24(24),
    HD_720_25(25),
    HD_720_30(30),
    HD_720_50(50),
    HD_720_60(60),
    FHD_1080_24(24),
    FHD_1080_25(25),
    FHD_1080_30(30),
    FHD_1080_50(50),
    FHD_1080_60(60),
    QHD_1440_24(24),
    QHD_1440_25(25),
    QHD_1440_30(30),
    QHD_1440_50(50),
    QHD_1440_60(60),
    UHD_4K_24(24),
    UHD_4K_25(25),
    UHD_4K_30(30),
    UHD_4K_50(50),
    UHD_4K_60(60);

    public final int frameRate;
    public final int fps;

    Resolution(int frameRate) {
        this.frameRate = frameRate;
        this.fps = frameRate;
    }
}
