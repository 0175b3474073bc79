/*
 * Listener pair for a detection task: completion clears the scanner's busy flag, and failure moves
 * backoffUntil five seconds past the current elapsed realtime.
 */
package barcode;

import android.os.SystemClock;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class DetectCallback implements OnCompleteListener, OnFailureListener {
    public final BarcodeScanner scanner;

    public DetectCallback(BarcodeScanner barcodeScanner) {
        this.scanner = barcodeScanner;
    }

    @Override // j1.d_2
    public void onComplete(Task task) {
        this.scanner.busy.set(false);
    }

    @Override // j1.c_2
    public void onFailure(Exception e) {
        // elapsedRealtime is monotonic, so wall-clock changes do not shift this deadline.
        this.scanner.backoffUntil = SystemClock.elapsedRealtime() + 5000;
    }
}
