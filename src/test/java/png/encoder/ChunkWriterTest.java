/*
 * Checks ChunkWriter's layout: a big-endian 4-byte length, the type, the data and a CRC over type
 * and data.
 */
package png.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import org.junit.Test;

public class ChunkWriterTest {
    @Test
    public void writesLengthTypeDataAndCrcOverTypeAndData() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ChunkWriter writer = new ChunkWriter(out);
        writer.writeChunk("IEND", new byte[0], 0);
        assertArrayEquals(new byte[] {0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xAE, 0x42, 0x60, (byte) 0x82}, out.toByteArray());
        // Only the first 3 of the 4 bytes go out, so the chunk is 12 + 3 = 15 bytes and the
        // length's low byte lands at index 12 + 3.
        writer.writeChunk("tEXt", new byte[] {'a', 'b', 'c', 'x'}, 3);
        byte[] bytes = out.toByteArray();
        assertEquals(12 + 15, bytes.length);
        assertEquals(3, bytes[15]);
        // position counts 8 bytes beyond what this writer wrote, 8 + 12 + 15 = 35, as if the
        // signature preceded it.
        assertEquals(8 + 12 + 15, writer.position);
    }
}
