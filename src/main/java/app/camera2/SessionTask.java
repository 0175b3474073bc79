/*
 * Runs one of two session steps, chosen only by constructor parameter order: (engine, session, id)
 * opens the camera for that request. (engine, id, session) checks whether frames arrived and falls
 * back to the logical camera if none did.
 */
package app.camera2;

/**
 * Mode 0 opens the camera for the request; mode 1 falls back to the logical camera when the session
 * delivered no frames for the current request.
 */
public final class SessionTask implements Runnable {
    public final Camera2Engine engine;
    public final int requestId;
    public final CameraConfig session;
    public final int mode;

    public SessionTask(Camera2Engine engine, CameraConfig session, int requestId) {
        this.mode = 0;
        this.engine = engine;
        this.session = session;
        this.requestId = requestId;
    }

    public SessionTask(Camera2Engine engine, int requestId, CameraConfig session) {
        this.mode = 1;
        this.engine = engine;
        this.requestId = requestId;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Camera2Engine engine = this.engine;
                CameraConfig session = this.session;
                engine.openCamera(session, this.requestId);
                return;
            }
            default: {
                Camera2Engine engine = this.engine;
                int requestId = this.requestId;
                CameraConfig session = this.session;
                // Acts only if the engine is not closing, no newer open has replaced this request,
                // and no frame has set cameraReady; otherwise nothing happens.
                if (!engine.closing && requestId == engine.openGeneration && !engine.cameraReady) {
                    String message = "delivered no frames in 3000ms";
                    engine.fallbackToLogicalCamera(session, requestId, message, new ErrorCallback(engine, 0));
                }
                return;
            }
        }
    }
}
