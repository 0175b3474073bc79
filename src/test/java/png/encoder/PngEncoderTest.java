/*
 * Encodes images through PngEncoder and decodes them with ImageIO to compare against the source
 * pixels, forced opaque. PixelSource lambdas copy rows out of a flat array, and RotatedImage wraps
 * them with a rotation and optional mirroring. Further tests drive StripEncodeTask, adler32Combine
 * and ChunkWriter directly to build a PNG by hand, inspect the zlib stream spread over IDAT
 * chunks, and check refused inputs and how a failing strip surfaces.
 */
package png.encoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.zip.Adler32;
import java.util.zip.Inflater;
import javax.imageio.ImageIO;
import org.junit.Test;
import pixels.PixelSource;

public class PngEncoderTest {
    private static int[] randomPixels(int count, long seed) {
        Random random = new Random(seed);
        int[] pixels = new int[count];
        for (int i = 0; i < count; i++) pixels[i] = random.nextInt();
        return pixels;
    }

    /**
     * Copies h rows of w pixels starting at (x, y) of a row-major array of the given width, one
     * output row per stride; with width 7, x = 2 and y = 1 the first pixel read is index 9.
     */
    private static PixelSource source(int[] pixels, int width) {
        return (out, stride, x, y, w, h) -> {
            for (int r = 0; r < h; r++) System.arraycopy(pixels, (y + r) * width + x, out, r * stride, w);
        };
    }

    private static int[] decode(byte[] png) throws Exception {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(png));
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    /**
     * ImageIO reads the encoded pixels back with alpha 0xFF, so the expected values get that alpha
     * whatever the random top byte held, while the colour bytes stay as they were.
     */
    private static int[] rgb(int[] pixels) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) out[i] = 0xFF000000 | pixels[i];
        return out;
    }

    @Test
    public void encodesAnImageThatDecodesToTheSamePixels() throws Exception {
        int[] pixels = randomPixels(7 * 5, 1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long written = PngEncoder.encode(new RotatedImage(7, 5, 0, false, source(pixels, 7)), out, 1);
        // encode's return value is the byte count written, which must equal what reached the
        // stream.
        assertEquals(out.size(), written);
        assertArrayEquals(rgb(pixels), decode(out.toByteArray()));
    }

    @Test
    public void parallelStripsSpanSeveralIdatChunksAndKeepAValidZlibStream() throws Exception {
        int width = 1000, height = 300;
        int[] pixels = randomPixels(width * height, 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PngEncoder.encode(new RotatedImage(width, height, 0, false, source(pixels, width)), out, 4);
        byte[] png = out.toByteArray();
        assertArrayEquals(rgb(pixels), decode(png));
        ByteArrayOutputStream zlib = new ByteArrayOutputStream();
        int chunks = 0;
        // Walks the chunks after the 8-byte signature; each is length, type, data and CRC, hence
        // the step 12 + length, and IDAT payloads are joined into one zlib stream.
        for (int pos = 8; pos < png.length; ) {
            int length = ((png[pos] & 255) << 24) | ((png[pos + 1] & 255) << 16) | ((png[pos + 2] & 255) << 8) | (png[pos + 3] & 255);
            if (new String(png, pos + 4, 4, "US-ASCII").equals("IDAT")) {
                zlib.write(png, pos + 8, length);
                chunks++;
            }
            pos += 12 + length;
        }
        assertTrue(chunks > 1);
        Inflater inflater = new Inflater();
        inflater.setInput(zlib.toByteArray());
        // Each of 300 rows is a filter byte plus 1000 × 3 colour bytes, 300 × 3001 = 900300; the
        // spare byte lets the check show that inflate stops exactly there and the stream is
        // finished.
        byte[] raw = new byte[height * (width * 3 + 1) + 1];
        assertEquals(raw.length - 1, inflater.inflate(raw));
        assertTrue(inflater.finished());
        // The first row's filter byte is 2, which PNG defines as the Up filter.
        assertEquals(2, raw[0]);
    }

    @Test
    public void rotationAndMirroringMapSourcePixels() throws Exception {
        int[] pixels = {1, 2, 3, 4, 5, 6};
        // Source rows {1,2,3},{4,5,6} turned 90° clockwise give rows {4,1},{5,2},{6,3}; 180° gives
        // {6,5,4},{3,2,1}; 270° gives {3,6},{2,5},{1,4}.
        int[][] expected = {{4, 1, 5, 2, 6, 3}, {6, 5, 4, 3, 2, 1}, {3, 6, 2, 5, 1, 4}};
        for (int i = 0; i < 3; i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            PngEncoder.encode(new RotatedImage(3, 2, 90 * (i + 1), false, source(pixels, 3)), out, 1);
            assertArrayEquals("rotation " + 90 * (i + 1), rgb(expected[i]), decode(out.toByteArray()));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PngEncoder.encode(new RotatedImage(3, 2, 90, true, source(pixels, 3)), out, 1);
        // Mirroring at 90° equals the 90° result with each output row reversed: {1,4},{2,5},{3,6}.
        assertArrayEquals(rgb(new int[] {1, 4, 2, 5, 3, 6}), decode(out.toByteArray()));
    }

    @Test
    public void everyFilterReconstructsAcrossStripBoundaries() throws Exception {
        int width = 9, height = 7, stripRows = 3, strips = 3;
        Random random = new Random(3);
        int[] pixels = new int[width * height];
        int[] levels = {0, 50, 100, 200, 255};
        // Each pixel takes three bytes from the five levels, one shifted in per step, so pixel i /
        // 3 collects R, G and B; few distinct levels make equal predictions and wrapping
        // differences common.
        for (int i = 0; i < pixels.length * 3; i++) pixels[i / 3] = pixels[i / 3] << 8 | levels[random.nextInt(5)];
        // Paeth tie between up and up-left at the strip boundary: left 50, up 200, up-left 100.
        pixels[18] = 0x646464;
        // These surround pixel 28, row 3 column 1, in the first row of the second strip: p = 50 +
        // 200 − 100 = 150 lies 50 from both up and up-left, so decoding only matches if the strip
        // filtered against the previous strip's last row and broke the tie toward up.
        pixels[19] = 0xC8C8C8;
        pixels[27] = 0x323232;
        RotatedImage image = new RotatedImage(width, height, 0, false, source(pixels, width));
        for (EncodeFilter filter : EncodeFilter.values()) {
            // A new ThreadLocal for each filter, so no worker from an earlier filter is reused.
            ThreadLocal<EncodeWorker> workers = ThreadLocal.withInitial(new WorkerFactory(width, stripRows, 6, filter, new ArrayList<>()));
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            // zlib header 0x78 0x01: deflate with a 32 KiB window, and 120 × 256 + 1 = 30721 is
            // divisible by 31 as the header check requires.
            idat.write(new byte[] {120, 1});
            // Adler-32 of no data is 1, the start value each strip's checksum of its raw bytes is
            // combined into.
            long adler = 1;
            for (int i = 0; i < strips; i++) {
                // Strips are encoded one after another on this thread and their compressed bytes
                // appended in index order, so they must join into one valid deflate stream.
                EncodedStrip strip = (EncodedStrip) new StripEncodeTask(i, stripRows, height, workers, image, strips).call();
                idat.write(strip.data, 0, strip.dataLength);
                adler = PngEncoder.adler32Combine(adler, strip.rawAdler32, strip.rawLength);
            }
            byte[] trailer = new byte[4];
            // The zlib trailer is the Adler-32 of all uncompressed bytes, written at offset 0 of
            // the 4-byte array.
            PngEncoder.writeInt(0, (int) adler, trailer);
            idat.write(trailer);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(PngEncoder.SIGNATURE);
            ChunkWriter writer = new ChunkWriter(png);
            byte[] header = new byte[13];
            PngEncoder.writeInt(0, width, header);
            PngEncoder.writeInt(4, height, header);
            // IHDR bit depth 8 and colour type 2 (RGB); compression, filter and interlace bytes
            // stay 0.
            header[8] = 8;
            header[9] = 2;
            writer.writeChunk("IHDR", header, 13);
            writer.writeChunk("IDAT", idat.toByteArray(), idat.size());
            writer.writeChunk("IEND", new byte[0], 0);
            assertArrayEquals(filter.name(), rgb(pixels), decode(png.toByteArray()));
        }
    }

    @Test
    public void adler32CombineMatchesTheChecksumOfTheJoinedBlocks() {
        Random random = new Random(4);
        for (int i = 0; i < 200; i++) {
            // About a third of the buffers are just over 2 × 65521, the Adler modulus, so the sums
            // wrap; the split may be 0 or the full length, leaving one block empty.
            byte[] data = new byte[random.nextInt(3) == 0 ? 65521 * 2 + random.nextInt(5) : random.nextInt(70000)];
            random.nextBytes(data);
            int split = random.nextInt(data.length + 1);
            Adler32 a = new Adler32(), b = new Adler32(), all = new Adler32();
            a.update(data, 0, split);
            b.update(data, split, data.length - split);
            all.update(data);
            assertEquals(all.getValue(), PngEncoder.adler32Combine(a.getValue(), b.getValue(), data.length - split));
        }
    }

    @Test
    public void refusesEmptyOrTooWideImagesAndOddRotations() throws Exception {
        // Any read fails the test, so both refusals must happen before a pixel is read, and
        // nothing may be written to the stream.
        PixelSource none = (out, stride, x, y, w, h) -> fail("read");
        for (RotatedImage image : new RotatedImage[] {new RotatedImage(0, 4, 0, false, none), new RotatedImage(400_000_000, 1, 0, false, none)}) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                PngEncoder.encode(image, out, 2);
                fail();
            } catch (IllegalArgumentException expected) {
                assertEquals(0, out.size());
            }
        }
        try {
            // A 45° rotation is refused by the constructor itself, before any encode.
            new RotatedImage(2, 2, 45, false, none);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test(expected = ExecutionException.class)
    public void aFailingStripOnThePoolSurfacesAsExecutionException() throws Exception {
        PixelSource failing = (out, stride, x, y, w, h) -> {
            // Only reads starting below the first row fail, so a later strip throws on a pool
            // thread and reaches the caller as ExecutionException, not as the
            // IllegalStateException itself.
            if (y > 0) throw new IllegalStateException("read failed");
        };
        PngEncoder.encode(new RotatedImage(4, 40, 0, false, failing), new ByteArrayOutputStream(), 4);
    }
}
