package barcode;

import android.os.SystemClock;

import j1.k_2;

public final class DetectCallback implements j1.d_2, j1.c_2 {
    public final BarcodeScanner scanner;

    public DetectCallback(BarcodeScanner barcodeScanner) {
        this.scanner = barcodeScanner;
    }

    @Override // j1.d_2
    public void b(k_2 task) {
        this.scanner.busy.set(false);
    }

    @Override // j1.c_2
    public void l(Exception e) {
        // A failure pushes the backoff five seconds ahead on the elapsed-realtime clock, which
        // ignores wall-clock changes.
        this.scanner.backoffUntil = SystemClock.elapsedRealtime() + 5000;
    }
}
