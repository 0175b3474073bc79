/*
 * Finishes a RAW shot once its CaptureOutcome is known. Three common steps run first for every
 * outcome: the capture slot is released, the pulse is turned off and busy is cleared. A Saved
 * outcome then reports timing and latency and passes its Uri on. An Unwritable outcome marks the
 * lens as RAW-unsupported, rebinds and reports an error, and a Failed outcome is logged and
 * reported; any other outcome gets only the common steps.
 */
package app.camera;

import app.camera.model.AppLog;
import app.core.CaptureOutcome;
import app.core.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Handles the three RAW capture outcomes (saved / unwritable / bind-failed), updates the timing numbers,
 * calls [NorbeRelManager.rebindAfterRawFailure] on an unsupported lens, and fires the appropriate callbacks.
 */
public final class RawResultHandler implements Runnable {
    public final CameraController manager;
    public final Function0 turnOffPulse;
    public final CaptureOutcome outcome;
    public final long requestTime;
    public final RawCaptureCallback timing;
    public final long shotStartTime;
    public final String rawLensKey;
    public final Function1 onError;
    public final Function1 onPhotoCaptured;

    public RawResultHandler(CameraController manager, Function0 turnOffPulse, CaptureOutcome outcome, long requestTime, RawCaptureCallback timing, long shotStartTime, String rawLensKey, Function1 onError, Function1 onPhotoCaptured) {
        this.manager = manager;
        this.turnOffPulse = turnOffPulse;
        this.outcome = outcome;
        this.requestTime = requestTime;
        this.timing = timing;
        this.shotStartTime = shotStartTime;
        this.rawLensKey = rawLensKey;
        this.onError = onError;
        this.onPhotoCaptured = onPhotoCaptured;
    }

    @Override // java.lang.Runnable
    public final void run() {
        long latencyStart;
        CameraController norbeRelManager = this.manager;
        Function0 turnOffPulse = this.turnOffPulse;
        CaptureOutcome captureOutcome = this.outcome;
        long requestTime = this.requestTime;
        RawCaptureCallback captureTiming = this.timing;
        long shotStartTime = this.shotStartTime;
        String rawLensKey = this.rawLensKey;
        Function1 onError = this.onError;
        Function1 onPhotoCaptured = this.onPhotoCaptured;
        // These three steps run before the outcome check, so the manager is released even for
        // outcome types that are not handled below.
        norbeRelManager.releaseCaptureSlot();
        turnOffPulse.invoke();
        norbeRelManager.busy.setValue(Boolean.FALSE);
        if (captureOutcome instanceof Saved) {
            long lastCaptureTime = captureTiming.lastCaptureTime;
            norbeRelManager.reportTiming(requestTime, lastCaptureTime, shotStartTime, "RAW", null);
            // Latency counts from the last capture time when one was recorded and from the request
            // otherwise: with lastCaptureTime 0, requestTime 1000 and the clock at 1800, it is 800
            // ms.
            if (captureTiming.lastCaptureTime > 0) {
                latencyStart = captureTiming.lastCaptureTime;
            } else {
                latencyStart = requestTime;
            }
            norbeRelManager.lastShotLatency.setValue(System.currentTimeMillis() - latencyStart);
            // AnimationEndAction kind 0 takes the Uri out of the Saved outcome and passes it to
            // onPhotoCaptured.
            CameraController.onRawSaved(norbeRelManager, ((Saved) captureOutcome).uri, new AnimationEndAction(onPhotoCaptured, 0, captureOutcome));
            return;
        }
        if (captureOutcome instanceof Unwritable) {
            Unwritable unwritable = (Unwritable) captureOutcome;
            AppLog.logWarning("NorbeRelManager", "RAW shot refused on lens " + rawLensKey + ": " + unwritable.reason + " — learning it as RAW-unsupported.");
            // The lens is added to the RAW-unsupported set, then the camera is rebound and the
            // user is told the shot wasn't saved; the optional fallback runs last.
            norbeRelManager.rawUnsupportedLenses().add(rawLensKey);
            norbeRelManager.rebindAfterRawFailure();
            onError.invoke("This camera's RAW output can't be saved as DNG on your device, so this shot wasn't saved.");
            Function0 fallback = norbeRelManager.rawFallbackAction;
            if (fallback != null) {
                fallback.invoke();
                return;
            }
            return;
        }
        if (captureOutcome instanceof Failed) {
            Failed bindFailed = (Failed) captureOutcome;
            // A failed save is logged, and its reason is appended to the message sent through
            // onError.
            Logger.error("RAW save failed: ", bindFailed.reason, "NorbeRelManager");
            onError.invoke("RAW save failed: " + bindFailed.reason);
        }
    }
}
