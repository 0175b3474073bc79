package app.camera2;

/** One pause of a recording, in nanoseconds; end is Long.MAX_VALUE while it is open. */
public final class TimeSpan {
    public final long start;
    public long end;

    public TimeSpan(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public String toString() {
        return "TimeSpan(start=" + start + ", end=" + end + ")";
    }
}
