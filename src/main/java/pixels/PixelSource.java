package pixels;

/** Supplies ARGB pixels of a rectangle, row by row with the given stride, like Bitmap.getPixels at offset 0. */
public interface PixelSource {
    void readPixels(int[] out, int stride, int x, int y, int width, int height);
}
