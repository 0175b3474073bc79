package app.camera;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * No-argument callback that passes startTime, controller, onDone and the saved Uri to CaptureTask
 * (variant 1). CaptureTask is posted on the main looper, whichever thread invokes this callback.
 */
public final class CaptureCompleteCallback extends J2.l_2 implements I2.a_2 {
    public final long startTime;
    public final NorbeRelManager controller;
    public final I2.l_2 onDone;
    public final Uri savedUri;

    public CaptureCompleteCallback(long startTime, NorbeRelManager norbeRelManager, I2.l_2 onDone, Uri uri) {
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
        I2.l_2 onDone = this.onDone;
        Uri uri = this.savedUri;
        long startTime = this.startTime;
        NorbeRelManager controller = this.controller;
        CaptureTask runnable = new CaptureTask(startTime, controller, onDone, uri, 1);
        handler.post(runnable);
        return u2.j_2.a;
    }
}
