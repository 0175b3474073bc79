package app.camera.settings;

/** Receiver of the settings actions that need the activity (log export, folder picker); implemented by MainActivity. */
public interface CameraModeListener {
}
