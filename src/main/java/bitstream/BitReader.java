package bitstream;

/**
 * Reads a NAL unit payload (emulation prevention bytes already removed) bit by bit, most
 * significant bit first, including the unsigned Exp-Golomb codes of H.264/HEVC headers. Reading or
 * skipping past the end throws IllegalStateException.
 */
public final class BitReader {
    public final byte[] data;
    public int bitPosition;

    public BitReader(byte[] data) {
        this.data = data;
    }

    private void require(int count) {
        if (count < 0 || (long) bitPosition + count > (long) data.length * 8L) {
            throw new IllegalStateException("Bitstream overrun: " + count + " bits at " + bitPosition + " of " + (long) data.length * 8L);
        }
    }

    /** Returns the next count bits (0 to 32) as an unsigned value; 32 bits may come back negative. */
    public final int readBits(int count) {
        if (count > 32) {
            throw new IllegalArgumentException("Cannot read " + count + " bits into an int");
        }
        require(count);
        int value = 0;
        for (int i = 0; i < count; i++) {
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }

    public final void skipBits(int count) {
        require(count);
        bitPosition += count;
    }

    /**
     * ue(v): n leading zero bits, a one, then n bits b, giving 2^n - 1 + b. For example 1 is 0,
     * 010 is 1, 011 is 2 and 00100 is 3. Codes longer than an int can hold throw.
     */
    public final int readUe() {
        int leadingZeros = 0;
        while (readBits(1) == 0) {
            leadingZeros++;
            if (leadingZeros > 30) {
                throw new IllegalStateException("Exp-Golomb code too long at bit " + bitPosition);
            }
        }
        if (leadingZeros == 0) {
            return 0;
        }
        return (1 << leadingZeros) - 1 + readBits(leadingZeros);
    }
}
