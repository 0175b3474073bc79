/*
 * Immutable description of one selectable lens: its zoom ratio, optional label, field of view,
 * physical camera id, logical-fallback and macro-sensor flags, and an optical zoom ratio. The
 * masked constructor fills in defaults before delegating to the full one. withLabel copies a lens
 * with a new label, and getZoomFactor derives a single zoom factor from the two ratios.
 */
package app.camera;


import kotlin.jvm.internal.Intrinsics;
public final class CameraLens {
    public final float fov;
    public final boolean isLogicalFallback;
    public final boolean isMacroSensor;
    public final String label;
    public final float opticalZoomRatio;
    public final String physicalId;
    public final float zoomRatio;

    public CameraLens(float f, String str, float f2, String str2, boolean z, float f3, boolean z2, int i) {
        // Mask bits 16, 32 and 64 replace isLogicalFallback with false, opticalZoomRatio with
        // zoomRatio, and isMacroSensor with false. For example, mask 32 with f = 2.0 gives
        // opticalZoomRatio 2.0 whatever f3 was.
        this(f, str, f2, str2, (i & 16) != 0 ? false : z, (i & 32) != 0 ? f : f3, (i & 64) != 0 ? false : z2);
    }

    public CameraLens(float f, String str, float f2, String str2, boolean z, float f3, boolean z2) {
        Intrinsics.checkNotNullParameter(str2, "physicalId");
        this.zoomRatio = f;
        this.label = str;
        this.fov = f2;
        this.physicalId = str2;
        this.isLogicalFallback = z;
        this.opticalZoomRatio = f3;
        this.isMacroSensor = z2;
    }

    public static CameraLens withLabel(CameraLens cameraLens, String str) {
        Intrinsics.checkNotNullParameter(str, "label");
        String str2 = cameraLens.physicalId;
        Intrinsics.checkNotNullParameter(str2, "physicalId");
        return new CameraLens(cameraLens.zoomRatio, str, cameraLens.fov, str2, cameraLens.isLogicalFallback, cameraLens.opticalZoomRatio, cameraLens.isMacroSensor);
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getPhysicalId() {
        return this.physicalId;
    }

    public final float getZoomFactor() {
        float f = this.zoomRatio;
        // Above 1 the larger ratio wins (3.0 with optical 2.8 gives 3.0). Exactly 1 gives 1. Below
        // 1 the optical ratio is used (0.6 with optical 0.5 gives 0.5).
        return f > 1.0f ? Math.max(this.opticalZoomRatio, f) : f == 1.0f ? 1.0f : this.opticalZoomRatio;
    }

    public final float getZoomRatio() {
        return this.zoomRatio;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraLens)) {
            return false;
        }
        CameraLens cameraLens = (CameraLens) obj;
        // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 distinct, consistent with
        // Float.hashCode below.
        return Float.compare(this.zoomRatio, cameraLens.zoomRatio) == 0 && Intrinsics.areEqual(this.label, cameraLens.label) && Float.compare(this.fov, cameraLens.fov) == 0 && Intrinsics.areEqual(this.physicalId, cameraLens.physicalId) && this.isLogicalFallback == cameraLens.isLogicalFallback && Float.compare(this.opticalZoomRatio, cameraLens.opticalZoomRatio) == 0 && this.isMacroSensor == cameraLens.isMacroSensor;
    }

    @Override
    public final int hashCode() {
        // label may be null and hashes as 0; physicalId needs no check because the constructor
        // rejects null.
        int hashCode = ((this.label == null ? 0 : this.label.hashCode()) + Float.hashCode(this.zoomRatio) * 31) * 31;
        int hashCode2 = (Float.hashCode(this.fov) + hashCode) * 31;
        int hashCode3 = (this.physicalId.hashCode() + hashCode2) * 31;
        int hashCode4 = (hashCode3 + (this.isLogicalFallback ? 1 : 0)) * 31;
        int hashCode5 = (Float.hashCode(this.opticalZoomRatio) + hashCode4) * 31;
        return hashCode5 + (this.isMacroSensor ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "CameraLens(zoomRatio=" + this.zoomRatio + ", label=" + this.label + ", fov=" + this.fov + ", physicalId=" + this.physicalId + ", isLogicalFallback=" + this.isLogicalFallback + ", opticalZoomRatio=" + this.opticalZoomRatio + ", isMacroSensor=" + this.isMacroSensor + ")";
    }
}
