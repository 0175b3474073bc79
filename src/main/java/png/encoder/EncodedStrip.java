/*
 * Result of one strip. The first dataLength bytes of data are compressed output, and rawAdler32
 * and rawLength describe the uncompressed filtered bytes.
 */
package png.encoder;

public final class EncodedStrip {
    public final byte[] data;
    public final int dataLength;
    public final long rawAdler32;
    public final long rawLength;

    public EncodedStrip(byte[] data, int dataLength, long rawAdler32, long rawLength) {
        this.data = data;
        this.dataLength = dataLength;
        this.rawAdler32 = rawAdler32;
        this.rawLength = rawLength;
    }
}
