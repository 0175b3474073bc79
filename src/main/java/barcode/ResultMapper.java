/*
 * Success listener that turns the detector's barcode list into at most one ScanResult for the
 * scanner's callback. It picks the first barcode with a non-empty raw value, derives an http(s)
 * URL and a Wi-Fi SSID where present, and maps the corner points from frame pixels into view
 * coordinates using the scanner's cornerTransform. If no barcode qualifies, the callback is not
 * invoked.
 */
package barcode;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import com.google.mlkit.vision.barcode.common.Barcode;

import android.graphics.Point;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResultMapper extends Lambda implements Function1 {
    public final BarcodeScanner scanner;
    public final int width;
    public final int height;
    public final boolean mirrored;

    public ResultMapper(BarcodeScanner barcodeScanner, int width, int height, boolean mirrored) {
        super(1);
        this.scanner = barcodeScanner;
        this.width = width;
        this.height = height;
        this.mirrored = mirrored;
    }

    @Override // I2.l_2
    public final Object invoke(Object obj) {
        List detections = (List) obj;
        Intrinsics.checkNotNull(detections);
        Iterator it = detections.iterator();
        // First detection with a non-empty raw value
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            String label = ((Barcode) obj).getRawValue();
            // Stops at the first entry whose raw value is neither null nor empty; reaching the end
            // of the list leaves obj null.
            if ((label == null || label.length() == 0) ^ true) {
                break;
            }
        }
        Barcode detection = (Barcode) obj;
        if (detection != null) {
            BarcodeScanner barcodeScanner = this.scanner;
            Function1 resultCallback = barcodeScanner.callback;
            Barcode source = detection;
            String raw = source.getRawValue();
            Intrinsics.checkNotNull(raw);
            Barcode.UrlBookmark urlInfo = source.getUrl();
            String url;
            if (urlInfo == null || (url = urlInfo.getUrl()) == null) {
                url = source.getRawValue();
                Intrinsics.checkNotNull(url);
                if (!StringsKt.startsWith(url, "http://", true) && !StringsKt.startsWith(url, "https://", true)) {
                    url = null;
                }
            }
            Barcode.WiFi wifiInfo = source.getWifi();
            String wifiSsid = wifiInfo != null ? wifiInfo.getSsid() : null;
            Point[] cornerPoints = detection.getCornerPoints();
            float[] corners = null;
            if (cornerPoints != null) {
                // Corners are kept only when exactly four points come back; any other count leaves
                // corners null.
                if (cornerPoints.length != 4) {
                    cornerPoints = null;
                }
                if (cornerPoints != null) {
                    float[] transform = barcodeScanner.cornerTransform;
                    float scaleX = transform[0];
                    float scaleY = transform[1];
                    float offsetX = transform[2];
                    float offsetY = transform[3];
                    float viewWidth = transform[4];
                    float viewHeight = transform[5];
                    corners = new float[8];
                    int length = cornerPoints.length;
                    int i = 0;
                    int pointIndex = 0;
                    while (i < length) {
                        Point point = cornerPoints[i];
                        int nextIndex = pointIndex + 1;
                        // Reflects x across the frame width, undoing the horizontal mirroring
                        // applied to the luma in processFrame.
                        float x = mirrored ? width - point.x : point.x;
                        int frameHeight = height;
                        int y = point.y;
                        int base = pointIndex * 2;
                        // x is normalized to [-1,1], scaled and offset, then mapped to
                        // [0,viewWidth]; with width 640, x 320, scale 1 and offset 0 it lands at
                        // viewWidth/2.
                        corners[base] = ((((x * 2.0f) / width) - 1.0f) * scaleX + offsetX + 1.0f) / 2.0f * viewWidth;
                        // y is inverted into upward normalized space and then inverted back, so
                        // view y grows downward: y 0 in a 480-high frame with scale 1 and offset 0
                        // gives (1-1)/2, so 0.
                        corners[base + 1] = (1.0f - (((((frameHeight - y) * 2.0f) / frameHeight) - 1.0f) * scaleY + offsetY)) / 2.0f * viewHeight;
                        i++;
                        pointIndex = nextIndex;
                    }
                }
            }
            resultCallback.invoke(new ScanResult(raw, url, wifiSsid, corners));
        }
        return Unit.INSTANCE;
    }
}
