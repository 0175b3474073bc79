/*
 * Feeds FramePacer frame times and arrival times in nanoseconds and checks the due time, the held
 * target and the reset counter.
 */
package preview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FramePacerTest {
    /**
     * One millisecond in nanoseconds, the unit of every timestamp here.
     */
    private static final long MS = 1_000_000L;

    @Test
    public void dueTimeFollowsTheSecondHighestLatencyRisingAtOnceAndFallingAfterASecond() {
        FramePacer pacer = new FramePacer();
        // A first latency of 30 ms gives a due time 32 ms after the frame; adding 31 ms still
        // gives 32.
        assertEquals(100 * MS + 32 * MS, pacer.computeDue(100 * MS, 130 * MS));
        assertEquals(200 * MS + 32 * MS, pacer.computeDue(200 * MS, 231 * MS));
        // A 45 ms spike is passed over for the second highest, 31 ms, plus 2 ms margin and 2 ms.
        assertEquals(300 * MS + 35 * MS, pacer.computeDue(300 * MS, 345 * MS));
        FramePacer lowering = new FramePacer();
        lowering.computeDue(100 * MS, 150 * MS);
        lowering.computeDue(200 * MS, 251 * MS);
        long due = lowering.targetDue;
        // Sixty-four 20 ms samples within the same second leave the target where the 50 and 51 ms
        // samples put it; only the sample at 2000 ms, over a second later, lowers it to 24 ms.
        for (int i = 0; i < 64; i++) lowering.computeDue((300 + i) * MS, (320 + i) * MS);
        assertEquals(due, lowering.targetDue);
        lowering.computeDue(2000 * MS, 2020 * MS);
        assertEquals(24 * MS, lowering.targetDue);
    }

    @Test
    public void outOfRangeLatencyOrBackwardsTimestampResetsTheEstimate() {
        FramePacer pacer = new FramePacer();
        pacer.computeDue(100 * MS, 130 * MS);
        // A 300 ms latency is out of range: the estimate resets, the count goes to 1, and due is
        // still 300 + 2 ms after the frame.
        assertEquals(200 * MS + 302 * MS, pacer.computeDue(200 * MS, 500 * MS));
        assertEquals(1, pacer.resetCount);
        // A frame time of 150 ms, before the previous 200 ms, resets again: due is just the
        // arrival time and the target returns to Long.MIN_VALUE.
        assertEquals(600 * MS, pacer.computeDue(150 * MS, 600 * MS));
        assertEquals(2, pacer.resetCount);
        assertEquals(Long.MIN_VALUE, pacer.targetDue);
        // A frame time of 0 returns the arrival time unchanged without counting another reset.
        assertEquals(700 * MS, pacer.computeDue(0, 700 * MS));
        assertEquals(2, pacer.resetCount);
    }
}
