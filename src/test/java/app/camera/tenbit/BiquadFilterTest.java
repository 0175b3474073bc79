/*
 * Checks BiquadFilter as a low-cut filter: a constant input decays to zero, while a signal that
 * alternates every sample passes at full level. Each channel keeps its own filter state, and
 * channel indexes past the count share channel 0's.
 */
package app.camera.tenbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BiquadFilterTest {
    @Test
    public void lowCutRemovesDcAndPassesHighFrequencies() {
        BiquadFilter filter = new BiquadFilter(80f, 48000, 1);
        float out = 0;
        // One second of constant 1 at 48 kHz lets the filter settle, so the output has lost the DC
        // part.
        for (int i = 0; i < 48000; i++) out = filter.process(0, 1f);
        assertEquals(0f, out, 1e-3f);
        float peak = 0;
        // Alternating +1/-1 is the Nyquist frequency, 24 kHz; the first 1000 samples are skipped
        // so the peak is measured after the step settles.
        for (int i = 0; i < 2000; i++) {
            float y = filter.process(0, i % 2 == 0 ? 1f : -1f);
            if (i >= 1000) peak = Math.max(peak, Math.abs(y));
        }
        assertEquals(1f, peak, 0.05f);
    }

    @Test
    public void channelsKeepTheirOwnStateAndExtraChannelsShareChannelZero() {
        BiquadFilter stereo = new BiquadFilter(100f, 44100, 2);
        BiquadFilter mono = new BiquadFilter(100f, 44100, 1);
        // Feeding channel 1 first must leave channel 0 untouched, so channel 0's first output
        // equals that of a fresh mono filter.
        stereo.process(1, 0.5f);
        assertEquals(mono.process(0, 1f), stereo.process(0, 1f), 0f);
        // Channel 5 is past the two channels and lands on channel 0, whose state matches the mono
        // filter after its second sample.
        float shared = stereo.process(5, 1f);
        assertEquals(mono.process(0, 1f), shared, 0f);
        assertTrue(stereo.process(1, 0.5f) != shared);
    }
}
