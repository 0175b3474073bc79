package preview;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Trace;
import android.view.Choreographer;

import app.camera.model.AppLog;

/**
 * Work posted for the preview renderer. Mode 0 latches the pending camera
 * frames (at most four per run) and renders the newest one, either into a
 * paced slot or by asking the GLSurfaceView for a repaint. Any other mode
 * posts the renderer's frame callback to the Choreographer.
 *
 * @class FrameLatchTask
 */
public final class FrameLatchTask implements Runnable {
  /** Which of the two tasks this runnable performs. */
  public final int mode;
  /** The enclosing {@link LutGlRenderer}. */
  public final LutGlRenderer renderer;

  /**
   * Mode 0 latches and renders camera frames; any other mode posts the frame callback.
   */
  public FrameLatchTask(
      final LutGlRenderer renderer, final int mode) {
    this.mode = mode;
    this.renderer = renderer;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        {
          final LutGlRenderer renderer = this.renderer;

          // Cleared before any early return, so it is reset even when nothing gets latched.
          renderer.configured.set(false);
          final SurfaceTexture surfaceTexture = renderer.surfaceTexture;
          if (surfaceTexture == null) return;

          // Take and clear the pending frame count in one step.
          final int pendingCount = renderer.pendingFrames.getAndSet(0);
          if (pendingCount <= 0) return;

          // The counter was already cleared, so frames beyond four are not latched later. For
          // example, 7 pending latches 4, and the other 3 are dropped.
          final int latchCount = pendingCount > 4
              ? 4
              : pendingCount;
          try {
            // Each updateTexImage advances to the next queued frame, so the texture ends on the
            // newest one.
            for (int i = 0; i < latchCount; i++) {
              surfaceTexture.updateTexImage();
            }

            // Publish the newest frame's timestamp and read its transform.
            FrameTimestamp.latestTimestamp = surfaceTexture.getTimestamp();
            surfaceTexture.getTransformMatrix(renderer.transformMatrix);
          } catch (final RuntimeException exception) {
            // A failed latch skips this frame.
            AppLog.logWarningThrowable("LutGLRenderer",
                "latchFrame: updateTexImage failed, skipping frame",
                exception);
            return;
          }

          final FramePacer slots = renderer.frameSlots;
          // No update has happened since the read above, so this is the same timestamp.
          final long captureTimestamp = surfaceTexture.getTimestamp();

          // Smooth the capture interval; pacing turns off once the interval
          // drops below 22 ms and back on once it rises above 25 ms.
          final boolean paced;
          synchronized (slots) {
            // Intervals of 200 ms or more, and timestamps that do not increase, are left out. The
            // average weighs a new interval by 1/8: 33 ms before and 16 ms now gives (33*7+16)/8 ≈
            // 30.9 ms.
            if (captureTimestamp > 0L) {
              final long lastFrame = slots.lastFrameTimestamp;
              if (lastFrame > 0L && captureTimestamp > lastFrame) {
                final long interval = captureTimestamp - lastFrame;
                if (interval < 200000000L) {
                  final long previous = slots.jitterEstimate;
                  slots.jitterEstimate = previous != 0L ? (previous * 7 + interval) / 8 : interval;
                }
              }
            }
            slots.lastFrameTimestamp = captureTimestamp;
            final long smoothed = slots.jitterEstimate;
            // Until an interval has been measured, the pacing mode stays as it is.
            if (smoothed == 0L) {
              paced = slots.pacingActive;
            } else {
              final boolean wasPaced = slots.pacingActive;
              // Turning pacing off drops every scheduled slot. Turning it on forgets the latency
              // estimate and the last due timestamp, so computeDue starts over.
              if (wasPaced && smoothed < 22000000L) {
                slots.pacingActive = false;
                slots.slotCount = 0;
              } else if (!wasPaced && smoothed > 25000000L) {
                slots.pacingActive = true;
                slots.resetLatency();
                slots.lastTimestamp = 0L;
              }
              paced = slots.pacingActive;
            }
          }

          // Pacing also needs the slot framebuffers. Without them the frame is left to an
          // on-demand repaint.
          if (paced && renderer.slotsReady) {
            this.renderPaced(surfaceTexture.getTimestamp());
          } else {
            renderer.pendingFrame = true;
            // The view is held weakly. If it is gone, the frame is only marked as pending.
            final GLSurfaceView target = (GLSurfaceView) renderer.weakTarget.get();
            if (target != null) target.requestRender();
          }
          return;
        }
      default:
        {
          final LutGlRenderer renderer = this.renderer;
          // Choreographer.getInstance belongs to the calling thread, so the cached instance is the
          // one from the first thread that ran this.
          Choreographer choreographer = renderer.choreographer;
          if (choreographer == null) {
            choreographer = Choreographer.getInstance();
            renderer.choreographer = choreographer;
          }
          choreographer.postFrameCallback(renderer.frameDrawer);
          return;
        }
    }
  }

  /**
   * Schedules the frame into a slot with its due time, renders it into that
   * slot's framebuffer, and now and then logs the pacing statistics.
   */
  private void renderPaced(final long captureTimestamp) {
    final LutGlRenderer renderer = this.renderer;
    final FramePacer slots = renderer.frameSlots;
    final long nowNs = System.nanoTime();
    final int slot;
    // With all slots held, the oldest scheduled slot is reused and counted
    // as dropped.
    synchronized (slots) {
      // The due time is computed before a slot is chosen, so even a replacing frame updates the
      // latency estimate.
      final long due = slots.computeDue(captureTimestamp, nowNs);
      // Entries are appended and dropSlots shifts them down, so entry 0 is always the oldest
      // scheduled one.
      if (slots.slotCount == slots.slotCapacity) {
        slot = slots.slotScheduledFor[0];
        slots.droppedCount += 1L;
        slots.dropSlots(1);
      } else {
        // This picks the lowest slot index that no entry holds. For example, entries for slots 0
        // and 2 yield slot 1.
        int chosenSlot = 0;
        FREE_SLOT:
        while (chosenSlot < slots.slotCapacity) {
          for (int looper = 0; looper < slots.slotCount; looper++) {
            if (slots.slotScheduledFor[looper] == chosenSlot) {
              chosenSlot++;
              continue FREE_SLOT;
            }
          }
          break;
        }
        // No free slot found: fall back to slot 0.
        slot = chosenSlot < slots.slotCapacity ? chosenSlot : 0;
      }
      // Entries stay in scheduling order, oldest first. A reused slot goes back in at the end.
      final int saveIndex = slots.slotCount;
      slots.slotScheduledFor[saveIndex] = slot;
      slots.slotDue[saveIndex] = due;
      slots.slotCount = saveIndex + 1;
    }
    Trace.beginSection("PreviewRenderSlot");
    try {
      renderer.renderPass(renderer.slotFbos[slot], true);
      // Back to the default framebuffer.
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glFlush();
    } finally {
      Trace.endSection();
    }

    // Diagnostics every 1800 paced frames: how far ahead of capture the
    // display target lies (not shown when the timestamps use another clock).
    renderer.lastPreviewTime += 1L;
    // The count is 1 after the first increment, so logging happens on paced frames 1, 1801, 3601
    // and so on.
    if (renderer.lastPreviewTime % 1800L == 1L) {
      final long targetDue;
      synchronized (slots) {
        targetDue = slots.targetDue;
      }
      // An offset beyond ±10 s is taken to mean that capture and now use different clocks.
      final String captureToDue = targetDue != Long.MIN_VALUE
          && Math.abs(targetDue) <= 10_000_000_000L
          ? String.format("%.1fms", Double.valueOf(targetDue / 1_000_000.0))
          : "n/a (stamped on another clock)";
      final long frameInterval;
      synchronized (slots) {
        frameInterval = slots.jitterEstimate;
      }
      final String frame = String.format("%.1f", Double.valueOf(frameInterval / 1_000_000.0));
      AppLog.logInfo(
          "LutGLRenderer",
          new StringBuilder("Preview pacing: capture-to-due ").append(captureToDue).append(", frame ").append(frame)
                  .append("ms, resets ")
              .append(slots.resetCount)
              .append(", dropped ")
              .append(slots.droppedCount)
              .append(" of ")
              .append(renderer.lastPreviewTime)
              .toString());
    }

    renderer.startVsync();
  }
}
