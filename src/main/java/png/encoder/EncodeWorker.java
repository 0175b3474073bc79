/*
 * Holds one thread's reusable strip state: a pixel array with room for the strip plus the row
 * above, a filtered-byte array of rows times stride, a raw (nowrap) Deflater that writes no zlib
 * header or trailer, and an Adler-32.
 */
package png.encoder;

import java.util.zip.Adler32;
import java.util.zip.Deflater;

public final class EncodeWorker {
    public final Adler32 checksum;
    public final Deflater deflater;
    public final byte[] filtered;
    public final EncodeFilter filter;
    public final int[] pixelRow;
    public final int stride;
    public final int width;

    public EncodeWorker(int width, int rows, int level, EncodeFilter filter) {
        this.width = width;
        this.filter = filter;
        int filterBytes = width * 3;
        this.stride = filterBytes + 1;
        this.pixelRow = new int[(rows + 1) * width];
        this.filtered = new byte[rows * (filterBytes + 1)];
        this.deflater = new Deflater(level, true);
        this.checksum = new Adler32();
    }
}
