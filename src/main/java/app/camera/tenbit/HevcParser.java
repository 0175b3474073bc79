/*
 * Checks HEVC output for signs of a broken 10-bit recording. extractParameterSet pulls the SPS NAL
 * unit out of an Annex B stream or an hvcC record, and parseSps turns it into an SpsInfo. assess
 * combines that result with the reported profile, frame size, bitrate, duration and sampled
 * FrameStats into a StreamVerdict that lists each reason found.
 */
package app.camera.tenbit;

import bitstream.BitReader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;

public abstract class HevcParser {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        new LinkedHashSet<>(Arrays.asList(2, 4096, 8192));
    }

    /** Collects the reasons why a stream looks broken. */
    public static StreamVerdict assess(SpsInfo sps, Integer profile, int width, int height, Long bitrate, Long durationUs, FrameStats stats) {
        ArrayList reasons = new ArrayList();
        // A parsed SPS takes precedence; the reported profile is consulted only when no SPS is
        // available.
        if (sps != null) {
            int bitDepth = sps.bitDepthLuma;
            if (bitDepth < 10) {
                reasons.add("stream is " + bitDepth + "-bit (SPS profile_idc=" + sps.profileIdc + ")");
            }
        } else if (profile != null && profile.intValue() == 1) {
            reasons.add("stream profile is 8-bit Main (" + profile + ")");
        }
        if (stats != null && stats.isFlatGreen()) {
            reasons.add("sampled frame is flat green (" + stats.meanR + "," + stats.meanG + "," + stats.meanB + ")");
        }
        // The product is widened to long before multiplying; 1920 × 1080 gives 2073600, which just
        // counts as large.
        boolean large = (long) width * height >= 2073600L;
        // A null duration counts as 0, so the low-bitrate check never fires without a known
        // duration.
        boolean longEnough = (durationUs != null ? durationUs.longValue() : 0L) >= 1000000L;
        if (bitrate != null && large && longEnough && bitrate < 500000L && stats != null && stats.spread <= 12) {
            int mean = Math.max(stats.meanG, stats.meanB);
            // The frame must not be near black (brightest mean at least 24), and flat green frames
            // are left to the earlier reason so they are not reported twice.
            if (Math.max(stats.meanR, mean) >= 24 && !stats.isFlatGreen()) {
                reasons.add("flat frame at " + bitrate.longValue() / 1000 + " kbps");
            }
        }
        // broken is true exactly when at least one reason was added.
        return new StreamVerdict(reasons, !reasons.isEmpty());
    }

    /**
     * Returns the SPS NAL unit (type 33) without its start code, from either an
     * Annex B byte stream or an hvcC record, or null if none is found.
     */
    public static byte[] extractParameterSet(byte[] buffer) {
        int index = 0;
        // An Annex B stream must begin with 00 00 01 or 00 00 00 01 and be longer than 4 bytes;
        // any other buffer is tried as an hvcC record.
        if (buffer.length > 4 && buffer[0] == 0 && buffer[1] == 0) {
            byte third = buffer[2];
            if (third == 1 || third == 0 && buffer[3] == 1) {
                // Offsets just past every 00 00 01 start code.
                ArrayList<Integer> starts = new ArrayList<>();
                int startCode = 0;
                while (startCode + 2 < buffer.length) {
                    if (buffer[startCode] == 0 && buffer[startCode + 1] == 0 && buffer[startCode + 2] == 1) {
                        startCode += 3;
                        starts.add(Integer.valueOf(startCode));
                        continue;
                    }
                    startCode++;
                }
                Iterator<Integer> iterator = starts.iterator();
                int start;
                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }
                    // index ends one past the chosen start, so starts.get(index) is the start code
                    // that follows it.
                    index++;
                    start = iterator.next().intValue();
                } while (start >= buffer.length || (buffer[start] >> 1 & 0x3f) != 33);
                int end;
                if (index < starts.size()) {
                    // The unit ends where the next start code's three bytes begin, or at the
                    // buffer end if it is the last unit.
                    end = starts.get(index).intValue() - 3;
                } else {
                    end = buffer.length;
                }
                // Dropping trailing zeros removes the extra 00 of a following four-byte start
                // code, which would otherwise remain on this unit.
                while (end > start && buffer[end - 1] == 0) {
                    end--;
                }
                return Arrays.copyOfRange(buffer, start, end);
            }
        }
        // hvcC record: array count at byte 22, arrays from byte 23.
        int offset = 23;
        // Byte 0 must be 1; any other value, or a buffer shorter than 23 bytes, returns null.
        if (buffer.length >= 23 && buffer[0] == 1) {
            int arrayCount = buffer[22] & 0xff;
            for (int array = 0; array < arrayCount; array++) {
                // Each array begins with a type byte and a 16-bit big-endian unit count; each unit
                // is a 16-bit length followed by its bytes, and any read past the end returns
                // null.
                int cursor = offset + 3;
                if (cursor > buffer.length) {
                    return null;
                }
                int nalType = buffer[offset] & 0x3f;
                int naluCount = (buffer[offset + 1] & 0xff) << 8 | buffer[offset + 2] & 0xff;
                for (int n = 0; n < naluCount; n++) {
                    int dataStart = cursor + 2;
                    if (dataStart > buffer.length) {
                        return null;
                    }
                    int nalLength = (buffer[cursor] & 0xff) << 8 | buffer[cursor + 1] & 0xff;
                    cursor = nalLength + dataStart;
                    if (cursor > buffer.length) {
                        return null;
                    }
                    if (nalType == 33) {
                        return Arrays.copyOfRange(buffer, dataStart, cursor);
                    }
                }
                offset = cursor;
            }
        }
        return null;
    }

    /** Reads the profile and bit depths from an SPS NAL unit, header included. */
    public static SpsInfo parseSps(byte[] result) {
        if (result.length < 3) {
            return null;
        }
        // Strip emulation prevention bytes, skipping the two-byte NAL header.
        ByteArrayOutputStream bout = new ByteArrayOutputStream(result.length);
        int length = result.length;
        int zeroCount = 0;
        int position = 2;
        while (position < length) {
            int value = result[position] & 255;
            // After two zero bytes, a 03 is an emulation prevention byte: it is dropped and the
            // zero count resets, so 00 00 03 01 becomes 00 00 01.
            if (zeroCount >= 2 && value == 3) {
                zeroCount = 0;
            } else {
                bout.write(value);
                if (value == 0) {
                    zeroCount += 1;
                } else {
                    zeroCount = 0;
                }
            }
            position++;
        }
        byte[] rbsp = bout.toByteArray();
        BitReader reader = new BitReader(rbsp);
        // Following H.265, the RBSP starts with a 4-bit parameter set id, the 3-bit max sub-layers
        // minus 1 and a nesting flag, then profile_space, the tier flag and the 5-bit profile_idc.
        reader.skipBits(4);
        int spsMaxSubLayersMinus1 = reader.readBits(3);
        reader.skipBits(1);
        reader.skipBits(2);
        reader.skipBits(1);
        int profileIdc = reader.readBits(5);
        reader.skipBits(32);
        reader.skipBits(48);
        reader.skipBits(8);
        boolean[] subLayerProfilePresent = new boolean[spsMaxSubLayersMinus1];
        boolean[] subLayerLevelPresent = new boolean[spsMaxSubLayersMinus1];
        int i2 = 0;
        while (i2 < spsMaxSubLayersMinus1) {
            subLayerProfilePresent[i2] = reader.readBits(1) == 1;
            subLayerLevelPresent[i2] = reader.readBits(1) == 1;
            i2++;
        }
        if (spsMaxSubLayersMinus1 > 0) {
            int i3 = spsMaxSubLayersMinus1;
            // When there are sub-layers, 2-bit reserved fields pad the flag pairs up to 8 entries.
            while (i3 < 8) {
                reader.skipBits(2);
                i3++;
            }
        }
        int i4 = 0;
        while (i4 < spsMaxSubLayersMinus1) {
            if (subLayerProfilePresent[i4]) {
                reader.skipBits(88);
            }
            if (subLayerLevelPresent[i4]) {
                reader.skipBits(8);
            }
            i4++;
        }
        // Skips the SPS id and reads chroma_format_idc; value 3 carries an extra
        // separate_colour_plane_flag.
        reader.readUe();
        if (reader.readUe() == 3) {
            reader.skipBits(1);
        }
        reader.readUe();
        reader.readUe();
        if (reader.readBits(1) == 1) {
            reader.readUe();
            reader.readUe();
            reader.readUe();
            reader.readUe();
        }
        int bitDepthLumaMinus8 = reader.readUe();
        int bitDepthChromaMinus8 = reader.readUe();
        // Depths outside 8..16 yield null; for example, bit_depth_luma_minus8 = 2 gives
        // bitDepthLuma 10.
        if (bitDepthLumaMinus8 >= 0 && bitDepthLumaMinus8 < 9 && bitDepthChromaMinus8 >= 0 && bitDepthChromaMinus8 < 9) {
            return new SpsInfo(profileIdc, bitDepthLumaMinus8 + 8, bitDepthChromaMinus8 + 8);
        }
        return null;
    }
}
