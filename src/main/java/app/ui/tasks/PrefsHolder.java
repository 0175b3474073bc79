package app.ui.tasks;

import android.content.SharedPreferences;

import functions.Func0;
import runtime.NullChecks;

/**
 * Wraps the given prefs. The clock is always System.currentTimeMillis, and dirty starts false.
 */
public final class PrefsHolder {
    public final Func0 clock;
    public boolean dirty;
    public final SharedPreferences prefs;

    public PrefsHolder(SharedPreferences sharedPreferences) {
        Func0 function0 = CurrentTimeMillisFunction.INSTANCE;
        NullChecks.checkParameter("prefs", sharedPreferences);
        this.prefs = sharedPreferences;
        this.clock = function0;
    }
}
