package app.camera.model;

/** Photo output format; the order matches the output format option list. Stored by name(). */
public enum ImageFormat {
    JPG,
    PNG,
    WEBP
}
