package app.camera.settings;

/** The activity that hosts the settings panel; implemented by MainActivity, which its users cast it to. */
public interface ActivityHost {
}
