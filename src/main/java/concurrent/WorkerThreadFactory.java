package concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the threads of a worker pool after its kind (1 = capability probe, 2 = PNG encoder). */
public final class WorkerThreadFactory implements ThreadFactory {
    public final int kind;
    public final AtomicInteger count = new AtomicInteger();

    public WorkerThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = kind == 2 ? "png-encoder-" : "capability-probe-";
        return new Thread(runnable, name + count.incrementAndGet());
    }
}
