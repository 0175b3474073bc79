/*
 * Creates EncodeWorkers on demand for the ThreadLocal in PngEncoder.encode and adds each to the
 * shared allWorkers list under its lock, so the encoder can end every Deflater afterwards. The
 * height field receives the strip row count.
 */
package png.encoder;

import java.util.ArrayList;
import java.util.function.Supplier;

public final class WorkerFactory implements Supplier {
    public final ArrayList<EncodeWorker> allWorkers;
    public final EncodeFilter filter;
    public final int height;
    public final int level;
    public final int width;

    @Override // java.util.function.Supplier
    public final Object get() {
        EncodeWorker worker = new EncodeWorker(this.width, this.height, this.level, this.filter);
        synchronized (this.allWorkers) {
            this.allWorkers.add(worker);
        }
        return worker;
    }

    public WorkerFactory(int width, int height, int level, EncodeFilter filter, ArrayList<EncodeWorker> allWorkers) {
        this.width = width;
        this.height = height;
        this.level = level;
        this.filter = filter;
        this.allWorkers = allWorkers;
    }
}
