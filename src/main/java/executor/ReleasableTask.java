package executor;

/** A hold on a worker that is given back once the task run under it is done. */
public interface ReleasableTask {
    void release();
}
