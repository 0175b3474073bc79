/*
 * Carries the profile and the luma and chroma bit depths read from an SPS, as a value object
 * compared field by field.
 */
package app.camera.tenbit;

/** The fields of an HEVC sequence_parameter_set that this analysis reads. */
public final class SpsInfo {

    /** `general_profile_idc`. */
    public final int profileIdc;

    /** `BitDepthY`. */
    public final int bitDepthLuma;

    /** `BitDepthC`. */
    public final int bitDepthChroma;

    /**
     * parseSps passes depths that are already offset by 8 and checked to lie in 8..16.
     */
    public SpsInfo(int profileIdc, int bitDepthLuma, int bitDepthChroma) {
        this.profileIdc = profileIdc;
        this.bitDepthLuma = bitDepthLuma;
        this.bitDepthChroma = bitDepthChroma;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SpsInfo)) return false;
        SpsInfo other = (SpsInfo) o;
        return this.profileIdc == other.profileIdc
                && this.bitDepthLuma == other.bitDepthLuma
                && this.bitDepthChroma == other.bitDepthChroma;
    }

    @Override
    public final int hashCode() {
        // The hash mixes the three fields in declaration order with the multiplier 31, which keeps
        // it consistent with equals.
        return (Integer.hashCode(this.profileIdc) * 31 + Integer.hashCode(this.bitDepthLuma)) * 31
                + Integer.hashCode(this.bitDepthChroma);
    }

    @Override
    public final String toString() {
        return "SpsInfo(profileIdc=" + this.profileIdc + ", bitDepthLuma=" + this.bitDepthLuma
                + ", bitDepthChroma=" + this.bitDepthChroma + ")";
    }
}
