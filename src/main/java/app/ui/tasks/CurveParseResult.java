/*
 * Value object for the outcome of parsing a curve: an optional float array, an optional error
 * message and a list of corrections. equals, hashCode and toString compare and print the array by
 * content.
 */
package app.ui.tasks;

import java.util.Arrays;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;

public final class CurveParseResult {
    public final float[] curve;
    public final String error;
    public final List corrections;

    /**
     * corrections must be non-null; curve and error may each be null.
     */
    public CurveParseResult(float[] fArr, String str, List list) {
        Intrinsics.checkNotNullParameter(list, "corrections");
        this.curve = fArr;
        this.error = str;
        this.corrections = list;
    }

    public CurveParseResult(String str) {
        // Error-only result: no curve and an empty corrections list.
        this(null, str, EmptyList.INSTANCE);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurveParseResult)) {
            return false;
        }
        CurveParseResult curveParseResult = (CurveParseResult) obj;
        float[] fArr2 = curveParseResult.curve;
        // Compares contents, so two results with equal arrays match, and two null curves also
        // count as equal.
        if (!Arrays.equals(this.curve, fArr2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.error, curveParseResult.error)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.corrections, curveParseResult.corrections)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        float[] fArr = this.curve;
        int iHashCode = (fArr == null ? 0 : Arrays.hashCode(fArr)) * 31;
        String str = this.error;
        if (str != null) {
            i = str.hashCode();
        }
        // Computed as (curveHash * 31 + errorHash) * 31 + correctionsHash; with null curve and
        // error, and empty corrections, that is 0 + 1 = 1.
        return this.corrections.hashCode() + ((iHashCode + i) * 31);
    }

    @Override
    public final String toString() {
        // Arrays.toString prints the values, or "null" when there is no curve.
        String string = Arrays.toString(this.curve);
        String str = this.error;
        List list = this.corrections;
        StringBuilder sb = new StringBuilder("CurveParseResult(curve=");
        sb.append(string);
        sb.append(", error=");
        sb.append(str);
        sb.append(", corrections=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}
