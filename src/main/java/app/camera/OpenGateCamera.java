/*
 * Value holder that compares equal when both ids match. A null pinned id equals only another null.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

/**
 * A logical camera id and the physical camera id pinned to it, if any.
 */
public final class OpenGateCamera {
    public final String logicalId;
    public final String pinnedId;

    public OpenGateCamera(String logicalId, String pinnedId) {
        this.logicalId = logicalId;
        this.pinnedId = pinnedId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenGateCamera)) {
            return false;
        }
        OpenGateCamera openGateCamera = (OpenGateCamera) other;
        if (!Intrinsics.areEqual(this.logicalId, openGateCamera.logicalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pinnedId, openGateCamera.pinnedId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is logicalId's hash times 31 plus pinnedId's hash, with 0 standing in for a
        // null pinnedId. logicalId must be non-null here or hashCode throws.
        int hashCode = this.logicalId.hashCode() * 31;
        String str = this.pinnedId;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "OpenGateCamera(logicalId=" + this.logicalId + ", pinnedId=" + this.pinnedId + ")";
    }
}
