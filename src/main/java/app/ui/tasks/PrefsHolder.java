/*
 * Bundles a SharedPreferences with a clock function, always CurrentTimeMillisFunction, and a
 * mutable dirty flag; a null prefs argument throws in the constructor.
 */
package app.ui.tasks;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsHolder {
    public final Function0 clock;
    public boolean dirty;
    public final SharedPreferences prefs;

    public PrefsHolder(SharedPreferences sharedPreferences) {
        Function0 function0 = CurrentTimeMillisFunction.INSTANCE;
        Intrinsics.checkNotNullParameter(sharedPreferences, "prefs");
        this.prefs = sharedPreferences;
        this.clock = function0;
    }
}
