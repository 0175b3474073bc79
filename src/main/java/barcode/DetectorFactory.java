/*
 * Zero-argument function behind BarcodeScanner's lazy detector: each invoke builds a new ML Kit
 * scanner client limited to QR codes, and the lazy wrapper means this runs once per scanner.
 */
package barcode;

import kotlin.jvm.internal.Lambda;

import com.google.mlkit.vision.barcode.BarcodeScanning;

import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.common.Barcode;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class DetectorFactory extends Lambda implements Function0 {
    public static final DetectorFactory INSTANCE = new DetectorFactory(0);

    public DetectorFactory(int arity) {
        super(arity);
    }

    @Override // I2.a_2
    public final Object invoke() {
        // Other barcode formats are not reported.
        BarcodeScannerOptions barcodeScannerOptions = new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build();
        return BarcodeScanning.getClient(barcodeScannerOptions);
    }
}
