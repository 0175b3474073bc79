/*
 * A fixed ring of 4096 timestamped orientation quaternions, stored in parallel arrays. sampleAt
 * finds the orientation at a given time: it returns IDENTITY when the ring is empty, clamps to the
 * first or last sample outside the stored range, and otherwise interpolates between the two
 * neighbouring samples with QuaternionLerp. sampleRange calls sampleAt for evenly spaced times
 * under the object lock.
 */
package app.camera2;

import app.core.QuaternionLerp;
import kotlin.jvm.internal.Intrinsics;

public final class SampleRing {

    public final int capacity = 4096;
    /**
     * head is the slot of the oldest sample, and logical index i lives at slot (head + i) %
     * capacity.
     */
    public int head;
    public int size;

    public final long[] timestamps = new long[4096];

    public final double[] qw = new double[4096];
    public final double[] qx = new double[4096];
    public final double[] qy = new double[4096];
    public final double[] qz = new double[4096];

    /**
     * sampleRange counts requested times later than this value.
     */
    public long lastTimestamp;

    public double rateX;

    public double rateY;
    public double rateZ;

    public Quaternion latest = Quaternion.IDENTITY;

    public final Quaternion sampleAt(long t) {
        int count = this.size;
        if (count == 0) {
            return Quaternion.IDENTITY;
        }
        int first = this.head;
        int cap = this.capacity;
        int lastRaw = (first + count) - 1;
        int last = lastRaw % cap;
        long[] times = this.timestamps;
        // Times outside the stored range return the nearest endpoint; no extrapolation is done.
        if (t <= times[first]) {
            return entryAt(first);
        }
        if (t >= times[last]) {
            return entryAt(last);
        }
        // Binary search for the pair of samples around t
        int lo = 0;
        int hi = count - 1;
        // The invariant is times[lo] ≤ t < times[hi] on logical indices. With samples at 0, 10,
        // 20, 30 and t = 15, the loop ends at lo = 1 and hi = 2.
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (times[(this.head + mid) % cap] <= t) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        int from = (lo + this.head) % cap;
        int to = (this.head + hi) % cap;
        double span = times[to] - times[from];
        // The fraction is (t − from)/span, so t = 15 between 10 and 20 gives 0.5. A zero span uses
        // the earlier sample.
        return QuaternionLerp.interpolate(entryAt(from), entryAt(to), span <= 0.0 ? 0.0d : (t - times[from]) / span);
    }

    public final Quaternion entryAt(int offset) {
        return new Quaternion(this.qw[offset], this.qx[offset], this.qy[offset], this.qz[offset]);
    }

    /**
     * out must have room for count entries. The return value counts requested times past
     * lastTimestamp, and is 0 when the ring is empty.
     */
    public final synchronized int sampleRange(long startNs, long stepNs, int count, Quaternion[] out) {
        Intrinsics.checkNotNullParameter(out, "out");
        int ahead = 0;
        for (int index = 0; index < count; index++) {
            // index is promoted to long before multiplying, so large steps do not overflow int.
            long time = (index * stepNs) + startNs;
            out[index] = sampleAt(time);
            if (this.size > 0 && time > this.lastTimestamp) {
                ahead++;
            }
        }
        return ahead;
    }
}
