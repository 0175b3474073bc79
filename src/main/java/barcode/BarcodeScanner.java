package barcode;

import A1.h;

import B.i_2;

import I2.l_2;

import R0.u_2;

import Z1.m_2;

import android.os.SystemClock;

import app.camera.NamedThreadFactory;

import app.ui.tasks.MainActivityCallbacks;

import app.camera.resolve.s_2;

import app.core.Y7;

import app.schema.K4;
import app.schema.N4;
import app.schema.P4;
import app.schema.a3_2;
import app.schema.f3;
import app.schema.g3;
import app.schema.l3;

import j1.k_2;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import u2.g;

public final class BarcodeScanner {
    public final l_2 callback;
    public final ExecutorService executor;
    /**
     * Cleared when detection completes or when processFrame throws.
     */
    public final AtomicBoolean busy = new AtomicBoolean(false);
    /**
     * Elapsed-realtime deadline, set five seconds ahead after a failure; it stays 0 until the
     * first failure.
     */
    public volatile long backoffUntil = 0;

    // Reusable buffers
    public byte[] rgbaBytes = new byte[0];
    public byte[] yuvBytes = new byte[0];

    // [0], [1]: scale, [2], [3]: offset in normalized coordinates, [4], [5]: view width and height
    public final float[] cornerTransform = new float[6];

    public final g detectorLazy = new g(DetectorFactory.INSTANCE);

    public BarcodeScanner(MainActivityCallbacks callback) {
        this.callback = callback;
        // Having a single worker thread means frame processing and result callbacks never run
        // concurrently with each other.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
    }

    /**
     * rgbaBytes must hold at least width*height*4 bytes with rows stored bottom-up, or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public final void processFrame(int width, int height, boolean mirrored) {
        // NV21 buffer allocation, chroma planes stay neutral
        int size = width * height;
        // Odd sizes round the chroma up. For 641x481, the luma is 308321 bytes and the chroma is
        // 642*241 = 154722 bytes, for 463043 in total.
        int uvStride = (width + 1) / 2 * 2;
        int uvHeight = (height + 1) / 2;
        int totalSize = size + (uvStride * uvHeight);
        // Chroma is set to 128 only when the buffer is reallocated. Later frames rewrite only the
        // luma, so the chroma stays neutral gray.
        if (yuvBytes.length != totalSize) {
            yuvBytes = new byte[totalSize];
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

                // The weights sum to 256, so the shift keeps results in 0..255; white gives
                // 255*256>>8 = 255.
                yuvBytes[dstRowY + c] = (byte) ((red * 77 + green * 150 + blue * 29) >> 8);
            }
        }

        final byte[] nv21Data = yuvBytes;

        long preTime = SystemClock.elapsedRealtime();
        u_2.e(nv21Data);
        f2.a_2 inputImage = new f2.a_2(ByteBuffer.wrap(nv21Data), width, height);

        int dataSize = nv21Data.length;
        N4 instance;
        synchronized (P4.class) {
            byte flags = (byte) ((byte) 1 | 2);
            if (flags != 3) {
                StringBuilder sb = new StringBuilder();
                if ((flags & 1) == 0) sb.append(" enableFirelog");
                if ((flags & 2) == 0) sb.append(" firelogEventType");
                throw new IllegalStateException("Missing required properties:" + sb);
            }
            K4 inputImageConstructionEvent = new K4();
            synchronized (P4.class) {
                if (P4.a == null) {
                    P4.a = new s_2(2);
                }
                instance = (N4) P4.a.b(inputImageConstructionEvent);
            }
        }

        // Covers u_2.e, InputImage creation and the logger lookup, and this is the duration the
        // event reports.
        long logTime = SystemClock.elapsedRealtime() - preTime;
        l3 eventType = l3.INPUT_IMAGE_CONSTRUCTION;

        // Log at most once every 30 seconds per event type
        long now = SystemClock.elapsedRealtime();
        HashMap map = instance.i;
        Object lastLogged = map.get(eventType);
        // The first occurrence of an event type logs at once, and later ones wait more than 30000
        // ms. The map lives on the shared logger, so the limit carries across frames.
        if (lastLogged == null || now - ((Long) lastLogged).longValue() > TimeUnit.SECONDS.toMillis(30L)) {
            map.put(eventType, now);
            A0.l_2 eventBuilder = new A0.l_2();
            eventBuilder.e = a3_2.NV21;
            eventBuilder.d = f3.BYTEARRAY;
            // The masks clear the sign bit, so every logged size and duration is non-negative.
            eventBuilder.b = dataSize & 0x7fffffff;
            eventBuilder.a = height & 0x7fffffff;
            eventBuilder.f = width & 0x7fffffff;
            eventBuilder.c = logTime & 0x7fffffffffffffffL;
            eventBuilder.g = 0;
            g3 imageInfo = new g3(eventBuilder);

            h eventWrapper = new h(9, false);
            eventWrapper.d = imageInfo;

            i_2 event = new i_2(eventWrapper);
            k_2 projectTask = instance.e;
            String cloudProjectNumber = projectTask.f()
                    ? (String) projectTask.d()
                    : R0.f_2.c.a(instance.g);
            m_2.INSTANCE.execute(new Y7(
                    instance, event, cloudProjectNumber
            ));
        }

        e2.c_2 barcodeScannerImpl = (e2.c_2) detectorLazy.getValue();
        k_2 detectorTask;
        synchronized (barcodeScannerImpl) {
            if (barcodeScannerImpl.d.get()) {
                V1.a_2 error = new V1.a_2("This detector is already closed!", 14);
                detectorTask = new k_2();
                detectorTask.g(error);
            } else if (inputImage.b < 32 || inputImage.c < 32) {
                V1.a_2 error = new V1.a_2("InputImage width and height should be at least 32!", 3);
                detectorTask = new k_2();
                detectorTask.g(error);
            } else {
                detectorTask = barcodeScannerImpl.e.a(barcodeScannerImpl.g, new g2.e_2(barcodeScannerImpl, inputImage), (j1.a_2) barcodeScannerImpl.f.b);
            }
        }

        // Process & Distribute
        D.b_2 continuation = new D.b_2(barcodeScannerImpl, inputImage.b, inputImage.c);
        B0.s_2 detectTaskExecutor = j1.h.a;
        k_2 successTask = new k_2();
        j1.i_2 continuationListener = new j1.i_2(detectTaskExecutor, continuation, successTask);
        detectorTask.b.a(continuationListener);
        detectorTask.l();
        successTask.b(executor, new androidx.camera.lifecycle.a_2(4, new ResultMapper(this, width, height, mirrored)));

        successTask.a(executor, new DetectCallback(this));
        DetectCallback failureCallback = new DetectCallback(this);
        j1.i_2 failureListener = new j1.i_2((Executor) executor, (j1.c_2) failureCallback);
        successTask.b.a(failureListener);
        successTask.l();
    }
}
