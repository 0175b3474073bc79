package app.camera.settings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import android.content.SharedPreferences;

/**
 * Keeps the given preferences, the millisecond clock and this build's version (60), which the
 * boost nudge compares with the version it was last dismissed in.
 */
public final class PrefsCache {
    public final Function0<Long> clock = ClockMillis.CURRENT_TIME;
    public final SharedPreferences prefs;
    public final int buildVersion = 60;

    public PrefsCache(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        this.prefs = sharedPreferences;
    }
}
