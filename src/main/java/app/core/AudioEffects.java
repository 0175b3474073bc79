package app.core;

/** Gain and clipping for PCM samples in [-1, 1]. */
public final class AudioEffects {
    private AudioEffects() {
    }

    /**
     * Scales sample by gain. With clipProtection, samples above a knee of 0.9 are compressed
     * smoothly toward full scale instead of being cut off; without it they are clamped to [-1, 1].
     */
    public static float applyGain(float sample, float gain, boolean clipProtection) {
        float out = sample * gain;
        if (clipProtection) {
            float abs = Math.abs(out);
            if (abs > 0.9f) {
                float compressed = 0.9f + 0.1f * (float) Math.tanh((abs - 0.9f) / 0.1f);
                return Math.copySign(compressed, out);
            }
            return out;
        }
        return Math.max(-1.0f, Math.min(1.0f, out));
    }
}
