package app.camera;

import app.camera2.CameraConfig;

/** The Camera2 engine take in progress: the config it records with and when it started. */
public final class SessionWrapper {
    public final CameraConfig config;
    public final long startNanos = System.nanoTime();

    public SessionWrapper(CameraConfig config) {
        this.config = config;
    }
}
