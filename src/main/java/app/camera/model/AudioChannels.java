package app.camera.model;

/** Recorded audio channel layout; the order matches the option list (Raw stereo, Mono mix). */
public enum AudioChannels {
    STEREO,
    MONO
}
