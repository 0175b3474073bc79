/*
 * A Runnable that performs one engine action chosen by type. Type 0 clears the override and
 * refreshes. Type 1 is the hold ticker, which delivers an eased hold frame and reposts itself
 * while the frame colour stays HOLD. Type 2 handles the override timeout, clearing the override
 * and its lock. Any other type detaches the engine.
 */
package app.camera2;

import android.os.Handler;

import kotlin.ranges.RangesKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask implements Runnable {

    public final int type;
    public final Camera2Engine engine;

    public DeferredTask(Camera2Engine engine, int type) {
        this.type = type;
        this.engine = engine;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Camera2Engine engine0 = this.engine;
                Intrinsics.checkNotNullParameter(engine0, "this$0");
                engine0.override = null;
                engine0.refresh();
                break;
            case 1:
                Camera2Engine camera2Engine = this.engine;
                Intrinsics.checkNotNullParameter(camera2Engine, "this$0");
                // Once frameColour leaves HOLD, the ticker delivers nothing and does not repost,
                // which ends the loop.
                if (camera2Engine.frameColour == FrameColour.HOLD) {
                    long nanoTime = System.nanoTime();
                    // Progress runs from 0 to 1 over 180 ms (1.8e8 ns) since holdStartNs. The
                    // value passed on is its smoothstep, so 90 ms gives 0.5.
                    float progress = RangesKt.coerceIn(((float) (nanoTime - camera2Engine.holdStartNs)) / 1.8E8f, 0.0f, 1.0f);
                    float clamped = RangesKt.coerceIn(progress, 0.0f, 1.0f);
                    camera2Engine.deliverFrame(new HoldMode((3.0f - (clamped * 2.0f)) * (clamped * clamped)), nanoTime - camera2Engine.startTimeNs, 0);
                    // Removing the pending tick before posting keeps at most one queued on the
                    // main handler.
                    camera2Engine.mainHandler.removeCallbacks(camera2Engine.holdTicker);
                    Handler handler = camera2Engine.mainHandler;
                    DeferredTask task = camera2Engine.holdTicker;
                    int fps = camera2Engine.holdFps;
                    // The delay is 1000/holdFps ms, so 20 fps gives 50 ms. When holdFps ≤ 0,
                    // frameIntervalMs is used instead.
                    handler.postDelayed(task, fps > 0 ? 1000 / fps : camera2Engine.frameIntervalMs);
                }
                break;
            case 2:
                Camera2Engine engine2 = this.engine;
                Intrinsics.checkNotNullParameter(engine2, "this$0");
                // The pending timeout is cancelled first. If no override is active, it returns
                // without refreshing.
                engine2.cameraHandler.removeCallbacks(engine2.overrideTimeout);
                if (engine2.override != null) {
                    engine2.override = null;
                    engine2.overrideLocked = false;
                    engine2.refresh();
                    break;
                } else {
                    return;
                }
            default:
                Camera2Engine engine3 = this.engine;
                Intrinsics.checkNotNullParameter(engine3, "this$0");
                engine3.detach();
                break;
        }
    }
}
