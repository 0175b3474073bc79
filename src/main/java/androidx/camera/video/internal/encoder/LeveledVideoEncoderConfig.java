/*
 * Wraps another VideoEncoderConfig and forwards every getter to it. Only toMediaFormat differs: it
 * adds the profile level to the wrapped config's format when one is given. The wrapper's own
 * inherited state is never read by these overrides.
 */
package androidx.camera.video.internal.encoder;

import android.media.MediaFormat;
import android.util.Size;

import androidx.camera.core.impl.Timebase;

/** A VideoEncoderConfig that also asks the codec for a given profile level. */
public final class LeveledVideoEncoderConfig extends VideoEncoderConfig {
    public final VideoEncoderConfig config;
    /**
     * Null means no level key is added and the codec chooses.
     */
    public final Integer level;

    public LeveledVideoEncoderConfig(VideoEncoderConfig config, Integer level) {
        this.config = config;
        this.level = level;
    }

    @Override
    public Builder toBuilder() {
        // Returns the wrapped config's builder, so anything built from it carries no level.
        return config.toBuilder();
    }

    @Override
    public String getMimeType() {
        return config.getMimeType();
    }

    @Override
    public int getProfile() {
        return config.getProfile();
    }

    @Override
    public Timebase getInputTimebase() {
        return config.getInputTimebase();
    }

    @Override
    public Size getResolution() {
        return config.getResolution();
    }

    @Override
    public int getColorFormat() {
        return config.getColorFormat();
    }

    @Override
    public VideoEncoderDataSpace getDataSpace() {
        return config.getDataSpace();
    }

    @Override
    public int getCaptureFrameRate() {
        return config.getCaptureFrameRate();
    }

    @Override
    public int getEncodeFrameRate() {
        return config.getEncodeFrameRate();
    }

    @Override
    public int getIFrameInterval() {
        return config.getIFrameInterval();
    }

    @Override
    public int getBitrate() {
        return config.getBitrate();
    }

    @Override
    public MediaFormat toMediaFormat() {
        MediaFormat format = config.toMediaFormat();
        // The level is set after the wrapped format is complete, replacing any KEY_LEVEL it
        // already holds.
        if (level != null) {
            format.setInteger(MediaFormat.KEY_LEVEL, level);
        }
        return format;
    }
}
