/*
 * Supplies output rows of a source image rotated by 0, 90, 180 or 270 degrees and optionally
 * mirrored. copyRows reads only the source pixels that cover the requested output rows and
 * rearranges them into out, outWidth values per row. It then reverses each row when mirrored. The
 * rotated band goes through a scratch buffer that each thread holds separately.
 */
package png.encoder;

import pixels.PixelSource;

public final class RotatedImage {
    /**
     * Per-thread scratch array, kept and reused between calls as long as it is large enough.
     */
    public final ThreadLocal<int[]> buffer;
    public final boolean mirrored;
    public final int outHeight;
    public final int outWidth;
    public final int rotation;
    public final PixelSource source;
    public final int width;
    public final int height;

    // Returns this thread's scratch buffer, grown to at least the given size.
    public final int[] getBuffer(int size) {
        int[] cached = this.buffer.get();
        if (cached == null || cached.length < size) {
            cached = new int[size];
            this.buffer.set(cached);
        }
        return cached;
    }

    // Copies rows of the rotated and optionally mirrored image into out.
    public final void copyRows(int top, int rows, int[] out) {
        int rowLength = this.outWidth;
        int angle = this.rotation;
        if (angle == 0) {
            this.source.readPixels(out, this.width, 0, top, this.width, rows);
        } else if (angle == 90) {
            // For 90, output pixel (col, row) comes from source column top + row and source row
            // height - 1 - col. The band it is read from is rows columns wide and stored rows
            // values per line.
            int[] region = getBuffer(rows * this.height);
            this.source.readPixels(region, rows, top, 0, rows, this.height);
            for (int row = 0; row < rows; row++) {
                int start = row * rowLength;
                for (int col = 0; col < rowLength; col++) {
                    out[start + col] = region[(((this.height - 1) - col) * rows) + row];
                }
            }
        } else if (angle != 180) {
            // For 270, output pixel (col, row) comes from source column width - 1 - (top + row)
            // and source row col. The band starts at width - top - rows, so its last column maps
            // to the first output row.
            int[] region = getBuffer(rows * this.height);
            this.source.readPixels(region, rows, (this.width - top) - rows, 0, rows, this.height);
            for (int row = 0; row < rows; row++) {
                int start = row * rowLength;
                int column = (rows - 1) - row;
                for (int col = 0; col < rowLength; col++) {
                    out[start + col] = region[(col * rows) + column];
                }
            }
        } else {
            // For 180, output row row comes from source row height - 1 - (top + row), read right
            // to left. For example, top 0 and rows 2 take the last two source rows, the last one
            // first.
            int sourceWidth = this.width;
            int[] region = getBuffer(sourceWidth * rows);
            this.source.readPixels(region, this.width, 0, (this.height - top) - rows, this.width, rows);
            for (int row = 0; row < rows; row++) {
                int rowEnd = (sourceWidth * ((rows - 1) - row)) + sourceWidth;
                int last = rowEnd - 1;
                int start = row * rowLength;
                for (int col = 0; col < rowLength; col++) {
                    out[start + col] = region[last - col];
                }
            }
        }
        if (this.mirrored) {
            for (int row = 0; row < rows; row++) {
                int left = row * rowLength;
                int right = (rowLength + left) - 1;
                while (left < right) {
                    int swap = out[left];
                    out[left] = out[right];
                    out[right] = swap;
                    left++;
                    right--;
                }
            }
        }
    }

    public RotatedImage(int width, int height, int rotation, boolean mirrored, PixelSource source) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirrored = mirrored;
        this.source = source;
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            throw new IllegalArgumentException("unsupported rotation " + rotation);
        }
        this.outWidth = (rotation == 90 || rotation == 270) ? height : width;
        this.outHeight = (rotation == 90 || rotation == 270) ? width : height;
        this.buffer = new ThreadLocal<>();
    }
}
