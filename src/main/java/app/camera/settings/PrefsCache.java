package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import android.content.SharedPreferences;

/**
 * Keeps the given preferences, the millisecond clock and a fixed refresh interval of 60.
 */
public final class PrefsCache {
    public final Function0 clock = ClockMillis.CURRENT_TIME;
    public final SharedPreferences prefs;
    public final int refreshIntervalSec = 60;

    public PrefsCache(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        this.prefs = sharedPreferences;
    }
}
