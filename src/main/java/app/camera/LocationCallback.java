/*
 * Location listener that keeps the controller's lastLocation set to the most recent fix it
 * receives; provider and status changes are ignored.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

public final class LocationCallback implements LocationListener {
    public final CameraController controller;

    public LocationCallback(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void onLocationChanged(Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        // Overwrites the previous fix with no accuracy or age check, so lastLocation is simply the
        // latest callback's value.
        this.controller.lastLocation = location;
    }

    @Override
    public final void onProviderDisabled(String str) {
        Intrinsics.checkNotNullParameter(str, "provider");
    }

    @Override
    public final void onProviderEnabled(String str) {
        Intrinsics.checkNotNullParameter(str, "provider");
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
