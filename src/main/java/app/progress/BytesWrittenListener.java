package app.progress;

/** Told how many bytes the recording has written so far. */
public interface BytesWrittenListener {
    void onBytesWritten(long bytes);
}
