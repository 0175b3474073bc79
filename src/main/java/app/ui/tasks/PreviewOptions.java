package app.ui.tasks;

/** How CameraController.attachPreview binds the GL preview; DEFAULT binds it with the controller's current settings. */
public enum PreviewOptions {
    DEFAULT
}
