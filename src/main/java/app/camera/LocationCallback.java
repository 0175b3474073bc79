package app.camera;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Keeps only the latest fix on the controller. Provider and status changes have no effect.
 */
public final class LocationCallback implements LocationListener {
    public final CameraController controller;

    public LocationCallback(CameraController cameraController) {
        this.controller = cameraController;
    }

    @Override
    public final void onLocationChanged(Location location) {
        J2.k_2.e("location", location);
        // Each fix overwrites the previous one.
        this.controller.lastLocation = location;
    }

    @Override
    public final void onProviderDisabled(String str) {
        J2.k_2.e("provider", str);
    }

    @Override
    public final void onProviderEnabled(String str) {
        J2.k_2.e("provider", str);
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }
}
