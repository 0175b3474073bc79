/*
 * Immutable video recording settings with value equality, covering codec mime, frame size, rate,
 * bitrate, orientation hint, two function values, optional audio settings and three flags.
 * copyWith derives a variant that changes only orientationHint, hlg10 and direct.
 */
package app.camera2;

import app.core.Logger;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

public final class VideoConfig {

    public final String mime;

    /**
     * Codec ordering checks width, height and fps against each codec's HEVC capabilities.
     */
    public final int width;

    public final int height;

    public final int fps;

    public final int bitrateBps;

    public final int orientationHint;

    /**
     * hashCode calls this without a null check, and copyWith null-checks it.
     */
    public final Function2 contentValues;

    /**
     * This may be null; equals then needs the other config's audio to be null too, and the hash
     * adds 0.
     */
    public final AudioConfig audio;

    public final boolean hlg10;

    public final Function1 chosenOutput;

    public final boolean mirrorFront;

    public final boolean direct;

    /**
     * Only mime is null-checked here.
     */
    public VideoConfig(String mime, int width, int height, int fps, int bitrateBps, int orientationHint, Function2 contentValues, AudioConfig audio, boolean hlg10, Function1 chosenOutput, boolean mirrorFront, boolean direct) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        this.mime = mime;
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bitrateBps = bitrateBps;
        this.orientationHint = orientationHint;
        this.contentValues = contentValues;
        this.audio = audio;
        this.hlg10 = hlg10;
        this.chosenOutput = chosenOutput;
        this.mirrorFront = mirrorFront;
        this.direct = direct;
    }

    /**
     * Every field except orientationHint, hlg10 and direct is copied from videoConfig. Copying a
     * config whose contentValues is null throws at the check below.
     */
    public static VideoConfig copyWith(VideoConfig videoConfig, int orientationHint, boolean hlg10, boolean direct) {
        String mime = videoConfig.mime;
        Intrinsics.checkNotNullParameter(mime, "mime");
        Function2 contentValues = videoConfig.contentValues;
        Intrinsics.checkNotNullParameter(contentValues, "contentValues");
        return new VideoConfig(mime, videoConfig.width, videoConfig.height, videoConfig.fps, videoConfig.bitrateBps, orientationHint, contentValues, videoConfig.audio, hlg10, videoConfig.chosenOutput, videoConfig.mirrorFront, direct);
    }

    /**
     * Fields are compared in declaration order and the method returns at the first mismatch.
     * Function fields use null-safe equals, and audio uses AudioConfig.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof VideoConfig)) {
            return false;
        }
        VideoConfig videoConfig = (VideoConfig) obj;
        if(!Intrinsics.areEqual(this.mime, videoConfig.mime)) {
            return false;
        }
        if(this.width != videoConfig.width) {
            return false;
        }
        if(this.height != videoConfig.height) {
            return false;
        }
        if(this.fps != videoConfig.fps) {
            return false;
        }
        if(this.bitrateBps != videoConfig.bitrateBps) {
            return false;
        }
        if(this.orientationHint != videoConfig.orientationHint) {
            return false;
        }
        if(!Intrinsics.areEqual(this.contentValues, videoConfig.contentValues)) {
            return false;
        }
        if(!Intrinsics.areEqual(this.audio, videoConfig.audio)) {
            return false;
        }
        if(this.hlg10 != videoConfig.hlg10) {
            return false;
        }
        if(!Intrinsics.areEqual(this.chosenOutput, videoConfig.chosenOutput)) {
            return false;
        }
        if(this.mirrorFront != videoConfig.mirrorFront) {
            return false;
        }
        return this.direct == videoConfig.direct;
    }

    /**
     * The six leading fields are folded through hashStep, contentValues is added, and each later
     * field is added after multiplying by 31. A null audio or output adds 0, and each flag adds 1
     * or 0.
     */
    @Override
    public final int hashCode() {
        int hash = (this.contentValues.hashCode() + Logger.hashStep(this.orientationHint, Logger.hashStep(this.bitrateBps, Logger.hashStep(this.fps, Logger.hashStep(this.height, Logger.hashStep(this.width, this.mime.hashCode() * 31, 31), 31), 31), 31), 31)) * 31;
        AudioConfig audioConfig = this.audio;
        hash = (hash + (audioConfig == null ? 0 : audioConfig.hashCode())) * 31;
        hash = (hash + (this.hlg10 ? 1 : 0)) * 31;
        Function1 output = this.chosenOutput;
        hash = (hash + (output == null ? 0 : output.hashCode())) * 31;
        hash = (hash + (this.mirrorFront ? 1 : 0)) * 31;
        return hash + (this.direct ? 1 : 0);
    }

    /**
     * All twelve fields are printed, with audio printed through its own toString.
     */
    @Override
    public final String toString() {
        return "Config(mime=" + this.mime + ", width=" + this.width + ", height=" + this.height + ", fps=" + this.fps + ", bitrateBps=" + this.bitrateBps + ", orientationHint=" + this.orientationHint + ", contentValues=" + this.contentValues + ", audio=" + this.audio + ", hlg10=" + this.hlg10 + ", chosenOutput=" + this.chosenOutput + ", mirrorFront=" + this.mirrorFront + ", direct=" + this.direct + ")";
    }
}
