package app.camera2;

import java.util.concurrent.Executor;

/**
 * Executor that posts work onto the engine's camera handler.
 */
public final class HandlerExecutor implements Executor {
    public final Camera2Engine engine;

    public HandlerExecutor(Camera2Engine engine) {
        this.engine = engine;
    }

    @Override
    public final void execute(Runnable runnable) {
        Camera2Engine engine = this.engine;
        // The boolean from post is ignored, so a runnable handed over after the handler's looper
        // quits is dropped.
        engine.cameraHandler.post(runnable);
    }
}
