package preview;

import kotlin.ranges.RangesKt;

/**
 * Bookkeeping for the paced preview: the capture-to-display latency estimate,
 * the smoothed capture interval, and the ring of scheduled slots. Callers
 * synchronize on the instance.
 *
 * @class FramePacer
 */
public final class FramePacer {
  /** Number of latency samples in the ring. */
  public int sampleCount;
  /** Next write position in the latency sample ring. */
  public int sampleHead;
  /** When a lower latency target was first seen, or 0. */
  public long lowerSince;
  /** Capture timestamp of the last frame given a due time. */
  public long lastTimestamp;
  /** Number of scheduled slots. */
  public int slotCount;
  /** Capture timestamp of the last latched frame, for interval tracking. */
  public long lastFrameTimestamp;
  /** Smoothed capture interval in nanoseconds. */
  public long jitterEstimate;
  /** How often the latency estimate was reset. */
  public long resetCount;
  /** How often a scheduled slot was dropped for a new frame. */
  public long droppedCount;
  /** How many due slots were passed over for a newer due one. */
  public long repeatCount;
  /**
   * Must match the length of slotScheduledFor and slotDue, which are also set to 3.
   */
  public final int slotCapacity;
  /** Margin added to the latency estimate. */
  public final long dueMarginNs;
  /** Ring of capture-to-arrival latencies. */
  public final long[] samples;
  /** Current capture-to-due offset, or {@code Long.MIN_VALUE} when unknown. */
  public long targetDue;
  /** Slot index per scheduled entry. */
  public final int[] slotScheduledFor;
  /** Due time per scheduled entry. */
  public final long[] slotDue;
  public boolean pacingActive;

  public FramePacer() {
    slotCapacity = 3;
    dueMarginNs = 2000000L;
    // Its length of 64 is repeated as the ring size in computeDue.
    samples = new long[64];
    targetDue = Long.MIN_VALUE;
    slotScheduledFor = new int[3];
    slotDue = new long[3];
    pacingActive = true;
  }

  /** Forgets the latency estimate. */
  public final void resetLatency() {
    sampleCount = 0;
    sampleHead = 0;
    targetDue = Long.MIN_VALUE;
    lowerSince = 0L;
  }

  /**
   * Maps a capture timestamp to its due time. The offset follows the second
   * highest recent latency plus the margin; it rises at once and falls only
   * after a lower target has held for a second. A latency more than 250 ms
   * off the current offset resets the estimate. Timestamps that are not
   * positive or not increasing are due at {@code nowNs}.
   */
  public final long computeDue(
      final long captureTimestamp, final long nowNs) {
    // Only positive, strictly increasing timestamps feed the estimate.
    if (captureTimestamp > 0L && captureTimestamp > this.lastTimestamp) {
      this.lastTimestamp = captureTimestamp;
      final long latency = nowNs - captureTimestamp;
      final long currentDue = this.targetDue;
      final long[] samples = this.samples;
      final long margin = this.dueMarginNs;
      // A sample is accepted only within 250 ms on either side of the current offset.
      if (currentDue != Long.MIN_VALUE
          && latency - currentDue <= 250000000L
          && currentDue - latency <= 250000000L) {
        final int head = this.sampleHead;
        samples[head] = latency;
        this.sampleHead = (head + 1) % 64;
        if (this.sampleCount < 64) {
          this.sampleCount++;
        }
        final int count = this.sampleCount;
        long second = Long.MIN_VALUE;
        long highest = Long.MIN_VALUE;
        // The scan covers the first count entries, which is the whole ring once it is full. Equal
        // top values count twice, so second can equal highest.
        for (int looper = 0; looper < count; looper++) {
          final long sample = samples[looper];
          if (sample > highest) {
            second = highest;
            highest = sample;
          } else if (sample > second) {
            second = sample;
          }
        }
        // Using the second highest value ignores one spike. For samples of 30, 31 and 45 ms, the
        // candidate is 31+2 = 33 ms.
        final long candidate = (this.sampleCount >= 2 ? second : highest) + margin;
        final long previousDue = this.targetDue;
        // Rising happens at once and adds another 2 ms. With the samples above, the offset becomes
        // 35 ms.
        if (candidate > previousDue) {
          this.targetDue = candidate + 2000000L;
          this.lowerSince = 0L;
        } else {
          final long lowered = candidate + 2000000L;
          // Lowering needs a value more than 2 ms lower that holds for over a second. For example,
          // 35 ms going to 30 ms waits 1 s.
          if (lowered < previousDue - 2000000L) {
            final long since = this.lowerSince;
            if (since == 0L) {
              this.lowerSince = nowNs;
            } else if (nowNs - since > 1000000000L) {
              this.targetDue = lowered;
              this.lowerSince = 0L;
            }
          } else {
            // A value within 2 ms cancels any pending lowering.
            this.lowerSince = 0L;
          }
        }
        return captureTimestamp + this.targetDue;
      }
      // The first sample after a reset is not counted as another reset.
      if (currentDue != Long.MIN_VALUE) {
        resetCount += 1L;
      }
      // The ring restarts with only this sample. The offset is latency plus margin, with no extra
      // 2 ms.
      resetLatency();
      final int head = this.sampleHead;
      samples[head] = latency;
      this.sampleHead = (head + 1) % 64;
      if (this.sampleCount < 64) {
        this.sampleCount++;
      }
      return captureTimestamp + (this.targetDue = latency + margin);
    }
    // A positive timestamp that does not increase counts as a reset. A zero or negative one does
    // not.
    if (captureTimestamp > 0L) {
      resetCount += 1L;
      resetLatency();
    }
    // A negative timestamp is stored as 0, so the next positive timestamp is accepted.
    this.lastTimestamp = RangesKt.coerceAtLeast(captureTimestamp, 0L);
    return nowNs;
  }

  /** Removes the first {@code count} scheduled entries, shifting the rest down. */
  public final void dropSlots(
      final int count) {
    // Not synchronized itself, so callers must hold the instance lock. count must not exceed
    // slotCount.
    final int slotCount = this.slotCount;
    for (int from = count; from < slotCount; from++) {
      final int to = from - count;
      final int[] scheduled = this.slotScheduledFor;
      scheduled[to] = scheduled[from];
      final long[] due = this.slotDue;
      due[to] = due[from];
    }
    this.slotCount -= count;
  }

  /** Resets all pacing state. */
  public final synchronized void clearAll() {
    resetLatency();
    this.slotCount = 0;
    this.lastTimestamp = 0L;
    this.lastFrameTimestamp = 0L;
    this.jitterEstimate = 0L;
    this.pacingActive = true;
  }
}
