/*
 * Receives trip state updates and moves their handling onto the main thread. Each invoke wraps the
 * state, the controller and the pending media entry in a TripRunnable and submits it to the
 * context's main executor. The variant is passed through unchanged, and both variants behave the
 * same.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.core.content.ContextCompat;
import app.media.PendingMediaEntry;
import app.speedtest.model.TripState;

public final class TripCallback extends Lambda implements Function1 {
    public final int variant;
    public final PendingMediaEntry out;
    public final CameraController controller;

    public TripCallback(CameraController cameraController, PendingMediaEntry pendingMediaEntry, int i) {
        super(1);
        this.variant = i;
        this.controller = cameraController;
        this.out = pendingMediaEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        CameraController cameraController = this.controller;
        switch (i) {
            case 0:
                TripState tripState = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState, "trip");
                // Handling is posted rather than run inline, so the controller's state is read and
                // changed on the main thread whichever thread reported the trip.
                ContextCompat.getMainExecutor(cameraController.context).execute(new TripRunnable(cameraController, this.out, tripState, 0));
                return Unit.INSTANCE;
            default:
                TripState tripState2 = (TripState) obj;
                Intrinsics.checkNotNullParameter(tripState2, "trip");
                ContextCompat.getMainExecutor(cameraController.context).execute(new TripRunnable(cameraController, this.out, tripState2, 1));
                return Unit.INSTANCE;
        }
    }
}
