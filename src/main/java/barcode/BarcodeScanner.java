/*
 * Converts an RGBA frame held in rgbaBytes into an NV21 image with neutral chroma and runs the
 * lazily built ML Kit detector on it. Outcomes come back through listeners on a single-thread
 * executor. ResultMapper turns a success into a ScanResult for the callback, and DetectCallback
 * clears busy on completion and sets backoffUntil after a failure. Callers must fill rgbaBytes
 * with width*height*4 bytes before calling processFrame.
 */
package barcode;

import com.google.android.gms.tasks.Task;

import com.google.mlkit.vision.common.InputImage;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;

import kotlin.LazyKt;

import android.os.SystemClock;

import app.camera.NamedThreadFactory;

import app.ui.tasks.MainActivityCallbacks;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BarcodeScanner {
    public final Function1 callback;
    public final ExecutorService executor;
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Elapsed-realtime millisecond deadline that DetectCallback writes after a failure.
     */
    public volatile long backoffUntil = 0;

    // Reusable buffers
    public byte[] rgbaBytes = new byte[0];
    /**
     * Reallocated only when the frame size changes, so the chroma filled at allocation is kept for
     * later frames.
     */
    public byte[] yuvBytes = new byte[0];

    // [0], [1]: scale, [2], [3]: offset in normalized coordinates, [4], [5]: view width and height
    public final float[] cornerTransform = new float[6];

    public final Lazy detectorLazy = LazyKt.lazy(DetectorFactory.INSTANCE);

    public BarcodeScanner(MainActivityCallbacks callback) {
        this.callback = callback;
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
    }

    public final void processFrame(int width, int height, boolean mirrored) {
        // NV21 buffer allocation, chroma planes stay neutral
        int size = width * height;
        // Chroma rows are rounded up to an even width: width 5 and height 3 give size 15, uvStride
        // 6, uvHeight 2 and a total of 27 bytes.
        int uvStride = (width + 1) / 2 * 2;
        int uvHeight = (height + 1) / 2;
        int totalSize = size + (uvStride * uvHeight);
        if (yuvBytes.length != totalSize) {
            yuvBytes = new byte[totalSize];
            // Byte -128 is 0x80, the zero-chroma value; the loop below writes only the luma plane,
            // so this region stays gray.
            Arrays.fill(yuvBytes, size, totalSize, (byte) -128);
        }

        // Grayscale, flipped vertically and optionally mirrored
        for (int r = 0; r < height; r++) {
            int srcRow = (height - 1 - r) * width * 4;
            int dstRowY = r * width;
            for (int c = 0; c < width; c++) {
                int srcCol = (mirrored ? (width - 1 - c) : c) * 4;
                int srcPos = srcRow + srcCol;
                int red = rgbaBytes[srcPos] & 0xFF;
                int green = rgbaBytes[srcPos + 1] & 0xFF;
                int blue = rgbaBytes[srcPos + 2] & 0xFF;

                // The weights 77+150+29 sum to 256, so the shift divides by 256; pure white gives
                // 255*256>>8 = 255.
                yuvBytes[dstRowY + c] = (byte) ((red * 77 + green * 150 + blue * 29) >> 8);
            }
        }

        final byte[] nv21Data = yuvBytes;

        // Rotation 0 is passed, so corner points come back in this flipped and possibly mirrored
        // frame, which ResultMapper maps back.
        InputImage inputImage = InputImage.fromByteArray(nv21Data, width, height, 0, InputImage.IMAGE_FORMAT_NV21);
        Task successTask = ((com.google.mlkit.vision.barcode.BarcodeScanner) detectorLazy.getValue()).process(inputImage);

        // Process & Distribute
        successTask.addOnSuccessListener(executor, new ResultMapper(this, width, height, mirrored)::invoke);

        // Completion fires after either outcome, so busy is cleared whether or not detection
        // succeeded.
        successTask.addOnCompleteListener(executor, new DetectCallback(this));
        DetectCallback failureCallback = new DetectCallback(this);
        successTask.addOnFailureListener(executor, failureCallback);
    }
}
