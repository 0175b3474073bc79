package png.encoder;

/** PNG scanline filter; code is the type byte written before each row. */
public enum EncodeFilter {
    NONE(0),
    SUB(1),
    UP(2),
    PAETH(4);

    public final int code;

    EncodeFilter(int code) {
        this.code = code;
    }
}
