package app.camera.settings;

import app.speedtest.model.SaveLocationController;
import com.norberel.app.ui.MainActivity;

/** Refreshes the settings panel every 500 ms while the write-speed test runs, so its status row shows the progress. */
public final class WriteTestProgress implements Runnable {
    public final SaveLocationController writeTest;
    public final MainActivity main;

    public WriteTestProgress(SaveLocationController writeTest, MainActivity main) {
        this.writeTest = writeTest;
        this.main = main;
    }

    @Override
    public final void run() {
        SettingsPanel panel = main.settingsPanel;
        if (panel != null) {
            panel.refreshDeferred(false);
        }
        if (writeTest.checkingFlow.getValue() && main.pendingRunnable == this) {
            main.binding.constraintLayout1.postDelayed(this, 500L);
        }
    }
}
