/*
 * Runs on the main thread to react to one trip state for one pending media entry. It posts a
 * description of the trip to the controller's messages and ends the trip unless the state is
 * SLOWING. Both variants run the same steps.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import app.media.PendingMediaEntry;
import app.speedtest.model.StorageLocation;
import app.speedtest.model.TripState;

public final class TripRunnable implements Runnable {
    public final int variant;
    public final CameraController controller;
    public final PendingMediaEntry out;
    public final TripState trip;

    public TripRunnable(CameraController cameraController, PendingMediaEntry pendingMediaEntry, TripState tripState, int i) {
        this.variant = i;
        this.controller = cameraController;
        this.out = pendingMediaEntry;
        this.trip = tripState;
    }

    @Override
    public final void run() {
        int i = this.variant;
        TripState tripState = this.trip;
        PendingMediaEntry pendingMediaEntry = this.out;
        CameraController cameraController = this.controller;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(cameraController, "this$0");
                Intrinsics.checkNotNullParameter(pendingMediaEntry, "$out");
                Intrinsics.checkNotNullParameter(tripState, "$trip");
                // Updates for an entry that is no longer the controller's active one are dropped,
                // so a late update from an earlier capture cannot post a message or end the
                // current trip.
                if (cameraController.activeEntry == pendingMediaEntry) {
                    // The entry's location is cast to StorageLocation for the description, so
                    // entries reaching here must carry that type.
                    cameraController.messages.postValue(CameraController.describeTrip(cameraController, tripState, (StorageLocation) pendingMediaEntry.location));
                    // SLOWING only reports; every other state also calls onTripEnded after the
                    // message is posted.
                    if (tripState != TripState.SLOWING) {
                        cameraController.onTripEnded();
                        return;
                    }
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(cameraController, "this$0");
                Intrinsics.checkNotNullParameter(pendingMediaEntry, "$out");
                Intrinsics.checkNotNullParameter(tripState, "$trip");
                if (cameraController.activeEntry == pendingMediaEntry) {
                    cameraController.messages.postValue(CameraController.describeTrip(cameraController, tripState, (StorageLocation) pendingMediaEntry.location));
                    if (tripState != TripState.SLOWING) {
                        cameraController.onTripEnded();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
