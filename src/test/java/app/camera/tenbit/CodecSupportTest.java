/*
 * Checks CodecSupport's codec filter and its 10-bit profile sets. The software names are refused
 * whatever the flags. For other names, a vendor codec passes at API 28. From API 29 on, the flag
 * pairs (true, false) and (null, true) pass, while (false, false) and (true, true) fail.
 */
package app.camera.tenbit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.camera.model.VideoCodec;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

public class CodecSupportTest {
    @Test
    public void softwareNamesNeverCountAsHardwareAndFlagsDecideFromApi29() {
        assertFalse(CodecSupport.isAllowedCodec(33, "OMX.Google.hevc.encoder", true, false));
        assertFalse(CodecSupport.isAllowedCodec(28, "C2.Android.avc.encoder", null, null));
        assertTrue(CodecSupport.isAllowedCodec(28, "OMX.qcom.video.encoder.hevc", false, true));
        assertTrue(CodecSupport.isAllowedCodec(33, "c2.exynos.hevc.encoder", null, true));
        assertFalse(CodecSupport.isAllowedCodec(33, "c2.exynos.hevc.encoder", false, false));
        assertFalse(CodecSupport.isAllowedCodec(33, "c2.exynos.hevc.encoder", true, true));
        assertTrue(CodecSupport.isAllowedCodec(29, "c2.exynos.hevc.encoder", true, false));
    }

    @Test
    public void tenBitProfilesFollowTheCodecOrder() {
        // AVCProfileHigh10; HEVC Main10, Main10 HDR10, HDR10+ (AV1 Main10 uses the same values).
        assertEquals(Arrays.asList(16), new ArrayList<>(CodecSupport.getProfileSet(VideoCodec.H264)));
        // Copying into an ArrayList compares in iteration order, so the returned set must yield 2,
        // 4096, 8192 in exactly this order.
        assertEquals(Arrays.asList(2, 4096, 8192), new ArrayList<>(CodecSupport.getProfileSet(VideoCodec.H265)));
        assertEquals(Arrays.asList(2, 4096, 8192), new ArrayList<>(CodecSupport.getProfileSet(VideoCodec.AV1)));
    }
}
