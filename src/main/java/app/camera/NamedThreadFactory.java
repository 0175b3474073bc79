/*
 * Creates threads named by kind so each worker can be recognised in thread dumps. Kinds 0 and 1
 * keep the daemon status inherited from the creating thread. Kind 2 and any other value mark the
 * thread as daemon, so it cannot keep the JVM running.
 */
package app.camera;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        switch (this.kind) {
            case 0:
                return new Thread(runnable, "NorbeRel-AeRequest");
            case 1:
                return new Thread(runnable, "NorbeRel-DngWriter");
            case 2:
                Thread thread = new Thread(runnable, "FastPngWriter");
                thread.setDaemon(true);
                return thread;
            default:
                Thread thread2 = new Thread(runnable, "QrScanner");
                thread2.setDaemon(true);
                return thread2;
        }
    }
}
