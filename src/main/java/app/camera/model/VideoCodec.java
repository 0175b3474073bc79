package app.camera.model;

/** Video codec; the order matches the Video Codec option list. Stored by name(). */
public enum VideoCodec {
    H264("video/avc", "H.264"),
    H265("video/hevc", "H.265"),
    AV1("video/av01", "AV1");

    public final String mimeType;
    public final String mime;
    public final String displayName;
    public final String label;

    VideoCodec(String mimeType, String displayName) {
        this.mimeType = mimeType;
        this.mime = mimeType;
        this.displayName = displayName;
        this.label = displayName;
    }
}
