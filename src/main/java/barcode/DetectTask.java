/*
 * Runnable that performs one processFrame call with a captured frame size and mirroring flag.
 */
package barcode;

public final class DetectTask implements Runnable {
    public final BarcodeScanner scanner;
    public final int width;
    public final int height;
    public final boolean mirrored;

    public DetectTask(BarcodeScanner scanner, int width, int height, boolean mirrored) {
        this.scanner = scanner;
        this.width = width;
        this.height = height;
        this.mirrored = mirrored;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            this.scanner.processFrame(this.width, this.height, this.mirrored);
        } catch (Throwable e) {
            // If processFrame throws before its listeners are attached, no completion listener
            // will clear busy, so it is cleared here.
            this.scanner.busy.set(false);
        }
    }
}
