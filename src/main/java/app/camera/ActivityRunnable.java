package app.camera;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Holds the no-op callback startCamera receives when no onCameraStarted is set. */
public final class ActivityRunnable {
    public static final Function0 DEFAULT_CALLBACK = () -> Unit.INSTANCE;

    private ActivityRunnable() {
    }
}
