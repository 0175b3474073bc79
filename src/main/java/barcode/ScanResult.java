/*
 * Value holding one decoded code: its raw text, an optional URL, an optional Wi-Fi SSID and
 * optional view-space corners. equals, hashCode and toString are written in data-class style over
 * all four fields.
 */
package barcode;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ScanResult {
    /**
     * Eight floats laid out x0,y0 through x3,y3 in view pixels, or null when the detector gave no
     * usable corners.
     */
    public final float[] corners;
    public final String raw;
    public final String url;
    public final String wifiSsid;

    public ScanResult(String raw, String url, String wifiSsid, float[] corners) {
        this.raw = raw;
        this.url = url;
        this.wifiSsid = wifiSsid;
        this.corners = corners;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ScanResult)) {
            return false;
        }
        ScanResult scanResult = (ScanResult) other;
        if (!Intrinsics.areEqual(this.raw, scanResult.raw)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, scanResult.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.wifiSsid, scanResult.wifiSsid)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.corners, scanResult.corners)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // raw must be non-null here, while url, wifiSsid and corners each contribute 0 when null;
        // the running total is multiplied by 31 before each next field is added.
        int hashCode = this.raw.hashCode() * 31;
        String url = this.url;
        int withUrl = (hashCode + (url == null ? 0 : url.hashCode())) * 31;
        String wifiSsid = this.wifiSsid;
        int withSsid = (withUrl + (wifiSsid == null ? 0 : wifiSsid.hashCode())) * 31;
        float[] corners = this.corners;
        return withSsid + (corners != null ? Arrays.hashCode(corners) : 0);
    }

    @Override
    public final String toString() {
        // Arrays.toString returns the text null for a null array, so missing corners need no
        // separate check.
        String cornersText = Arrays.toString(this.corners);
        StringBuilder sb = new StringBuilder("Result(raw=");
        sb.append(this.raw);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", wifiSsid=");
        sb.append(this.wifiSsid);
        sb.append(", corners=");
        sb.append(cornersText);
        sb.append(")");
        return sb.toString();
    }
}
