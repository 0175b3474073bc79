/*
 * Checks that the preview renderer's QR decoder, given a pixel buffer laid out as the GL read-back
 * delivers it, passes a decoded link to the activity. The activity keeps the link as lastQrResult
 * and shows a pill for it. A QR code is drawn with ZXing into an RGBA buffer and the decoder is
 * called directly. The main looper is then idled until the pill appears.
 */
package barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norberel.app.dev.AppHost;
import com.norberel.app.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {
    @Test
    public void aQrCodeInTheReadBackShowsItsLinkInThePill() throws Exception {
        MainActivity activity = (MainActivity) AppHost.launch().get();
        // Scanning is switched on directly on the renderer rather than through the UI.
        activity.lutRenderer.qrScanEnabled = true;
        int size = 240;
        BitMatrix code = new QRCodeWriter().encode("https://example.org/x", BarcodeFormat.QR_CODE, size, size);
        // 240 by 240 pixels at four bytes each: 230,400 bytes.
        byte[] rgba = new byte[size * size * 4];
        for (int y = 0; y < size; y++)
            for (int x = 0; x < size; x++) {
                // The read-back's rows run bottom-up.
                int at = ((size - 1 - y) * size + x) * 4;
                // A set module is dark, so the code reads black on white, with alpha always
                // opaque.
                byte v = code.get(x, y) ? 0 : (byte) 255;
                rgba[at] = v;
                rgba[at + 1] = v;
                rgba[at + 2] = v;
                rgba[at + 3] = (byte) 255;
            }

        activity.lutRenderer.qrDecoder.scan(rgba, size, size, false, new float[] {1, 0, 0, 0, 1, 0});
        // The result reaches the activity through posted work, so this idles up to 20 rounds until
        // the pill exists; the checks below fail if it never does.
        for (int i = 0; i < 20 && activity.qrPill == null; i++) AppHost.idle();

        assertNotNull(activity.lastQrResult);
        assertEquals("https://example.org/x", activity.lastQrResult.url);
        assertNotNull(activity.qrPill);
    }
}
