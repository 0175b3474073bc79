/*
 * Probes the edges of isFlatGreen: the fourth value may be 12 but not 13, the second must reach
 * 90, and the values 60, 200, 10, 0 are refused.
 */
package app.camera.tenbit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrameStatsTest {
    @Test
    public void onlyAUniformClearlyGreenFrameIsFlatGreen() {
        assertTrue(new FrameStats(20, 90, 30, 12).isFlatGreen());
        assertFalse(new FrameStats(20, 90, 30, 13).isFlatGreen());
        assertFalse(new FrameStats(20, 89, 30, 0).isFlatGreen());
        assertFalse(new FrameStats(60, 200, 10, 0).isFlatGreen());
    }
}
