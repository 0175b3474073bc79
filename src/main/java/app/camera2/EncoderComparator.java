package app.camera2;

import android.media.MediaCodecInfo;
import android.os.Build;

import java.util.Comparator;

/** Orders encoder candidates: the ones that support the take's size and rate first, then hardware, vendor before software. */
public final class EncoderComparator implements Comparator<MediaCodecInfo> {
    public final int kind;
    public final VideoConfig config;

    public EncoderComparator(int kind, VideoConfig config) {
        this.kind = kind;
        this.config = config;
    }

    private int rank(MediaCodecInfo info) {
        int rank = 0;
        try {
            MediaCodecInfo.VideoCapabilities caps = info.getCapabilitiesForType("video/hevc").getVideoCapabilities();
            if (caps == null || !caps.areSizeAndRateSupported(config.width, config.height, config.fps)) {
                rank += 4;
            }
        } catch (Exception e) {
            rank += 4;
        }
        String name = info.getName().toLowerCase(java.util.Locale.ROOT);
        if (name.startsWith("omx.google.") || name.startsWith("c2.android.")) {
            rank += 2;
        }
        if (Build.VERSION.SDK_INT >= 29 && !info.isHardwareAccelerated()) {
            rank += 1;
        }
        return rank;
    }

    @Override
    public final int compare(MediaCodecInfo a, MediaCodecInfo b) {
        return Integer.compare(rank(a), rank(b));
    }
}
