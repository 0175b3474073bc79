/*
 * Encodes a RotatedImage as an 8-bit truecolour PNG: signature, IHDR and sRGB, then image data,
 * then IEND. Output rows are split into strips that StripEncodeTask filters and raw-deflates,
 * either inline or on a pool, and their outputs are written in strip order after one zlib header.
 * The Adler-32 of all filtered bytes is rebuilt from per-strip checksums with adler32Combine and
 * appended as the zlib trailer. Each thread reuses one EncodeWorker through a ThreadLocal, and
 * every worker's Deflater is ended when encoding stops.
 */
package png.encoder;

import concurrent.WorkerThreadFactory;
import io.ByteSink;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class PngEncoder {
    private static final int BYTES_PER_PIXEL = 3;
    private static final int COMPRESSION_LEVEL = 1;
    private static final int MAX_STRIP_INPUT_BYTES = 524288;
    public static final byte[] SIGNATURE = {-119, 80, 78, 71, 13, 10, 26, 10};

    // Combines the Adler-32 of two consecutive blocks, given the length of the second block.
    public static long adler32Combine(long a, long b, long lengthB) {
        // Each checksum is split into sum1 (low 16 bits) and sum2 (high 16 bits), and sum2 gains
        // lengthB times a's sum1. Adding base-1 and base-rem keeps both sums non-negative before
        // the subtractions. With a = 1, the checksum of empty input, the result is b itself, which
        // is why encode seeds its running value with 1.
        long base = 65521;
        long rem = lengthB % base;
        long sum1 = a & 65535;
        long sum2 = (rem * sum1) % base;
        long sum1Combined = (b & 65535) + (base - 1) + sum1;
        long sum2Combined = ((a >> 16) & 65535) + ((b >> 16) & 65535) + base - rem + sum2;
        if (sum1Combined >= 65521) {
            sum1Combined -= 65521;
        }
        if (sum1Combined >= 65521) {
            sum1Combined -= 65521;
        }
        // sum2Combined can reach 262081, so removing twice the base and then the base once more
        // brings any value into 0..65520.
        if (sum2Combined >= 131042) {
            sum2Combined -= 131042;
        }
        if (sum2Combined >= 65521) {
            sum2Combined -= 65521;
        }
        return (sum2Combined << 16) | sum1Combined;
    }

    public static void writeInt(int offset, int value, byte[] bytes) {
        bytes[offset + 0] = (byte) (value >>> 24);
        bytes[offset + 1] = (byte) (value >>> 16);
        bytes[offset + 2] = (byte) (value >>> 8);
        bytes[offset + 3] = (byte) value;
    }

    public static long encode(RotatedImage image, OutputStream stream, int threads) throws IOException, InterruptedException, ExecutionException {
        EncodeFilter filter = EncodeFilter.UP;
        int width = image.outWidth;
        int height = image.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("empty image " + width + "x" + height);
        }
        // A scanline is one filter byte plus three bytes per pixel, and this limit keeps that size
        // within int range for the worker buffers.
        long rowBytes = width * (long) BYTES_PER_PIXEL + 1L;
        if (rowBytes > 1073741823L) {
            throw new IllegalArgumentException("image too wide: " + width);
        }
        ChunkWriter writer = new ChunkWriter(stream);
        stream.write(SIGNATURE);
        byte[] header = new byte[13];
        writeInt(0, width, header);
        writeInt(4, height, header);
        // 8 bits per channel, truecolour RGB
        header[8] = 8;
        header[9] = 2;
        writer.writeChunk("IHDR", header, 13);
        writer.writeChunk("sRGB", new byte[]{0}, 1);
        if (threads < 1) {
            threads = 1;
        }
        // Example: width 1000 gives rowBytes 3001, and 524288 / 3001 = 174 rows. With 4 threads
        // and height 600, rowsPerThread is 150, so strips hold 150 rows and stripCount is 4.
        int stripRows = (int) (MAX_STRIP_INPUT_BYTES / rowBytes);
        if (stripRows < 1) {
            stripRows = 1;
        }
        int rowsPerThread = (height + threads - 1) / threads;
        if (rowsPerThread < 1) {
            rowsPerThread = 1;
        }
        if (stripRows > rowsPerThread) {
            stripRows = rowsPerThread;
        }
        int stripCount = (height + stripRows - 1) / stripRows;
        ByteSink idat = new ByteSink(0);
        idat.target = writer;
        idat.data = new byte[262144];
        // zlib stream header
        idat.write(new byte[]{(byte) 120, (byte) 1}, 0, 2);
        // A pool is made only when both threads and stripCount exceed 1. Otherwise every strip
        // runs on the calling thread.
        ExecutorService service = threads > 1 && stripCount > 1 ? Executors.newFixedThreadPool(threads, new WorkerThreadFactory(2)) : null;
        ArrayList<EncodeWorker> allWorkers = new ArrayList<>();
        ThreadLocal<EncodeWorker> workers = ThreadLocal.withInitial(new WorkerFactory(width, stripRows, COMPRESSION_LEVEL, filter, allWorkers));
        long adler;
        try {
            if (service == null) {
                adler = 1L;
                for (int index = 0; index < stripCount; index++) {
                    EncodedStrip strip = (EncodedStrip) new StripEncodeTask(index, stripRows, height, workers, image, stripCount).call();
                    idat.write(strip.data, 0, strip.dataLength);
                    adler = adler32Combine(adler, strip.rawAdler32, strip.rawLength);
                }
            } else {
                // At most twice the thread count of strips are in flight, which bounds how many
                // compressed strips are held at once. get on the oldest future blocks, and a task
                // failure surfaces as ExecutionException.
                int maxPending = threads * 2;
                ArrayDeque<Future<?>> pending = new ArrayDeque<>();
                int next;
                for (next = 0; next < stripCount && pending.size() < maxPending; next++) {
                    pending.add(service.submit(new StripEncodeTask(next, stripRows, height, workers, image, stripCount)));
                }
                adler = 1L;
                // Strips are written in order; a new one is submitted as each finished one is taken.
                while (!pending.isEmpty()) {
                    EncodedStrip strip = (EncodedStrip) pending.removeFirst().get();
                    if (next < stripCount) {
                        pending.add(service.submit(new StripEncodeTask(next, stripRows, height, workers, image, stripCount)));
                        next++;
                    }
                    idat.write(strip.data, 0, strip.dataLength);
                    adler = adler32Combine(adler, strip.rawAdler32, strip.rawLength);
                }
            }
        } finally {
            if (service != null) {
                // shutdownNow interrupts tasks still running when an exception ends the loop
                // early. Each Deflater is then ended under the list's lock to release its native
                // resources.
                service.shutdownNow();
                service.awaitTermination(5L, TimeUnit.SECONDS);
            }
            synchronized (allWorkers) {
                for (EncodeWorker worker : allWorkers) {
                    worker.deflater.end();
                }
            }
        }
        byte[] trailer = new byte[4];
        writeInt(0, (int) adler, trailer);
        idat.write(trailer, 0, 4);
        // Bytes still held in idat after the trailer are written as one last IDAT chunk, and its
        // length is then cleared.
        int pendingLength = idat.length;
        if (pendingLength > 0) {
            byte[] data = (byte[]) idat.data;
            ((ChunkWriter) idat.target).writeChunk("IDAT", data, pendingLength);
        }
        idat.length = 0;
        writer.writeChunk("IEND", new byte[0], 0);
        stream.flush();
        return writer.position;
    }
}
