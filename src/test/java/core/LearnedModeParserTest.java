/*
 * Checks that an encoded LearnedMode parses back and that malformed tab-separated lines give null.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.camera2.Duration;
import app.camera2.LearnedMode;
import org.junit.Test;

public class LearnedModeParserTest {
    @Test
    public void aStoredLineReadsBackAndBadLinesAreSkipped() {
        LearnedMode mode = new LearnedMode("0|3840x2160|60|hevc", Duration.ENCODER_FAILED, 47.5, "queue\tfull\nagain", 1700000000000L);
        LearnedMode back = LearnedModeParser.parse(mode.encode());
        // The tab and newline in the reason read back as spaces, so the expected copy carries
        // "queue full again".
        assertEquals(new LearnedMode(mode.key, mode.kind, mode.fps, "queue full again", mode.timeMillis), back);
        // Four fields parse with an empty reason; three fields, the kind LONG or a non-numeric fps
        // all give null.
        assertEquals("", LearnedModeParser.parse("k\tSHORT\t30.0\t5").reason);
        assertNull(LearnedModeParser.parse("k\tSHORT\t30.0"));
        assertNull(LearnedModeParser.parse("k\tLONG\t30.0\t5"));
        assertNull(LearnedModeParser.parse("k\tSHORT\tfast\t5"));
    }
}
