/*
 * Value holder whose equality covers the id and both sizes. Size equality compares width and
 * height, so picks built from separate Size objects of the same dimensions compare equal.
 */
package app.camera;

import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

/**
 * A physical camera id with the stream and encode sizes picked for it.
 */
public final class OpenGatePick {
    public final String physicalId;
    public final Size stream;
    public final Size encode;

    public OpenGatePick(String physicalId, Size stream, Size encode) {
        this.physicalId = physicalId;
        this.stream = stream;
        this.encode = encode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OpenGatePick)) {
            return false;
        }
        OpenGatePick openGatePick = (OpenGatePick) other;
        if (!Intrinsics.areEqual(this.physicalId, openGatePick.physicalId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stream, openGatePick.stream)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.encode, openGatePick.encode)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.physicalId;
        // A null physicalId contributes 0, while stream and encode are dereferenced and must be
        // non-null.
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        // The fields are combined as ((idHash * 31) + streamHash) * 31 + encodeHash, folding in
        // declaration order with multiplier 31.
        int hashCode2 = (this.stream.hashCode() + hashCode) * 31;
        return this.encode.hashCode() + hashCode2;
    }

    @Override
    public final String toString() {
        return "OpenGatePick(physicalId=" + this.physicalId + ", stream=" + this.stream + ", encode=" + this.encode + ")";
    }
}
