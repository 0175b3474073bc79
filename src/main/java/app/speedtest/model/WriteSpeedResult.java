/*
 * Holds one write-speed measurement: the location key, the speed in megabytes per second, the time
 * it was taken in milliseconds, and a failure text that may be null. Only the key is null-checked.
 * Value equality, hashing and toString cover all four fields.
 */
package app.speedtest.model;

import common.TextFormatter;

public final class WriteSpeedResult {

    public final String locationKey;

    public final double mbPerSecond;

    public final long measuredAtMs;

    public final String failure;

    public WriteSpeedResult(String locationKey, double mbPerSecond, long measuredAtMs, String failure) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(locationKey, "locationKey");
        this.locationKey = locationKey;
        this.mbPerSecond = mbPerSecond;
        this.measuredAtMs = measuredAtMs;
        this.failure = failure;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WriteSpeedResult)) {
            return false;
        }
        WriteSpeedResult writeSpeedResult = (WriteSpeedResult) obj;
        // Speeds are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0,
        // which keeps equals consistent with Double.hashCode.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.locationKey, writeSpeedResult.locationKey) && Double.compare(this.mbPerSecond, writeSpeedResult.mbPerSecond) == 0 && this.measuredAtMs == writeSpeedResult.measuredAtMs && kotlin.jvm.internal.Intrinsics.areEqual(this.failure, writeSpeedResult.failure);
    }

    @Override
    public final int hashCode() {
        // This uses the multiply-by-31 combination in field order. A null failure adds 0, so two
        // results differing only in null versus a failure text still hash apart in most cases.
        int result = this.locationKey.hashCode() * 31;
        int withSpeed = (Double.hashCode(this.mbPerSecond) + result) * 31;
        int withTime = (Long.hashCode(this.measuredAtMs) + withSpeed) * 31;
        String failure = this.failure;
        return withTime + (failure == null ? 0 : failure.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("WriteSpeedResult(locationKey=");
        sb.append(this.locationKey);
        sb.append(", mbPerSecond=");
        sb.append(this.mbPerSecond);
        sb.append(", measuredAtMs=");
        sb.append(this.measuredAtMs);
        sb.append(", failure=");
        return TextFormatter.buildWithString(sb, this.failure, ")");
    }
}
