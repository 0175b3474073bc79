/*
 * Value type for one remembered config outcome, stored through encode as a single tab-separated
 * line. equals and hashCode use all five fields. Two records of the same key that differ only in
 * fps or timeMillis are therefore distinct, and both lines stay in the saved set.
 */
package app.camera2;

/** One remembered outcome of a Camera2-engine config: its signature, the kind, the fps reached and why. */
public final class LearnedMode {
    public final String key;
    public final Duration kind;
    public final double fps;
    public final String reason;
    public final long timeMillis;

    public LearnedMode(String key, Duration kind, double fps, String reason, long timeMillis) {
        this.key = key;
        this.kind = kind;
        this.fps = fps;
        this.reason = reason;
        this.timeMillis = timeMillis;
    }

    public final String toKey() {
        return key;
    }

    public final Duration getDuration() {
        return kind;
    }

    /** The stored line: key, kind, fps, millis and reason, tab-separated; LearnedModeParser reads it back. */
    public final String encode() {
        // Tabs and newlines in reason become spaces so it cannot add fields or lines, and a null
        // reason encodes as an empty last field. Key k, SHORT, 23.5 fps and 1000 ms give k, SHORT,
        // 23.5, 1000 and an empty reason joined by tabs.
        return key + "\t" + kind.name() + "\t" + fps + "\t" + timeMillis + "\t" + (reason == null ? "" : reason.replace('\t', ' ').replace('\n', ' '));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LearnedMode)) {
            return false;
        }
        LearnedMode mode = (LearnedMode) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return key.equals(mode.key) && kind == mode.kind && Double.compare(fps, mode.fps) == 0 && timeMillis == mode.timeMillis && java.util.Objects.equals(reason, mode.reason);
    }

    @Override
    public final int hashCode() {
        return java.util.Objects.hash(key, kind, Double.valueOf(fps), Long.valueOf(timeMillis), reason);
    }

    @Override
    public final String toString() {
        return "LearnedMode(key=" + key + ", kind=" + kind + ", fps=" + fps + ", reason=" + reason + ", timeMillis=" + timeMillis + ")";
    }
}
