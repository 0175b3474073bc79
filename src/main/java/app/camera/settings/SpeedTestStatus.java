package app.camera.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.camera.CameraController;
import app.speedtest.model.SaveLocationController;
import common.TextFormatter;

/** Status text and arming check for the write speed test row. */
public final class SpeedTestStatus extends Lambda implements Function0 {

    public final int      caseIndex;
    public final SaveLocationController speedTest;
    public final CameraController deviceInfo;
    public SpeedTestStatus(SaveLocationController speedTest, CameraController deviceInfo, int caseIndex) { super(0); this.caseIndex = caseIndex; this.speedTest = speedTest; this.deviceInfo = deviceInfo; }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
        case 0: {
            // Status line: the live percentage while the test runs, otherwise
            // the last result or a prompt to run it.
            if (speedTest.checkingFlow.getValue()) {
                // The cast truncates, so a density of 0.426 shows as 42%.
                return TextFormatter.concat("Testing… ", "%",
                        (int) (speedTest.density * 100));
            }
            app.speedtest.model.WriteSpeedResult r =
                    speedTest.speedFlow.getValue();
            if (r == null) return "Not tested yet";
            // Failure text takes precedence over any measured speed.
            if (r.failure != null) return r.failure;
            String hint = speedTest.speedHint(deviceInfo.writeSpeedProfile(),
                    speedTest.speedState.getValue());
            // Locale.US keeps the decimal formatting fixed. "%.0f" rounds, so 87.6 shows as "88
            // MB/s".
            return String.format(java.util.Locale.US, "%.0f MB/s · %s",
                    r.mbPerSecond, hint != null ? hint : "Not tested yet");
        }
        default: {
            // Armed only while no test is running and the speed status is
            // one of the ordinals 2 to 4.
            if (speedTest.checkingFlow.getValue()) return false;
            // The speed status is judged against the device's write speed target, not against a
            // fixed value.
            int ordinal = SaveLocationController.speedStatus(speedTest,
                    deviceInfo.writeSpeedTarget()).ordinal();
            return ordinal == 2 || ordinal == 3 || ordinal == 4;
        }
        }
    }
}
