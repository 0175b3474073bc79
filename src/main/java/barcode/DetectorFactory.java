package barcode;

import J2.l_2;

import Z1.g;

import app.core.g8;

import java.util.concurrent.Executor;

public final class DetectorFactory extends l_2 implements I2.a_2 {
    public static final DetectorFactory INSTANCE = new DetectorFactory(0);

    public DetectorFactory(int arity) {
        super(arity);
    }

    @Override // I2.a_2
    public final Object invoke() {
        g context = g.c();
        b2.b_2 barcodeScannerOptions = new b2.b_2(256);
        e2.b_2 scannerComponent = (e2.b_2) context.a(e2.b_2.class);
        // The library name is "barcode-scanning" when e2.a_2.c() is true, and
        // "play-services-mlkit-barcode-scanning" otherwise.
        return new e2.c_2(barcodeScannerOptions, (e2.f_2) scannerComponent.a.b(barcodeScannerOptions), (Executor) scannerComponent.b.a.get(), g8.a(true != e2.a_2.c() ? "play-services-mlkit-barcode-scanning" : "barcode-scanning"));
    }
}
