/*
 * Runs one engine teardown step chosen by type, then counts down the latch so a thread waiting on
 * it resumes. countDown is the last statement in every branch, so the waiter is released only
 * after the step returns normally. Type 0 clears the output target and refreshes, type 1 closes
 * the camera, type 2 also detaches, and the other type ends the session and clears the config.
 */
package app.camera2;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.CountDownLatch;

public final class ReleaseTask implements Runnable {

    public final int type;
    public final Camera2Engine engine;

    /**
     * Counted down exactly once, at the end of whichever branch runs.
     */
    public final CountDownLatch latch;

    public ReleaseTask(Camera2Engine engine, CountDownLatch countDownLatch, int type) {
        this.type = type;
        this.engine = engine;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Camera2Engine camera2Engine = this.engine;
                CountDownLatch countDownLatch = this.latch;
                Intrinsics.checkNotNullParameter(camera2Engine, "this$0");
                Intrinsics.checkNotNullParameter(countDownLatch, "$latch");
                // The output fields are cleared before refresh, so the refresh runs without an
                // attached output.
                camera2Engine.attachedOutput = null;
                camera2Engine.outputAttached = false;
                camera2Engine.outputTarget = null;
                camera2Engine.refresh();
                countDownLatch.countDown();
                break;
            case 1:
                Camera2Engine camera2Engine2 = this.engine;
                CountDownLatch countDownLatch2 = this.latch;
                Intrinsics.checkNotNullParameter(camera2Engine2, "this$0");
                Intrinsics.checkNotNullParameter(countDownLatch2, "$closed");
                camera2Engine2.closeCamera();
                countDownLatch2.countDown();
                break;
            case 2:
                Camera2Engine camera2Engine3 = this.engine;
                CountDownLatch countDownLatch3 = this.latch;
                Intrinsics.checkNotNullParameter(camera2Engine3, "this$0");
                Intrinsics.checkNotNullParameter(countDownLatch3, "$detached");
                camera2Engine3.attachedOutput = null;
                camera2Engine3.outputAttached = false;
                camera2Engine3.outputTarget = null;
                camera2Engine3.refresh();
                // Same as type 0, then the engine is detached.
                camera2Engine3.detach();
                countDownLatch3.countDown();
                break;
            default:
                Camera2Engine camera2Engine4 = this.engine;
                CountDownLatch countDownLatch4 = this.latch;
                Intrinsics.checkNotNullParameter(camera2Engine4, "this$0");
                Intrinsics.checkNotNullParameter(countDownLatch4, "$latch");
                // The generation is bumped and pending session state dropped before closeCamera;
                // config is set to null only after the close.
                camera2Engine4.sessionGeneration++;
                camera2Engine4.sessionPending = false;
                camera2Engine4.pendingSession = null;
                camera2Engine4.closeCamera();
                camera2Engine4.config = null;
                countDownLatch4.countDown();
                break;
        }
    }
}
