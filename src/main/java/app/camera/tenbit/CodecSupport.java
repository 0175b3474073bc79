/*
 * Finds video encoders through the platform MediaCodecList and labels them as hardware or
 * software. describeCodec chains findEncoder, getCodecName and isHardwareCodec into one line of
 * text. isHardwareCodec reads the API 29 flags when it can and passes them to isAllowedCodec,
 * which also rejects names with two software prefixes. getProfileSet maps a codec's ordinal to a
 * fixed set of profile values, and alignUp rounds an offset up to a stride.
 */
package app.camera.tenbit;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import app.camera.model.VideoCodec;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** MediaCodec encoder discovery and classification. */
public abstract class CodecSupport {

    public static final ConcurrentHashMap descriptionRegistry = new ConcurrentHashMap();

    public static String describeCodec(VideoCodec codec) {
        MediaCodecInfo info = findEncoder(codec);
        String name = codec.displayName;
        if (info == null) {
            return name + ": no encoder";
        }
        // Gives the display name, the encoder name and its hardware or software label, or the
        // display name plus "no encoder" when the lookup found nothing.
        return name + ": " + getCodecName(info) + " (" + (isHardwareCodec(info) ? "hardware" : "software") + ")";
    }

    public static String getCodecName(MediaCodecInfo info) {
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 the canonical name is used, so an alias reports the name of the codec it
            // stands for.
            return info.getCanonicalName();
        }
        return info.getName();
    }

    /** First encoder supporting the codec's MIME type, or null if absent. */
    public static MediaCodecInfo findEncoder(VideoCodec codec) {
        String mime = codec.mimeType;
        try {
            MediaCodecList list = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            MediaCodecInfo[] codecInfos = list.getCodecInfos();
            for (MediaCodecInfo mediaCodecInfo : codecInfos) {
                if (mediaCodecInfo.isEncoder()) {
                    String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
                    int length = supportedTypes.length;
                    int i = 0;
                    while (i < length) {
                        String it = supportedTypes[i];
                        i++;
                        // MIME types are compared without regard to case; the first matching
                        // encoder in list order is returned, and later ones are never checked.
                        if (it.equalsIgnoreCase(mime)) {
                            return mediaCodecInfo;
                        }
                    }
                }
            }
            return null;
        } catch (Throwable ignored) {
            // Any failure while listing codecs counts as no encoder.
            return null;
        }
    }

    public static final int alignUp(int offset, int stride) {
        // Rounds up to a multiple of stride: offset 10 with stride 4 gives (10 + 3) / 4 * 4 = 12;
        // a stride of 1 or less returns offset unchanged.
        return stride > 1 ? ((offset + stride) - 1) / stride * stride : offset;
    }

    /**
     * Whether a codec counts as hardware. From API 29, with both flags known, the
     * flags and the name decide; otherwise the name alone does.
     */
    public static boolean isAllowedCodec(int sdk, String name, Boolean isHardwareAccelerated, Boolean isSoftwareOnly) {
        // The prefix checks ignore case, so names such as "C2.Android." also count as emulated.
        boolean isEmulated = name.regionMatches(true, 0, "OMX.google.", 0, "OMX.google.".length())
                || name.regionMatches(true, 0, "c2.android.", 0, "c2.android.".length());
        // With both flags known, the codec must be hardware accelerated, not software-only and not
        // emulated by name; if either flag is null, only the name rule applies.
        if (sdk >= 29 && isHardwareAccelerated != null && isSoftwareOnly != null) {
            return isHardwareAccelerated.booleanValue() && !isSoftwareOnly.booleanValue() && !isEmulated;
        }
        return !isEmulated;
    }

    /** Whether [MediaCodecInfo] is real hardware, not software emulation. */
    public static boolean isHardwareCodec(MediaCodecInfo info) {
        try {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= 29) {
                return isAllowedCodec(sdk, getCodecName(info), Boolean.valueOf(info.isHardwareAccelerated()),
                        Boolean.valueOf(info.isSoftwareOnly()));
            }
            String name = info.getName();
            return isAllowedCodec(sdk, name, null, null);
        } catch (Throwable ignored) {
            // Fall back to judging by the name alone.
            String fallbackName = info.getName();
            // Passing sdk 0 forces isAllowedCodec onto its name-only rule, whatever the device's
            // API level.
            return isAllowedCodec(0, fallbackName, null, null);
        }
    }

    /** The 10-bit encoder profiles for the codec. */
    public static Set<Integer> getProfileSet(VideoCodec codec) {
        int ordinal = codec.ordinal();
        if (ordinal == 0) {
            // Ordinal 0 yields a single value, ordinals 1 and 2 share one insertion-ordered set of
            // three, and any other codec throws IllegalStateException.
            return Collections.singleton(16);
        }
        if (ordinal == 1 || ordinal == 2) {
            return new LinkedHashSet<>(Arrays.asList(2, 4096, 8192));
        }
        throw new IllegalStateException();
    }
}
