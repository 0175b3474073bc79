package prefs;

import android.content.SharedPreferences;

import app.camera.model.CameraMode;

/** The stabilisation mode to return to when app stabilisation is not allowed. */
public final class StabilisationFallback {
    private StabilisationFallback() {
    }

    /**
     * The mode saved in "stabilisation_mode_before_app" when APP was chosen. A missing, unreadable
     * or APP value gives AUTO.
     */
    public static CameraMode restore(SharedPreferences prefs) {
        String stored = prefs.getString("stabilisation_mode_before_app", null);
        if (stored == null) {
            return CameraMode.AUTO;
        }
        CameraMode mode;
        try {
            mode = CameraMode.valueOf(stored);
        } catch (IllegalArgumentException e) {
            return CameraMode.AUTO;
        }
        return mode == CameraMode.APP ? CameraMode.AUTO : mode;
    }
}
