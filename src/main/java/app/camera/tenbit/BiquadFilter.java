/*
 * Designs a second-order high-pass filter once in the constructor, then runs it one sample at a
 * time through process. Each channel keeps its last two inputs and last two outputs in four
 * parallel arrays indexed by channel.
 */
package app.camera.tenbit;

/** Biquad high-pass filter (Q = 1/√2) with separate state for each channel. */
public final class BiquadFilter {

    public final float coeffB0;
    public final float coeffB1;
    public final float coeffB2;
    public final float coeffA1;
    public final float coeffA2;

    /** Number of channels with their own filter state. */
    public final int channelCount;

    /** Per-channel state: the last two inputs and the last two outputs. */
    public final float[] prevInputs;
    public final float[] prevInputs2;
    public final float[] prevOutputs;
    public final float[] prevOutputs2;

    public BiquadFilter(float cutoff, int sampleRate, int channelCount) {
        // Sample rates below 8000 are treated as 8000, so a zero or negative rate cannot cause a
        // division by zero in w0 or the coefficients.
        double fs = sampleRate < 8000 ? 8000 : sampleRate;
        // Cutoff clamped to [1, fs / 4].
        double w0 = Math.min(Math.max(cutoff, 1.0), fs / 4.0) * 6.283185307179586 / fs;
        double cos = Math.cos(w0);
        // alpha = sin(w0) / (2Q) with Q = 1/√2.
        double alpha = Math.sin(w0) / (1.0 / Math.sqrt(2.0) * 2.0);
        double a0 = alpha + 1.0;
        double onePlusCos = cos + 1.0;
        // Every coefficient is divided by a0, so process needs no leading divisor; b2 equals b0,
        // and b1 is minus twice b0.
        this.coeffB0 = (float) (onePlusCos / 2.0 / a0);
        this.coeffB1 = (float) (-onePlusCos / a0);
        this.coeffB2 = this.coeffB0;
        this.coeffA1 = (float) (cos * -2.0 / a0);
        this.coeffA2 = (float) ((1.0 - alpha) / a0);
        this.channelCount = Math.max(channelCount, 1);
        this.prevInputs = new float[this.channelCount];
        this.prevInputs2 = new float[this.channelCount];
        this.prevOutputs = new float[this.channelCount];
        this.prevOutputs2 = new float[this.channelCount];
    }

    /**
     * Direct form I: y0 = b0·x0 + b1·x1 + b2·x2 − a1·y1 − a2·y2, added up term by term in float.
     */
    public final float process(int channel, float sample) {
        // Channels beyond the configured count share channel 0's state.
        if (channel >= this.channelCount) {
            channel = 0;
        }
        float coeffB0Y0 = this.coeffB0 * sample;
        float[] x1 = this.prevInputs;
        float coeffB1X1 = coeffB0Y0 + (this.coeffB1 * x1[channel]);
        float[] x2 = this.prevInputs2;
        float coeffB2X2 = coeffB1X1 + (this.coeffB2 * x2[channel]);
        float[] y1 = this.prevOutputs;
        float coeffA1Y1 = coeffB2X2 - (this.coeffA1 * y1[channel]);
        float[] y2 = this.prevOutputs2;
        float y0 = coeffA1Y1 - (this.coeffA2 * y2[channel]);
        // Each older slot must take the newer slot's value before the newer slot is overwritten,
        // or both slots would hold the same sample.
        x2[channel] = x1[channel];
        x1[channel] = sample;
        y2[channel] = y1[channel];
        y1[channel] = y0;
        return y0;
    }
}
