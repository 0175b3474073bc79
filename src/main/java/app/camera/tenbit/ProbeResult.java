/*
 * Pairs a StreamVerdict with a summary string as a value object whose equality and hash cover both
 * fields.
 */
package app.camera.tenbit;


import kotlin.jvm.internal.Intrinsics;
/** A stream verdict together with a readable summary. */
public final class ProbeResult {

    /** The verdict. */
    public final StreamVerdict verdict;

    /** A readable summary. */
    public final String summary;

    public ProbeResult(StreamVerdict verdict, String summary) {
        this.verdict = verdict;
        this.summary = summary;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProbeResult)) return false;
        ProbeResult that = (ProbeResult) other;
        // Both fields are compared with Intrinsics.areEqual, so two null summaries still count as
        // equal.
        return Intrinsics.areEqual(this.verdict, that.verdict) && Intrinsics.areEqual(this.summary, that.summary);
    }

    @Override
    public final int hashCode() {
        return this.verdict.hashCode() * 31 + this.summary.hashCode();
    }

    @Override
    public final String toString() {
        return "Result(verdict=" + this.verdict + ", summary=" + this.summary + ")";
    }
}
