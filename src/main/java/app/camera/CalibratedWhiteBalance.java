/*
 * Holds one white-balance result as three values: per-channel RGGB gains, a colour-space transform
 * that hashCode allows to be null, and a camera-neutral double array. The constructor stores the
 * given references as they are. equals, hashCode and toString combine all three fields, so
 * instances can be compared, used as keys and logged.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.hardware.camera2.params.RggbChannelVector;

import java.util.Arrays;

public final class CalibratedWhiteBalance {
    public final ColorSpaceTransform colorTransform;
    public final double[] cameraNeutral;
    public final RggbChannelVector gains;

    public CalibratedWhiteBalance(RggbChannelVector gains, ColorSpaceTransform colorSpaceTransform, double[] dArr) {
        this.gains = gains;
        this.colorTransform = colorSpaceTransform;
        this.cameraNeutral = dArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CalibratedWhiteBalance)) {
            return false;
        }
        CalibratedWhiteBalance calibratedWhiteBalance = (CalibratedWhiteBalance) obj;
        return Intrinsics.areEqual(this.gains, calibratedWhiteBalance.gains) && Intrinsics.areEqual(this.colorTransform, calibratedWhiteBalance.colorTransform) && Intrinsics.areEqual(this.cameraNeutral, calibratedWhiteBalance.cameraNeutral);
    }

    @Override
    public final int hashCode() {
        // Fields combine as ((gains hash * 31) + transform hash or 0) * 31 + array hash. With a
        // gains hash of 2 and a null transform that is 1922 plus Arrays.hashCode of the neutral
        // array, which is 0 for a null array.
        int hashCode = this.gains.hashCode() * 31;
        ColorSpaceTransform colorSpaceTransform = this.colorTransform;
        return Arrays.hashCode(this.cameraNeutral) + ((hashCode + (colorSpaceTransform == null ? 0 : colorSpaceTransform.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        String arrays = Arrays.toString(this.cameraNeutral);
        StringBuilder sb = new StringBuilder("CalibratedWhiteBalance(gains=");
        sb.append(this.gains);
        sb.append(", colorTransform=");
        sb.append(this.colorTransform);
        sb.append(", cameraNeutral=");
        sb.append(arrays);
        sb.append(")");
        return sb.toString();
    }
}
