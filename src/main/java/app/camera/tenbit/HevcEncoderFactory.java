/*
 * Creates CameraX encoders for recording, rewriting video configs to the codec, bit depth,
 * bitrate, frame rate and optional size held by the factory. createEncoder first logs which
 * encoder CodecSupport would pick. For a VideoEncoderConfig it then builds a new config that keeps
 * the timebase, color format, data space and I-frame interval of the incoming one. On Samsung
 * devices recording 10-bit H265 with profile 2, it looks up the highest level the encoder reports
 * for that profile and tries an encoder with that level first, falling back to a plain encoder if
 * that attempt throws. Any other config goes to EncoderImpl unchanged.
 */
package app.camera.tenbit;

import android.media.MediaCodecInfo;
import android.os.Build;
import android.util.Size;

import androidx.camera.video.internal.encoder.Encoder;
import androidx.camera.video.internal.encoder.EncoderConfig;
import androidx.camera.video.internal.encoder.EncoderFactory;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.camera.video.internal.encoder.LeveledVideoEncoderConfig;
import androidx.camera.video.internal.encoder.VideoEncoderConfig;

import app.camera.listener.PlatformApis;
import app.camera.model.AppLog;
import app.camera.model.BitDepth;
import app.camera.model.Resolution;
import app.camera.model.VideoCodec;
import app.core.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import helpers.Outlines;

public final class HevcEncoderFactory implements EncoderFactory {
    public final VideoCodec codec;
    public final BitDepth bitDepth;
    /**
     * Target bitrate in megabits per second; zero or negative selects a default by bit depth in
     * createEncoder.
     */
    public final int bitrate;
    /**
     * Fixed output size, or null to keep the size from the incoming config.
     */
    public final Size resolution;
    /**
     * Only its frameRate is read, and it is used as both the capture and the encode rate.
     */
    public final Resolution videoSpec;

    /**
     * Only bitDepth is null-checked here; a null codec or videoSpec fails later, when
     * createEncoder handles a video config.
     */
    public HevcEncoderFactory(Resolution videoSpec, int bitrate, VideoCodec codec, BitDepth bitDepth, Size size) {
        Intrinsics.checkNotNullParameter(bitDepth, "bitDepth");
        this.videoSpec = videoSpec;
        this.bitrate = bitrate;
        this.codec = codec;
        this.bitDepth = bitDepth;
        this.resolution = size;
    }

    @Override
    public final Encoder createEncoder(Executor executor, EncoderConfig config, int backendType) throws InvalidConfigException {
        Object obj;
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(config, "config");
        // Log which codec would be picked; failures here never stop encoder creation
        try {
            MediaCodecInfo encoderInfo = CodecSupport.findEncoder(this.codec);
            if (encoderInfo == null) {
                AppLog.logInfo("EncoderCheck", "Codec: none for " + this.codec.mimeType);
            } else if (Build.VERSION.SDK_INT >= 29) {
                AppLog.logInfo("EncoderCheck", "Codec: " + CodecSupport.getCodecName(encoderInfo) + " for " + this.codec.label + " " + this.bitDepth.name() + " | HW: " + PlatformApis.isHardwareAccelerated(encoderInfo) + " | SW-only: " + encoderInfo.isSoftwareOnly() + " | Vendor: " + encoderInfo.isVendor() + " | counted as hardware: " + CodecSupport.isHardwareCodec(encoderInfo));
            } else {
                AppLog.logInfo("EncoderCheck", "Codec: " + encoderInfo.getName() + " for " + this.codec.label + " " + this.bitDepth.name() + " | counted as hardware: " + CodecSupport.isHardwareCodec(encoderInfo));
            }
        } catch (final Throwable th) {
            Logger.logPrefixed("Codec probe failed: ", th.getMessage(), "EncoderCheck");
        }
        if (config instanceof VideoEncoderConfig) {
            VideoEncoderConfig contextEncoderConfig = (VideoEncoderConfig) config;
            BitDepth bitDepth = this.bitDepth;
            Intrinsics.checkNotNullParameter(bitDepth, "bitDepth");
            int n = this.bitrate;
            // Example: bitrate 0 with BIT_10 gives 60, so the encoder is asked for 60 * 1000000 =
            // 60000000 bits per second; any other depth defaults to 40.
            if (n <= 0) {
                n = (bitDepth == BitDepth.BIT_10) ? 60 : 40;
            }

            int n2 = n * 1000000;
            int f = this.videoSpec.frameRate;
            Size resolution = this.resolution;
            if (resolution == null) {
                resolution = contextEncoderConfig.getResolution();
            }
            String mimeType = contextEncoderConfig.getMimeType();
            Intrinsics.checkNotNullExpressionValue(mimeType, "getMimeType(...)");
            // The config's profile is kept only when its MIME type matches the codec MIME type,
            // ignoring case. Otherwise the profile is -1.
            int profile = !StringsKt.equals(mimeType, this.codec.mimeType, true) ? -1 : contextEncoderConfig.getProfile();
            // 10-bit H265 always gets profile 2, whatever profile the incoming config carried; the
            // Samsung branch below tests for this same value.
            if (bitDepth == BitDepth.BIT_10 && this.codec == VideoCodec.H265) {
                profile = 2;
            }
            // Codec MIME type, size, frame rates, bitrate and profile come from this factory;
            // timebase, color format, data space and I-frame interval are copied from the config
            // CameraX supplied.
            VideoEncoderConfig build = VideoEncoderConfig.builder().setMimeType(this.codec.mimeType).setInputTimebase(contextEncoderConfig.getInputTimebase()).setResolution(resolution).setColorFormat(contextEncoderConfig.getColorFormat()).setDataSpace(contextEncoderConfig.getDataSpace()).setCaptureFrameRate(f).setEncodeFrameRate(f).setBitrate(n2).setIFrameInterval(contextEncoderConfig.getIFrameInterval()).setProfile(profile).build();
            // Samsung HEVC Main10: use the highest level the encoder reports for this profile
            if (StringsKt.equals(Build.MANUFACTURER, "samsung", true) && this.codec == VideoCodec.H265 && bitDepth == BitDepth.BIT_10 && profile == 2) {
                try {
                    MediaCodecInfo findEncoder = CodecSupport.findEncoder(this.codec);
                    Integer valueOf;
                    if (findEncoder != null) {
                        // getCapabilitiesForType can throw if the MIME type is unsupported; the
                        // catch below turns that into no level.
                        MediaCodecInfo.CodecProfileLevel[] profileLevels = findEncoder.getCapabilitiesForType(this.codec.mimeType).profileLevels;
                        Intrinsics.checkNotNullExpressionValue(profileLevels, "profileLevels");
                        // Collects only the entries reported for the chosen profile, so levels of
                        // other profiles never win.
                        final ArrayList list = new ArrayList<>();
                        int n3 = 0;
                        for (int length = profileLevels.length; n3 < length; ++n3) {
                            final MediaCodecInfo.CodecProfileLevel codecProfileLevel = profileLevels[n3];
                            if (codecProfileLevel.profile == profile) {
                                list.add(codecProfileLevel);
                            }
                        }
                        final Iterator iterator2 = list.iterator();
                        // Keeps the largest level by integer comparison. Example: entries with
                        // levels 256 and 1024 yield 1024; no matching entries yield null.
                        if (iterator2.hasNext()) {
                            valueOf = ((MediaCodecInfo.CodecProfileLevel) iterator2.next()).level;
                            while (iterator2.hasNext()) {
                                Integer level = ((MediaCodecInfo.CodecProfileLevel) iterator2.next()).level;
                                if (valueOf.compareTo(level) < 0) {
                                    valueOf = level;
                                }
                            }
                        } else {
                            valueOf = null;
                        }
                        // A null or non-positive level leaves obj null, which skips the leveled
                        // attempt below.
                        if (valueOf != null && valueOf > 0) {
                            obj = valueOf;
                        } else {
                            obj = null;
                        }
                    } else {
                        obj = null;
                    }
                } catch (final Throwable t) {
                    obj = null;
                }
            } else {
                obj = null;
            }
            // First attempt passes the level through LeveledVideoEncoderConfig. If the encoder
            // rejects it, a warning is logged and control falls through to the plain attempt with
            // the same built config.
            if (obj != null) {
                try {
                    final EncoderImpl encoderImpl = new EncoderImpl(executor, new LeveledVideoEncoderConfig(build, (Integer) obj), backendType);
                    AppLog.logInfo("EncoderCheck", "Samsung 10-bit HEVC: configured Main10 with level=" + obj);
                    return encoderImpl;
                } catch (final Throwable t2) {
                    final String simpleName = t2.getClass().getSimpleName();
                    String message2 = t2.getMessage();
                    if (message2 == null) {
                        message2 = "";
                    }
                    AppLog.logWarning("EncoderCheck", "Samsung 10-bit HEVC: level=" + obj + " refused (" + simpleName + " " + message2 + "), retrying without a level");
                }
            }
            try {
                // Plain attempt without a level; this is the only attempt whenever obj is null.
                return new EncoderImpl(executor, build, backendType);
            } catch (final Throwable t3) {
                // The warning names the codec label, size, frame rate, bit depth, profile and
                // exception, and then the original throwable is rethrown unchanged.
                final Throwable t4 = t3;
                final int width = resolution.getWidth();
                final int height = resolution.getHeight();
                final String name = bitDepth.name();
                final String simpleName2 = t4.getClass().getSimpleName();
                String message3 = t4.getMessage();
                if (message3 == null) {
                    message3 = "";
                }
                StringBuilder builder = new StringBuilder("Encoder refused ");
                builder.append(this.codec.label);
                builder.append(" ");
                builder.append(width);
                builder.append("x");
                Outlines.appendParts(builder, height, "@", f, " ");
                AppLog.logWarning("EncoderCheck", builder.append(name).append(" profile=").append(profile).append(": ").append(simpleName2).append(" ").append(message3).toString());
                throw t3;
            }
        }
        // Configs that are not a VideoEncoderConfig, such as audio, reach EncoderImpl untouched.
        return new EncoderImpl(executor, config, backendType);
    }
}
