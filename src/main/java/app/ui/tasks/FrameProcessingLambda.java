/*
 * Passes camera frames to a BarcodeScanner for QR detection. scan, the QrScanListener entry point,
 * forwards to invoke. invoke copies the frame bytes and a six-float transform into the scanner's
 * buffers and queues a DetectTask on the scanner's executor. A frame is accepted only after
 * backoffUntil has passed and the scanner's busy flag can be switched from false to true.
 */
package app.ui.tasks;

import preview.QrScanListener;
import android.os.SystemClock;

import barcode.BarcodeScanner;
import barcode.DetectTask;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class FrameProcessingLambda extends Lambda<Object> implements Function5<Object, Object, Object, Object, Object, Object>, QrScanListener {
    public final BarcodeScanner scanner;

    public FrameProcessingLambda(BarcodeScanner h) {
        super(5);
        this.scanner = h;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        byte[] bArr = (byte[]) obj;
        int intValue = ((Number) obj2).intValue();
        int intValue2 = ((Number) obj3).intValue();
        boolean booleanValue = ((Boolean) obj4).booleanValue();
        float[] fArr = (float[]) obj5;
        Intrinsics.checkNotNullParameter(bArr, "bytes");
        Intrinsics.checkNotNullParameter(fArr, "geom");
        scanner.getClass();
        // Skip the frame while backing off or while a detection is still running
        if (SystemClock.elapsedRealtime() >= scanner.backoffUntil && scanner.busy.compareAndSet(false, true)) {
            // The buffer is reallocated only when the frame size changes, so frames of one size
            // reuse the same array.
            if (scanner.rgbaBytes.length != bArr.length) {
                scanner.rgbaBytes = new byte[bArr.length];
            }
            System.arraycopy(bArr, 0, scanner.rgbaBytes, 0, bArr.length);
            // Exactly six floats are copied from geom; a shorter array throws
            // IndexOutOfBoundsException after busy has already been set.
            System.arraycopy(fArr, 0, scanner.cornerTransform, 0, 6);
            // Width, height and the front-facing flag go to the task directly. The pixel and
            // transform copies stay on the scanner, which the task also receives.
            scanner.executor.execute(new DetectTask(scanner, intValue, intValue2, booleanValue));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final void scan(byte[] rgba, int width, int height, boolean frontFacing, float[] transform) {
        invoke(rgba, width, height, frontFacing, transform);
    }
}
