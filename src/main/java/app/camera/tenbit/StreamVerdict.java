/*
 * Pairs a list of reasons with a broken flag; assess sets broken exactly when the list is
 * non-empty.
 */
package app.camera.tenbit;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

/** The result of reviewing a stream. */
public final class StreamVerdict {
    public final boolean broken;
    public final List reasons;

    /**
     * Arguments come as reasons, then broken, and the list is stored by reference.
     */
    public StreamVerdict(List reasons, boolean broken) {
        this.broken = broken;
        this.reasons = reasons;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StreamVerdict)) return false;
        StreamVerdict other = (StreamVerdict) o;
        if (this.broken != other.broken) return false;
        // The lists are compared with List equality, element by element in order.
        return Intrinsics.areEqual(this.reasons, other.reasons);
    }

    @Override
    public final int hashCode() {
        return (this.broken ? 1 : 0) * 31 + this.reasons.hashCode();
    }

    @Override
    public final String toString() {
        return "Verdict(broken=" + this.broken + ", reasons=" + this.reasons + ")";
    }
}
