package app.camera2;

import J2.k_2;

import java.util.concurrent.CountDownLatch;

/**
 * Runs one of four engine teardown actions chosen by type. Each counts the latch down last, so a
 * waiting thread resumes only after the work is done.
 */
public final class ReleaseTask implements Runnable {

    public final int type;
    public final Camera2Engine engine;

    public final CountDownLatch latch;

    public ReleaseTask(Camera2Engine engine, CountDownLatch countDownLatch, int type) {
        this.type = type;
        this.engine = engine;
        this.latch = countDownLatch;
    }

    @Override
    public final void run() {
        // 0 clears the output and refreshes; 1 closes the camera; 2 clears the output, refreshes
        // and detaches.
        switch (this.type) {
            case 0:
                Camera2Engine camera2Engine = this.engine;
                CountDownLatch countDownLatch = this.latch;
                k_2.e("this$0", camera2Engine);
                k_2.e("$latch", countDownLatch);
                camera2Engine.attachedOutput = null;
                camera2Engine.outputAttached = false;
                camera2Engine.outputTarget = null;
                camera2Engine.refresh();
                countDownLatch.countDown();
                break;
            case 1:
                Camera2Engine camera2Engine2 = this.engine;
                CountDownLatch countDownLatch2 = this.latch;
                k_2.e("this$0", camera2Engine2);
                k_2.e("$closed", countDownLatch2);
                camera2Engine2.closeCamera();
                countDownLatch2.countDown();
                break;
            case 2:
                Camera2Engine camera2Engine3 = this.engine;
                CountDownLatch countDownLatch3 = this.latch;
                k_2.e("this$0", camera2Engine3);
                k_2.e("$detached", countDownLatch3);
                camera2Engine3.attachedOutput = null;
                camera2Engine3.outputAttached = false;
                camera2Engine3.outputTarget = null;
                camera2Engine3.refresh();
                camera2Engine3.detach();
                countDownLatch3.countDown();
                break;
            default:
                Camera2Engine camera2Engine4 = this.engine;
                CountDownLatch countDownLatch4 = this.latch;
                k_2.e("this$0", camera2Engine4);
                k_2.e("$latch", countDownLatch4);
                // Any other type bumps sessionGeneration and drops the pending session before
                // closing, then clears config after the camera is closed.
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
