/*
 * Dispatches one MainActivity action when invoked, picked by the case index fixed at construction.
 * Cases 0 and 1 click a bound button, cases 2 and 3 start the camera with a false or true flag,
 * and case 4 closes the settings dialog and toggles the settings panel. Every other index runs the
 * write speed test on the save-location controller, stops the activity's timer, and posts a
 * progress runnable on the root layout after half a second, replacing any runnable posted earlier.
 */
package app.camera.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.widget.Toast;

import app.camera.ui.CameraBinding;
import app.speedtest.model.SaveLocationController;
import app.speedtest.model.StorageLocation;
import callbacks.ActivityCallbacks;
import com.norberel.app.ui.MainActivity;
import app.camera.recording.EngineTask;

/** MainActivity actions bound as no-argument lambdas, chosen by case index. */
public final class ActivityActions extends Lambda implements Function0 {

    /**
     * Any value other than 0 to 4 reaches the default branch, so an out-of-range index silently
     * runs the speed test.
     */
    public final int      caseIndex;
    /**
     * Every branch casts this to MainActivity, so invoking with any other implementation throws
     * ClassCastException.
     */
    public final CameraModeListener target;

    public ActivityActions(CameraModeListener target, int caseIndex) { super(0); this.caseIndex = caseIndex; this.target = target; }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
        // If binding is still unset, the Kotlin helper throws UninitializedPropertyAccessException
        // naming "binding", and the trailing throw is never reached.
        case 0: { CameraBinding b = ((com.norberel.app.ui.MainActivity) target).binding; if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; } b.button60.performClick(); return Unit.INSTANCE; }
        case 1: { CameraBinding b = ((com.norberel.app.ui.MainActivity) target).binding; if (b == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; } b.button61.performClick(); return Unit.INSTANCE; }
        case 2: { MainActivity m = (MainActivity) target; m.getClass(); m.startCameraAsync(false); return Unit.INSTANCE; }
        case 3: { ((MainActivity) target).startCameraAsync(true); return Unit.INSTANCE; }
        // A settings dialog that is showing is dismissed first; with no dialog, only the panel
        // toggle runs.
        case 4: { MainActivity m = (MainActivity) target; com.norberel.app.ui.SettingsDialog d = m.appSettings; if (d != null) d.dismiss(); m.toggleSettingsPanel(); return Unit.INSTANCE; }
        default: {
            MainActivity main = (MainActivity) target;
            SaveLocationController writeTest =
                    main.getCameraState().engine.videoSaveLocation;
            // When the location flow reports the legacy camera, nothing happens at all: no toast,
            // no test and no scheduled runnable.
            if (!writeTest.locationFlow.getValue().usesLegacyCamera()) {
                // While recording, only the toast is shown and the timer and pending runnable are
                // left untouched.
                if (main.getCameraState().recording.getValue()) {
                    Toast.makeText(main,
                            "Stop recording to run the speed test.",
                            Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCallbacks onResult = new ActivityCallbacks(main, writeTest);
                    // Runs the write test on a background thread unless the chosen
                    // location rules it out or a test is already running; otherwise
                    // the result callback is invoked straight away.
                    StorageLocation location = writeTest.locationState.getValue();
                    // checkingState acts as a busy flag, so tapping again during a test takes the
                    // else branch instead of starting a second thread.
                    if (!location.usesLegacyCamera() && !writeTest.checkingState.getValue()) {
                        // Progress is reset to zero before the busy flag is raised, so a new run
                        // does not start from the previous run's fraction.
                        writeTest.density = 0.0F;
                        writeTest.checkingState.setValue(Boolean.TRUE);
                        Thread thread = new Thread(new EngineTask(writeTest, location, onResult, 13));
                        thread.setName("WriteSpeedTest");
                        thread.start();
                    } else {
                        // Reports straight away with a null result when the test is ruled out or
                        // already running.
                        onResult.invoke(null);
                    }
                    // The timer is stopped whether or not a test thread was started.
                    TimerState timer = main.timerState;
                    if (timer != null) timer.setRunning(false);
                    Runnable peeked = main.pendingRunnable;
                    // The earlier runnable is removed from the same view it was posted on, so at
                    // most one progress runnable stays queued.
                    if (peeked != null) {
                        CameraBinding cameraBinding = main.binding;
                        if (cameraBinding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                        cameraBinding.constraintLayout1.removeCallbacks(peeked);
                    }
                    final Runnable startTest = new WriteTestProgress(
                            writeTest, main);
                    main.pendingRunnable = startTest;
                    CameraBinding cameraBinding = main.binding;
                    if (cameraBinding == null) { Intrinsics.throwUninitializedPropertyAccessException("binding"); throw null; }
                    // The new runnable is stored in pendingRunnable before posting, so the next
                    // tap can cancel it.
                    cameraBinding.constraintLayout1.postDelayed(startTest, 500L);
                }
            }
            return Unit.INSTANCE;
        }
        }
    }
}
