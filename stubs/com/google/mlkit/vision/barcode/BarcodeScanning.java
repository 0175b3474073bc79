// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning, whose detector is native
// Android code that can't run on a JVM. It shadows the library's class (stubs/ compiles after the
// AAR classes are unpacked into target/classes, so this copy is the one loaded). Its scanner reads
// QR codes from the Y plane of NV21 input images with ZXing and answers with ML Kit Barcode objects.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.odml.image.MlImage;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.detector.FinderPattern;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new ZxingScanner();
    }

    /**
     * The options are ignored here, unlike ML Kit, which limits detection to the formats they
     * name; this scanner only reads QR codes.
     */
    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        return new ZxingScanner();
    }

    private static final class ZxingScanner implements BarcodeScanner {
        private volatile boolean closed;

        @Override
        public Task<List<Barcode>> process(InputImage image) {
            if (closed) {
                return Tasks.forException(new MlKitException("This detector is already closed!", MlKitException.UNAVAILABLE));
            }
            if (image.getWidth() < 32 || image.getHeight() < 32) {
                return Tasks.forException(new MlKitException("InputImage width and height should be at least 32!", MlKitException.INVALID_ARGUMENT));
            }
            // ML Kit also reads other image formats and rotated input; this stub fails them with
            // UNIMPLEMENTED.
            if (image.getFormat() != InputImage.IMAGE_FORMAT_NV21 || image.getRotationDegrees() != 0) {
                return Tasks.forException(new MlKitException("Only unrotated NV21 byte input is read here", MlKitException.UNIMPLEMENTED));
            }
            ByteBuffer buffer = image.getByteBuffer().duplicate();
            buffer.rewind();
            byte[] nv21 = new byte[buffer.remaining()];
            buffer.get(nv21);
            PlanarYUVLuminanceSource luma = new PlanarYUVLuminanceSource(nv21, image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            List<Barcode> barcodes = new ArrayList<>();
            try {
                // At most one QR code is read per frame, while ML Kit can return several codes of
                // many formats.
                barcodes.add(new Barcode(new QrSource(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(luma))))));
            } catch (ReaderException e) {
                // No QR code in this frame: ML Kit answers with an empty list.
            }
            return Tasks.forResult(barcodes);
        }

        @Override
        public Task<List<Barcode>> process(MlImage image) {
            // MlImage, Bitmap and media Image input all fail here, whereas ML Kit decodes them.
            return unsupported();
        }

        @Override
        public Task<List<Barcode>> process(Bitmap bitmap, int rotationDegrees) {
            return unsupported();
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees) {
            return unsupported();
        }

        @Override
        public Task<List<Barcode>> process(Image image, int rotationDegrees, Matrix matrix) {
            return unsupported();
        }

        @Override
        public Task<List<Barcode>> process(ByteBuffer buffer, int width, int height, int rotationDegrees, int format) {
            return process(InputImage.fromByteBuffer(buffer, width, height, rotationDegrees, format));
        }

        private static Task<List<Barcode>> unsupported() {
            return Tasks.forException(new MlKitException("Only NV21 byte input is read here", MlKitException.UNIMPLEMENTED));
        }

        @Override
        public int getDetectorType() {
            return TYPE_BARCODE_SCANNING;
        }

        @Override
        public Feature[] getOptionalFeatures() {
            return new Feature[0];
        }

        @Override
        public void close() {
            closed = true;
        }
    }

    /** One ZXing QR result seen through ML Kit's barcode fields. */
    private static final class QrSource implements BarcodeSource {
        private final Result result;
        private final ParsedResult parsed;
        private final Point[] corners;

        QrSource(Result result) {
            this.result = result;
            this.parsed = ResultParser.parseResult(result);
            this.corners = corners(result.getResultPoints());
        }

        /**
         * ZXing gives the centres of the three finder patterns (bottom-left, top-left, top-right);
         * ML Kit gives the code's four outer corners clockwise from top-left. Each centre sits 3.5
         * modules inside its corner along both edges.
         */
        private static Point[] corners(ResultPoint[] points) {
            if (points == null || points.length < 3) {
                return null;
            }
            ResultPoint bl = points[0], tl = points[1], tr = points[2];
            float module = tl instanceof FinderPattern ? ((FinderPattern) tl).getEstimatedModuleSize() : 1f;
            float ux = tr.getX() - tl.getX(), uy = tr.getY() - tl.getY();
            float vx = bl.getX() - tl.getX(), vy = bl.getY() - tl.getY();
            float us = 3.5f * module / (float) Math.hypot(ux, uy), vs = 3.5f * module / (float) Math.hypot(vx, vy);
            ux *= us; uy *= us; vx *= vs; vy *= vs;
            return new Point[] {
                point(tl.getX() - ux - vx, tl.getY() - uy - vy),
                point(tr.getX() + ux - vx, tr.getY() + uy - vy),
                point(tr.getX() + bl.getX() - tl.getX() + ux + vx, tr.getY() + bl.getY() - tl.getY() + uy + vy),
                point(bl.getX() - ux + vx, bl.getY() - uy + vy),
            };
        }

        private static Point point(float x, float y) {
            return new Point(Math.round(x), Math.round(y));
        }

        @Override
        public int getFormat() {
            return Barcode.FORMAT_QR_CODE;
        }

        @Override
        public int getValueType() {
            if (parsed instanceof URIParsedResult) {
                return Barcode.TYPE_URL;
            }
            return parsed instanceof WifiParsedResult ? Barcode.TYPE_WIFI : Barcode.TYPE_TEXT;
        }

        @Override
        public Rect getBoundingBox() {
            if (corners == null) {
                return null;
            }
            Rect box = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
            for (Point p : corners) {
                box.union(p.x, p.y);
            }
            return box;
        }

        @Override
        public Barcode.UrlBookmark getUrl() {
            if (!(parsed instanceof URIParsedResult)) {
                return null;
            }
            URIParsedResult uri = (URIParsedResult) parsed;
            return new Barcode.UrlBookmark(uri.getTitle(), uri.getURI());
        }

        @Override
        public Barcode.WiFi getWifi() {
            if (!(parsed instanceof WifiParsedResult)) {
                return null;
            }
            WifiParsedResult wifi = (WifiParsedResult) parsed;
            String encryption = wifi.getNetworkEncryption();
            int type = "WEP".equalsIgnoreCase(encryption) ? Barcode.WiFi.TYPE_WEP
                    : encryption == null || encryption.isEmpty() || "nopass".equalsIgnoreCase(encryption) ? Barcode.WiFi.TYPE_OPEN : Barcode.WiFi.TYPE_WPA;
            return new Barcode.WiFi(wifi.getSsid(), wifi.getPassword(), type);
        }

        @Override
        public String getDisplayValue() {
            return parsed.getDisplayResult();
        }

        @Override
        public String getRawValue() {
            return result.getText();
        }

        @Override
        public byte[] getRawBytes() {
            return result.getRawBytes();
        }

        @Override
        public Point[] getCornerPoints() {
            return corners;
        }

        @Override
        public Barcode.CalendarEvent getCalendarEvent() {
            // Calendar events, contacts, licences, e-mail, geo points, phones and SMS always come
            // back null here, and getValueType never reports those types, unlike ML Kit, which
            // parses such codes.
            return null;
        }

        @Override
        public Barcode.ContactInfo getContactInfo() {
            return null;
        }

        @Override
        public Barcode.DriverLicense getDriverLicense() {
            return null;
        }

        @Override
        public Barcode.Email getEmail() {
            return null;
        }

        @Override
        public Barcode.GeoPoint getGeoPoint() {
            return null;
        }

        @Override
        public Barcode.Phone getPhone() {
            return null;
        }

        @Override
        public Barcode.Sms getSms() {
            return null;
        }
    }
}
