package viewmodel;

import app.camera.model.CaptureMode2;

import kotlin.jvm.functions.Function4;

/** Picks the aspect ratio of the capture mode in use: (mode, photo ratio, video ratio). */
public final class SessionWrapper implements Function4 {
    @Override
    public final Object invoke(Object mode, Object photoRatio, Object videoRatio, Object continuation) {
        return mode == CaptureMode2.VIDEO ? videoRatio : photoRatio;
    }
}
