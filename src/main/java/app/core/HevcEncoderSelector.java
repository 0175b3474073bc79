/*
 * Picks an encoder for HEVC Main10 (profile 2) recording and builds matching MediaFormat objects.
 * findMain10Encoder takes its candidates from filterHevcEncoders, which prefers encoders reporting
 * hdr-editing through supportsHdrEditing and otherwise falls back to hardware encoders. Each
 * candidate is then checked against the requested size and frame rate, and the list is ranked by
 * FallbackComparator. The encoder lookups give null, false or an empty list below API 33. The two
 * format builders share bitrate, frame-rate and key-frame settings and differ in MIME type,
 * profile and color keys.
 */
package app.core;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import app.camera.FallbackComparator;
import app.camera.listener.PlatformApis;
import app.camera.listener.StepComparator;
import app.camera2.VideoRecorder;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import helpers.Outlines;
import kotlin.Triple;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class HevcEncoderSelector {
  public static MediaCodecInfo findMain10Encoder(
      final int w, final int h, final int fps, final boolean logCandidates) {
    if (Build.VERSION.SDK_INT < 33) {
      return null;
    }
    // Flag 0 lists the regular codecs, the value of MediaCodecList.REGULAR_CODECS.
    final MediaCodecInfo[] infos = new MediaCodecList(0).getCodecInfos();
    final ArrayList candidates = new ArrayList();
    for (final MediaCodecInfo info : (List<MediaCodecInfo>) filterHevcEncoders(infos)) {
      final MediaCodecInfo.CodecCapabilities capabilities;
      // A codec that throws for video/hevc is skipped instead of failing the whole search.
      try {
        capabilities = info.getCapabilitiesForType("video/hevc");
      } catch (Exception ex) {
        continue;
      }
      final MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
      final boolean supported;
      // An encoder with no video capabilities counts as unsupported but is still ranked.
      if (videoCapabilities != null) {
        supported = videoCapabilities.areSizeAndRateSupported(w, h, fps);
      } else {
        supported = false;
      }
      if (logCandidates) {
        final StringBuilder builder = new StringBuilder("Main10 encoder candidate: ");
        builder.append(info.getName());
        builder.append(" hardware=");
        builder.append(PlatformApis.isHardwareAccelerated(info));
        builder.append(" hdrEditing=");
        builder.append(supportsHdrEditing(info));
        builder.append(" ");
        builder.append(w);
        builder.append("x");
        Outlines.appendParts(builder, h, "@", fps, "=");
        Log.i("C2Recorder", builder.append(supported).toString());
      }
      // Unsupported candidates are kept; the sort, not this loop, decides where they rank.
      candidates.add(new Triple(info, PlatformApis.isHardwareAccelerated(info), supported));
    }
    // An empty candidate list makes firstOrNull return null, so the method then returns null.
    final Triple best =
        (Triple)
            CollectionsKt.firstOrNull(
                CollectionsKt.sortedWith(
                    candidates, new FallbackComparator(new StepComparator(15), 3)));
    return best != null ? (MediaCodecInfo) best.getFirst() : null;
  }

  /**
   * True only on API 33 and up when the HEVC capabilities report the hdr-editing feature; any
   * exception, such as a codec with no HEVC capabilities, gives false.
   */
  public static boolean supportsHdrEditing(final MediaCodecInfo codec) {
    try {
      if (Build.VERSION.SDK_INT >= 33) {
        final MediaCodecInfo.CodecCapabilities capabilities =
            codec.getCapabilitiesForType("video/hevc");
        if (capabilities.isFeatureSupported("hdr-editing")) {
          return true;
        }
      }
    } catch (Exception unused) {
    }
    return false;
  }

  /**
   * Profile 2 matches the Main10 check in filterHevcEncoders, and i-frame-interval is in seconds,
   * so a key frame is requested every second.
   */
  public static MediaFormat createHevcFormat(
      int width,
      int height,
      int frameRate,
      int bitRate) {
    MediaFormat format;
    format = MediaFormat.createVideoFormat("video/hevc", width, height);
    format.setInteger("color-format", 0x7f000789);
    format.setInteger("bitrate", bitRate);
    format.setInteger("frame-rate", frameRate);
    format.setInteger("i-frame-interval", 1);
    format.setInteger("bitrate-mode", 1);
    format.setInteger("profile", 2);
    format.setInteger("color-standard", 6);
    format.setInteger("color-range", 2);
    format.setInteger("color-transfer", 7);
    return format;
  }

  /**
   * Returns HEVC encoders that list profile 2, preferring those with hdr-editing; if none have it,
   * keeps the hardware-accelerated ones whose canonical name is not in
   * VideoRecorder.sharedEmptySet. Example: encoders A (hdr-editing) and B (hardware only) give
   * [A]; B alone gives [B]; a software encoder without hdr-editing is never returned.
   */
  public static List filterHevcEncoders(final MediaCodecInfo[] array) {
    if (Build.VERSION.SDK_INT < 33) {
      return CollectionsKt.emptyList();
    }
    ArrayList hevcEncoders = new ArrayList();
    for (final MediaCodecInfo mediaCodecInfo : array) {
      if (!mediaCodecInfo.isEncoder()) {
        continue;
      }
      final String[] supportedTypes = mediaCodecInfo.getSupportedTypes();
      for (final String type : supportedTypes) {
        // MIME types are compared case-insensitively.
        if (!StringsKt.equals(type, "video/hevc", true)) {
          continue;
        }
        boolean hasMain10 = false;
        try {
          final MediaCodecInfo.CodecProfileLevel[] profileLevels =
              mediaCodecInfo.getCapabilitiesForType("video/hevc").profileLevels;
          for (final MediaCodecInfo.CodecProfileLevel level : profileLevels) {
            // Profile 2 is HEVC Main10.
            if (level.profile == 2) {
              hasMain10 = true;
              break;
            }
          }
        } catch (Exception ex) {
          // A failure while reading the profile levels skips this codec.
          break;
        }
        if (hasMain10) {
          hevcEncoders.add(mediaCodecInfo);
        }
        // Stops after the first HEVC entry, so a codec is added at most once.
        break;
      }
    }
    ArrayList hdrCapable = new ArrayList();
    for (Object next : hevcEncoders) {
      MediaCodecInfo codec = (MediaCodecInfo) next;
      if (supportsHdrEditing(codec)) {
        hdrCapable.add(next);
      }
    }
    final List list = hdrCapable;
    // A non-empty hdr-editing list is returned as is; hardware filtering applies only when it is
    // empty.
    if (!hdrCapable.isEmpty()) {
      return list;
    }
    final Set excluded = VideoRecorder.sharedEmptySet;
    ArrayList hardwareEncoders = new ArrayList();
    for (Object next : hevcEncoders) {
      MediaCodecInfo codec = (MediaCodecInfo) next;
      // getCanonicalName needs API 29, which the API 33 check at the top already guarantees.
      if (PlatformApis.isHardwareAccelerated(codec)
          && !((Set) excluded)
              .contains(
                  codec.getCanonicalName())) {
        hardwareEncoders.add(next);
      }
    }
    return (List) hardwareEncoders;
  }

  /**
   * Same bitrate, frame-rate, key-frame and bitrate-mode settings as createHevcFormat, but with a
   * caller-chosen MIME type, no profile key and different color-standard and color-transfer
   * values.
   */
  public static MediaFormat createVideoFormat2(
      String mimeType, int width, int height, int frameRate, int bitRate) {
    MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
    format.setInteger("color-format", 0x7f000789);
    format.setInteger("bitrate", bitRate);
    format.setInteger("frame-rate", frameRate);
    format.setInteger("i-frame-interval", 1);
    format.setInteger("bitrate-mode", 1);
    format.setInteger("color-standard", 1);
    format.setInteger("color-range", 2);
    format.setInteger("color-transfer", 3);
    return format;
  }
}
