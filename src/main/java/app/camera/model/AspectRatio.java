package app.camera.model;

/** Capture aspect ratio; the order matches the photo aspect option list (4:3, 16:9). */
public enum AspectRatio {
    RATIO_4_3,
    RATIO_16_9
}
