package io;

import java.io.IOException;

import png.encoder.ChunkWriter;

/** Collects IDAT bytes in data and hands each full buffer to target as one IDAT chunk. */
public final class ByteSink {
    public ChunkWriter target;
    public byte[] data;
    public int length;

    public ByteSink(int capacity) {
        this.data = new byte[capacity];
    }

    public final void write(byte[] bytes, int offset, int count) throws IOException {
        while (count > 0) {
            int room = data.length - length;
            if (room == 0) {
                target.writeChunk("IDAT", data, length);
                length = 0;
                room = data.length;
            }
            int n = Math.min(room, count);
            System.arraycopy(bytes, offset, data, length, n);
            length += n;
            offset += n;
            count -= n;
        }
    }
}
