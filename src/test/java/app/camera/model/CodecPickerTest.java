/*
 * Plain JUnit tests of CodecPicker.selectCodec, using a support predicate that logs every codec it
 * is asked about, so both the pick and the order of probing are checked.
 */
package app.camera.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class CodecPickerTest {
    /**
     * Each asked codec is appended before membership is answered; the Object parameter matches
     * Function1<Object, Boolean>.
     */
    private static Function1<Object, Boolean> supported(List<VideoCodec> codecs, List<Object> asked) {
        return codec -> {
            asked.add(codec);
            return codecs.contains(codec);
        };
    }

    @Test
    public void fallsBackDownTheRankingThenToTheNearestBetterCodec() {
        List<Object> asked = new ArrayList<>();
        assertEquals(VideoCodec.H264, CodecPicker.selectCodec(VideoCodec.H265, false, supported(Arrays.asList(VideoCodec.H264, VideoCodec.AV1), asked)));
        // H265 is asked and refused, H264 accepted; AV1 is never asked.
        assertEquals(Arrays.asList(VideoCodec.H265, VideoCodec.H264), asked);
        asked.clear();
        assertEquals(VideoCodec.AV1, CodecPicker.selectCodec(VideoCodec.H264, false, supported(Arrays.asList(VideoCodec.AV1), asked)));
        // From H264 the order is H264, H265, AV1, and AV1 is the first supported.
        assertEquals(Arrays.asList(VideoCodec.H264, VideoCodec.H265, VideoCodec.AV1), asked);
    }

    @Test
    public void tenBitNeverFallsBackToH264() {
        List<Object> asked = new ArrayList<>();
        assertNull(CodecPicker.selectCodec(VideoCodec.H264, true, supported(Arrays.asList(VideoCodec.H264), asked)));
        // With 10-bit set, H264 is never asked even when requested and supported; nothing else is
        // supported, so the result is null.
        assertEquals(Arrays.asList(VideoCodec.H265, VideoCodec.AV1), asked);
    }
}
