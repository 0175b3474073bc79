/*
 * Writes PNG chunks to one output stream and keeps a running byte count. Each writeChunk call
 * fills the shared 8-byte buffer with the big-endian length and the type, resets the shared CRC32,
 * and writes header, data and CRC in that order, so one call must finish before the next starts.
 */
package png.encoder;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.CRC32;

public final class ChunkWriter {
    public final byte[] buffer;
    public final CRC32 crc;
    public final OutputStream out;
    /**
     * Bytes written so far. It starts at 8 for the signature, which the caller writes itself, and
     * each chunk adds its length plus 12; for example, the 13-byte IHDR adds 25.
     */
    public long position;

    // Writes one PNG chunk: length, type, data and the CRC over type and data.
    public final void writeChunk(String type, byte[] data, int length) throws IOException {
        byte[] header = this.buffer;
        header[0] = (byte) (length >>> 24);
        header[1] = (byte) (length >>> 16);
        header[2] = (byte) (length >>> 8);
        header[3] = (byte) length;
        int index = 0;
        while (index < 4) {
            header[index + 4] = (byte) type.charAt(index);
            index++;
        }
        CRC32 crc32 = this.crc;
        crc32.reset();
        crc32.update(header, 4, 4);
        crc32.update(data, 0, length);
        OutputStream outputStream = this.out;
        outputStream.write(header);
        outputStream.write(data, 0, length);
        byte[] crcBytes = new byte[4];
        int value = (int) crc32.getValue();
        crcBytes[0] = (byte) (value >>> 24);
        crcBytes[1] = (byte) (value >>> 16);
        crcBytes[2] = (byte) (value >>> 8);
        crcBytes[3] = (byte) value;
        outputStream.write(crcBytes);
        this.position += length + 12L;
    }

    public ChunkWriter(OutputStream out) {
        this.out = out;
        this.position = 8L;
        this.crc = new CRC32();
        this.buffer = new byte[8];
    }
}
