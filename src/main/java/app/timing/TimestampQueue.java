/*
 * Records a recording's pauses as start and end times in nanoseconds, with an open pause marked by
 * an end of Long.MAX_VALUE. pauseAt and resumeAt must alternate to open and close spans. lookup
 * maps a sample time onto a timeline without the pauses by subtracting the paused time before it.
 * Every method locks on the queue.
 */
package app.timing;

import java.util.ArrayList;

import app.camera2.TimeSpan;

/** The pauses of one recording, used to shift sample times so paused stretches leave no gap. */
public final class TimestampQueue {
    public final int capacity;
    public final ArrayList<TimeSpan> spans = new ArrayList<>();

    public TimestampQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized TimeSpan pauseAt(long timeNs) {
        // A second pause while one is still open is ignored and returns null.
        if (!spans.isEmpty() && spans.get(spans.size() - 1).end == Long.MAX_VALUE) {
            return null;
        }
        TimeSpan span = new TimeSpan(timeNs, Long.MAX_VALUE);
        spans.add(span);
        return span;
    }

    public synchronized TimeSpan resumeAt(long timeNs) {
        if (spans.isEmpty()) {
            return null;
        }
        TimeSpan open = spans.get(spans.size() - 1);
        if (open.end != Long.MAX_VALUE) {
            return null;
        }
        // Clamping keeps a resume time earlier than its pause from giving a negative span.
        open.end = Math.max(timeNs, open.start);
        return open;
    }

    /** Paused time before timeNs, or null when timeNs falls inside a pause. */
    public synchronized Long offsetAt(long timeNs) {
        long offset = 0L;
        for (TimeSpan span : spans) {
            // Spans are added in time order, so the scan stops at the first later pause. With a
            // pause from 100 to 200, lookup(250) returns 150.
            if (timeNs < span.start) {
                break;
            }
            if (timeNs < span.end) {
                return null;
            }
            offset += span.end - span.start;
        }
        return offset;
    }

    public synchronized Long lookup(long timeNs) {
        Long offset = offsetAt(timeNs);
        return offset == null ? null : timeNs - offset;
    }

    public synchronized long distanceToEdge(long timeNs) {
        long best = Long.MAX_VALUE;
        for (TimeSpan span : spans) {
            best = Math.min(best, Math.abs(timeNs - span.start));
            if (span.end != Long.MAX_VALUE) {
                best = Math.min(best, Math.abs(timeNs - span.end));
            }
        }
        return best;
    }

    public synchronized long totalOffset() {
        long total = 0L;
        for (TimeSpan span : spans) {
            // The open pause has no length yet and is left out.
            if (span.end != Long.MAX_VALUE) {
                total += span.end - span.start;
            }
        }
        return total;
    }
}
