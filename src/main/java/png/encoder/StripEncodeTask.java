/*
 * Encodes one horizontal strip of output rows into a piece of a shared zlib stream. It fetches the
 * rotated rows, plus the row above when there is one, into the thread's EncodeWorker and applies
 * the worker's PNG filter to each row. It then takes the Adler-32 of the filtered bytes and
 * deflates them with a freshly reset raw Deflater. Strips other than the last end with a sync
 * flush, and only the last finishes the stream, so the caller can join outputs in strip order.
 */
package png.encoder;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.zip.Adler32;
import java.util.zip.Deflater;

public final class StripEncodeTask implements Callable {
    public final RotatedImage source;
    public final int stripCount;
    public final int stripIndex;
    public final int stripRows;
    public final int totalHeight;
    public final ThreadLocal<EncodeWorker> workers;

    @Override // java.util.concurrent.Callable
    public final Object call() {
        int sourceTop = this.stripIndex * this.stripRows;
        // The last strip can be shorter: height 600 with 174-row strips leaves 600 - 522 = 78 rows
        // for strip 3.
        int rows = Math.min(this.stripRows, this.totalHeight - sourceTop);
        EncodeWorker worker = this.workers.get();
        RotatedImage image = this.source;
        boolean isLastStrip = this.stripIndex == this.stripCount - 1;
        // The row above the strip is read as well so that its first row can be filtered against it.
        boolean hasUpRow = sourceTop > 0;
        int[] pixels = worker.pixelRow;
        if (hasUpRow) {
            image.copyRows(sourceTop - 1, rows + 1, pixels);
        } else {
            image.copyRows(sourceTop, rows, pixels);
        }
        int width = worker.width;
        // When the row above is present it sits at pixels[0..width) and strip rows start at offset
        // width, so prev for row 0 points at it. For the image's top row prev is -1 and the up
        // value is taken as 0, as a single-pass encoder would do.
        int offset = hasUpRow ? width : 0;
        int stride = worker.stride;
        byte[] filtered = worker.filtered;
        for (int row = 0; row < rows; row++) {
            int prev = (row > 0 || hasUpRow) ? offset + ((row - 1) * width) : -1;
            int out = stride * row;
            EncodeFilter filter = worker.filter;
            // Each scanline begins with its filter type byte. Pixels give red from bits 16-23,
            // then green and blue.
            filtered[out] = (byte) filter.code;
            int pos = out + 1;
            if (filter == EncodeFilter.NONE) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[(row * width) + offset + x];
                    filtered[pos] = (byte) (pixel >> 16);
                    filtered[pos + 1] = (byte) (pixel >> 8);
                    filtered[pos + 2] = (byte) pixel;
                    pos += 3;
                }
            } else if (filter == EncodeFilter.SUB) {
                int left = 0;
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[(row * width) + offset + x];
                    // Casting the difference to byte keeps it modulo 256, so higher bits of the
                    // shifted ints don't matter. left restarts at 0 on each row.
                    filtered[pos] = (byte) ((pixel >> 16) - (left >> 16));
                    filtered[pos + 1] = (byte) ((pixel >> 8) - (left >> 8));
                    filtered[pos + 2] = (byte) (pixel - left);
                    pos += 3;
                    left = pixel;
                }
            } else if (filter == EncodeFilter.UP) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[(row * width) + offset + x];
                    int up = prev >= 0 ? pixels[prev + x] : 0;
                    filtered[pos] = (byte) ((pixel >> 16) - (up >> 16));
                    filtered[pos + 1] = (byte) ((pixel >> 8) - (up >> 8));
                    filtered[pos + 2] = (byte) (pixel - up);
                    pos += 3;
                }
            } else {
                // Paeth predictor, one channel at a time
                int left = 0;
                int upLeft = 0;
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[(row * width) + offset + x];
                    int leftUp = prev >= 0 ? pixels[prev + x] : 0;
                    int channelShift = 16;
                    while (channelShift >= 0) {
                        int a = (left >> channelShift) & 255;
                        int b = (leftUp >> channelShift) & 255;
                        int c = (upLeft >> channelShift) & 255;
                        int heuristic = (a + b) - c;
                        int distanceA = Math.abs(heuristic - a);
                        int distanceB = Math.abs(heuristic - b);
                        int distanceC = Math.abs(heuristic - c);
                        // Chooses a when its distance is no larger than both others, else b when
                        // distanceB <= distanceC, else c. Here leftUp holds the pixel above and
                        // upLeft the one above-left. For example, a 10, b 20, c 10 gives heuristic
                        // 20 and distances 10, 0, 10, so b is used.
                        int predictor = (distanceA > distanceB || distanceA > distanceC) ? distanceB <= distanceC ? b : c : a;
                        filtered[pos] = (byte) (((pixel >> channelShift) & 255) - predictor);
                        channelShift -= 8;
                        pos++;
                    }
                    upLeft = leftUp;
                    left = pixel;
                }
            }
        }
        int dataLength = rows * stride;
        Adler32 checksum = worker.checksum;
        checksum.reset();
        checksum.update(filtered, 0, dataLength);
        Deflater deflater = worker.deflater;
        deflater.reset();
        // Starts just above the input size to leave room for data that does not compress, and
        // doubles whenever the deflater fills it.
        byte[] buffer = new byte[(dataLength / 1000) + dataLength + 64];
        int input = 0;
        int outputSize = 0;
        while (input < dataLength) {
            int chunkLength = Math.min(65536, dataLength - input);
            deflater.setInput(filtered, input, chunkLength);
            input += chunkLength;
            // Input is fed in 64 KiB slices without flushing, and output is drained until the
            // deflater wants more. The last slice is drained by the finish or flush below instead.
            if (input < dataLength) {
                while (!deflater.needsInput()) {
                    if (outputSize == buffer.length) {
                        buffer = Arrays.copyOf(buffer, buffer.length * 2);
                    }
                    outputSize += deflater.deflate(buffer, outputSize, buffer.length - outputSize, 0);
                }
            }
        }
        if (isLastStrip) {
            deflater.finish();
            while (!deflater.finished()) {
                if (outputSize == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                outputSize += deflater.deflate(buffer, outputSize, buffer.length - outputSize);
            }
        } else {
            // Sync flush so the next strip's raw deflate output can follow directly.
            do {
                // Repeats while a call filled the buffer or input remains, so the strip ends on a
                // byte boundary with no final block.
                if (outputSize == buffer.length) {
                    buffer = Arrays.copyOf(buffer, buffer.length * 2);
                }
                outputSize += deflater.deflate(buffer, outputSize, buffer.length - outputSize, 2);
            } while (outputSize >= buffer.length || !deflater.needsInput());
        }
        // The Adler-32 covers the filtered bytes, which are what the zlib trailer checksums.
        return new EncodedStrip(buffer, outputSize, checksum.getValue(), dataLength);
    }

    public StripEncodeTask(int stripIndex, int stripRows, int totalHeight, ThreadLocal<EncodeWorker> workers, RotatedImage source, int stripCount) {
        this.stripIndex = stripIndex;
        this.stripRows = stripRows;
        this.totalHeight = totalHeight;
        this.workers = workers;
        this.source = source;
        this.stripCount = stripCount;
    }
}
