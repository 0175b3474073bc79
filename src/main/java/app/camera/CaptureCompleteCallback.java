/*
 * Zero-argument callback that, when invoked, builds a CaptureTask (final argument 1) from the
 * stored start time, controller, completion callback and saved image Uri, and posts it to the main
 * thread's looper. invoke does no other work and returns Unit.
 */
package app.camera;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class CaptureCompleteCallback extends Lambda implements Function0 {
    public final long startTime;
    public final CameraController controller;
    public final Function1 onDone;
    public final Uri savedUri;

    public CaptureCompleteCallback(long startTime, CameraController norbeRelManager, Function1 onDone, Uri uri) {
        super(0);
        this.startTime = startTime;
        this.controller = norbeRelManager;
        this.onDone = onDone;
        this.savedUri = uri;
    }

    @Override
    public final Object invoke() {
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        Function1 onDone = this.onDone;
        Uri uri = this.savedUri;
        long startTime = this.startTime;
        CameraController controller = this.controller;
        CaptureTask runnable = new CaptureTask(startTime, controller, onDone, uri, 1);
        // The task runs later on the main thread, not inside invoke, so the caller can be on any
        // thread.
        handler.post(runnable);
        return Unit.INSTANCE;
    }
}
