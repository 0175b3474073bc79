/*
 * Holds an encoder name, a hardware flag and a problem string as a value object; equality, hash
 * and text all cover all three fields.
 */
package app.camera.tenbit;


import kotlin.jvm.internal.Intrinsics;
/** An encoder and the problem found with it, if any. */
public final class EncoderVerdict {

    /** The encoder's name. */
    public final String encoderName;

    /** Whether the encoder is a hardware one. */
    public final boolean hardware;

    /** Description of the problem found. */
    public final String problem;

    /**
     * Arguments come in the order name, problem, hardware, which differs from the order of the
     * fields.
     */
    public EncoderVerdict(String encoderName, String problem, boolean hardware) {
        this.encoderName = encoderName;
        this.hardware = hardware;
        this.problem = problem;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EncoderVerdict)) return false;
        EncoderVerdict other = (EncoderVerdict) o;
        // Intrinsics.areEqual treats two nulls as equal, so a null name or problem is compared
        // without throwing.
        if (!Intrinsics.areEqual(this.encoderName, other.encoderName)) return false;
        if (this.hardware != other.hardware) return false;
        return Intrinsics.areEqual(this.problem, other.problem);
    }

    @Override
    public final int hashCode() {
        // A null field hashes as 0 and the flag as 1 or 0, combined with the multiplier 31.
        int result = (this.encoderName == null ? 0 : this.encoderName.hashCode()) * 31;
        result = (result + (this.hardware ? 1 : 0)) * 31;
        return result + (this.problem != null ? this.problem.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Verdict(encoderName=" + this.encoderName + ", hardware=" + this.hardware
                + ", problem=" + this.problem + ")";
    }
}
