package app.camera.model;

/** Microphone used for recording; the order matches the Audio Source option list and the audio source switch map. */
public enum AudioSource2 {
    INTERNAL_MIC,
    USB_MIC,
    BLUETOOTH_MIC
}
