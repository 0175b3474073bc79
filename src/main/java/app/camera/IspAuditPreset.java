/*
 * Immutable value holding one audit preset's tag, description and nullable edge, noise and
 * hot-pixel modes. equals, hashCode and toString also count a fixed shading value of 2 and the
 * isCustomCurve flag, which the constructor sets to false.
 */
package app.camera;


import kotlin.jvm.internal.Intrinsics;
// Value object describing one ISP audit preset: tag, description and the edge, noise and hot-pixel modes; the shading mode is always 2.
public final class IspAuditPreset {
    public final String tag;
    public final String description;
    /**
     * The three mode fields may be null; equals compares nulls as equal, and hashCode folds a null
     * in as 0.
     */
    public final Integer edgeMode;
    public final Integer noiseMode;
    public final Integer hotPixelMode;
    public final boolean isCustomCurve;

    public IspAuditPreset(String tag, String description, Integer edgeMode, Integer noiseMode, Integer hotPixelMode) {
        this.tag = tag;
        this.description = description;
        this.edgeMode = edgeMode;
        this.noiseMode = noiseMode;
        this.hotPixelMode = hotPixelMode;
        this.isCustomCurve = false;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IspAuditPreset)) {
            return false;
        }
        IspAuditPreset ispAuditPreset = (IspAuditPreset) obj;
        // The shading term compares the constant 2 with itself and the flag is false in every
        // instance, so in practice tag, description and the three modes decide equality.
        if (!Intrinsics.areEqual(this.tag, ispAuditPreset.tag) || !Intrinsics.areEqual(this.description, ispAuditPreset.description) || !Intrinsics.areEqual(this.edgeMode, ispAuditPreset.edgeMode) || !Intrinsics.areEqual(this.noiseMode, ispAuditPreset.noiseMode) || !Integer.valueOf(2).equals(2) || !Intrinsics.areEqual(this.hotPixelMode, ispAuditPreset.hotPixelMode) || this.isCustomCurve != ispAuditPreset.isCustomCurve) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Standard 31-multiplier fold in the order tag, description, edge, noise, shading, hot
        // pixel, then flag. Tag and description must be non-null or this throws.
        int tagHash = this.tag.hashCode() * 31;
        Integer noise = this.noiseMode;
        Integer hotPixel = this.hotPixelMode;
        int descriptionHash = (this.description.hashCode() + tagHash) * 31;
        Integer edge = this.edgeMode;
        int edgeHash = (descriptionHash + (edge == null ? 0 : edge.hashCode())) * 31;
        int noiseHash = (edgeHash + (noise == null ? 0 : noise.hashCode())) * 31;
        int shadingHash = (Integer.valueOf(2).hashCode() + noiseHash) * 31;
        int hotPixelHash = (shadingHash + (hotPixel == null ? 0 : hotPixel.hashCode())) * 31;
        return hotPixelHash + (this.isCustomCurve ? 1 : 0);
    }

    public final String toString() {
        return "IspAuditPreset(tag=" + this.tag + ", description=" + this.description + ", edgeMode=" + this.edgeMode + ", noiseMode=" + this.noiseMode + ", shadingMode=" + String.valueOf(Integer.valueOf(2)) + ", hotPixelMode=" + this.hotPixelMode + ", isCustomCurve=" + this.isCustomCurve + ")";
    }
}
