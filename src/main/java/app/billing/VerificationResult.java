/*
 * Pairs the owner record returned by OwnerRules.evaluate with the decision taken from it;
 * reconcileOwnership saves the record and acts on the decision's ordinal.
 */
package app.billing;

import kotlin.jvm.internal.Intrinsics;

public final class VerificationResult {
    public final OwnerRecord record;
    public final CameraConfig decision;

    public VerificationResult(OwnerRecord ownerRecord, CameraConfig cameraConfig) {
        this.record = ownerRecord;
        this.decision = cameraConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VerificationResult)) return false;
        VerificationResult result = (VerificationResult) obj;
        // Records compare by content through the null-safe areEqual; decisions compare by
        // identity, which suffices for enum constants.
        return Intrinsics.areEqual(this.record, result.record) && this.decision == result.decision;
    }

    @Override
    public final int hashCode() {
        return this.decision.hashCode() + (this.record.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Result(record=" + this.record + ", decision=" + this.decision + ")";
    }
}
