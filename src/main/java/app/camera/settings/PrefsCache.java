package app.camera.settings;

import android.content.SharedPreferences;

/**
 * Keeps the given preferences, the millisecond clock and a fixed refresh interval of 60.
 */
public final class PrefsCache {
    public final I2.a_2 clock = ClockMillis.CURRENT_TIME;
    public final SharedPreferences prefs;
    public final int refreshIntervalSec = 60;

    public PrefsCache(SharedPreferences sharedPreferences) {
        J2.k_2.e("prefs", sharedPreferences);
        this.prefs = sharedPreferences;
    }
}
