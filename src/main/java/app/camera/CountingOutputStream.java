/*
 * Output stream wrapper that passes every write to the wrapped stream and keeps a running byte
 * total in bytesWritten.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CountingOutputStream extends FilterOutputStream {
    public long bytesWritten;

    @Override
    public final void write(int i) throws IOException {
        this.out.write(i);
        this.bytesWritten++;
    }

    @Override
    public final void write(byte[] bArr, int i, int i2) throws IOException {
        Intrinsics.checkNotNullParameter(bArr, "b");
        // The count grows only after the underlying write returns, so a failed write is not
        // counted. Whole-array writes reach here through FilterOutputStream.
        this.out.write(bArr, i, i2);
        this.bytesWritten += i2;
    }

    public CountingOutputStream(OutputStream outputStream) {
        super(outputStream);
    }
}
