package app.camera.tenbit;

/** State of a windowed level meter with a lookahead buffer and a smoothed gain. */
public final class RollingLevelMeter {

    public int writeIndex;
    public long lastTime;
    public long position;
    public int count;
    public long lastPeakTime;

    public final float attack;
    public final float release;
    public final float ratio;

    /** Window length in samples: 4 ms of audio, at least 16. */
    public final int windowSize;

    /** Lookahead span, two windows. */
    public final int bufferSpan;

    public final int channelCount;

    /** Per-channel sample windows. */
    public final float[] windows;

    /** Lookahead span plus one. */
    public final int bufferLength;

    public final float[] buffer;

    public final long[] timestamps;

    /** Per-sample weights, all 1. */
    public final float[] weights;

    public double sum;

    public float gain;

    /** Per-sample decay factor for a 150 ms time constant. */
    public final float decayCoef;

    public RollingLevelMeter(int sampleRate, int channelCount) {
        this.attack = 0.977F;
        this.release = 0.708F;
        this.ratio = 4.0F;
        // Example: 48000 Hz gives 192 samples and 44100 Hz gives 176. Rates below 4000 Hz hit the
        // floor of 16.
        this.windowSize = Math.max(16, (int) (sampleRate * 4.0f / 1000.0f));
        this.bufferSpan = this.windowSize * 2;
        // Channel counts below 1 are treated as 1.
        int channels = channelCount < 1 ? 1 : channelCount;
        this.channelCount = channels;
        this.windows = new float[channels * this.windowSize];
        // buffer and timestamps share this length. Example: at 48000 Hz the span is 384, so the
        // length is 385.
        this.bufferLength = this.bufferSpan + 1;
        this.buffer = new float[this.bufferLength];
        this.timestamps = new long[this.bufferLength];
        float[] wd = new float[this.windowSize];
        for (int i = 0; i < this.windowSize; i++) wd[i] = 1.0f;
        this.weights = wd;
        // sum starts at the window size, the total of the all-1 weights.
        this.sum = this.windowSize;
        this.gain = 1.0F;
        // As in the filter, rates below 8000 Hz count as 8000.
        double sr = sampleRate < 8000 ? (double) 8000 : (double) sampleRate;
        // coef = exp(−1 / (0.15·sr)). At 48000 Hz that is exp(−1/7200) ≈ 0.99986.
        this.decayCoef = (float) Math.exp((-1.0d) / (150.0F / 1000.0 * sr));
    }
}
