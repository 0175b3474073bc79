package app.camera;

import app.core.PendingMediaEntry;
import app.speedtest.model.TripState;

/**
 * Does not handle the trip state on the caller's thread. It hands the state to the executor
 * obtained from the controller's context. The variant is passed on to TripRunnable unchanged.
 */
public final class TripCallback extends J2.l_2 implements I2.l_2 {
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
                J2.k_2.e("trip", tripState);
                G.h.d(cameraController.context).execute(new TripRunnable(cameraController, this.out, tripState, 0));
                return u2.j_2.a;
            default:
                TripState tripState2 = (TripState) obj;
                J2.k_2.e("trip", tripState2);
                G.h.d(cameraController.context).execute(new TripRunnable(cameraController, this.out, tripState2, 1));
                return u2.j_2.a;
        }
    }
}
