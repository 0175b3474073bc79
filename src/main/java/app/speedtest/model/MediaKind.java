package app.speedtest.model;

/** Which media a SaveLocationController serves. */
public enum MediaKind {
    IMAGE,
    VIDEO
}
