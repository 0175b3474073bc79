package app.camera2;

/**
 * What a finished Camera2-engine take wrote: its first and last video timestamps, gaps, codec
 * profile, HLG flag, frame count, size and whether a file was saved.
 */
public final class TakeStats {
    public final long firstFrameUs;
    public final long lastFrameUs;
    public final int gapCount;
    public final String mime;
    public final boolean hlg;
    public final int frames;
    public final long firstVideoUs;
    public final long lastVideoUs;
    public final Integer width;
    public final Integer height;
    public final boolean saved;

    public TakeStats(long firstFrameUs, long lastFrameUs, int gapCount, String mime, boolean hlg, int frames,
            long firstVideoUs, long lastVideoUs, Integer width, Integer height, boolean saved) {
        this.firstFrameUs = firstFrameUs;
        this.lastFrameUs = lastFrameUs;
        this.gapCount = gapCount;
        this.mime = mime;
        this.hlg = hlg;
        this.frames = frames;
        this.firstVideoUs = firstVideoUs;
        this.lastVideoUs = lastVideoUs;
        this.width = width;
        this.height = height;
        this.saved = saved;
    }

    /** From the first to the last frame's timestamp; 0 when either is missing. */
    public final double durationSeconds() {
        if (firstFrameUs < 0L || lastFrameUs <= firstFrameUs) {
            return 0.0d;
        }
        return (lastFrameUs - firstFrameUs) / 1000000.0d;
    }

    /** Frame intervals over the duration: the first and last frame both count. */
    public final double averageFps() {
        double seconds = durationSeconds();
        return seconds > 0.0d && frames > 1 ? (frames - 1) / seconds : 0.0d;
    }

    @Override
    public String toString() {
        return "TakeStats(frames=" + frames + ", mime=" + mime + ", hlg=" + hlg + ", " + width + "x" + height
                + ", duration=" + durationSeconds() + "s, gaps=" + gapCount + ", saved=" + saved + ")";
    }
}
