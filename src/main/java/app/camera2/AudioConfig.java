/*
 * Immutable audio capture settings with value equality; the capture loop reads the channel count,
 * gain, clip protection and high-pass settings from it.
 */
package app.camera2;

import android.media.AudioDeviceInfo;

import app.core.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class AudioConfig {

    public final int source;

    /**
     * Each frame is two bytes per channel, so this count sets the frame and buffer sizes in the
     * capture loop.
     */
    public final int channels;

    public final int sampleRate;

    public final float gainDb;

    public final boolean clipProtection;

    /**
     * A value of 0 or below creates no high-pass filter.
     */
    public final float highPassHz;

    public final AudioDeviceInfo preferredDevice;

    /**
     * sampleRate takes no argument and is always 48000.
     */
    public AudioConfig(int source, int channels, float gainDb, boolean clipProtection, float highPassHz, AudioDeviceInfo preferredDevice) {
        this.source = source;
        this.channels = channels;
        this.sampleRate = 48000;
        this.gainDb = gainDb;
        this.clipProtection = clipProtection;
        this.highPassHz = highPassHz;
        this.preferredDevice = preferredDevice;
    }

    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0; the
     * device is compared with null-safe equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if(this == obj) {
            return true;
        }
        if(!(obj instanceof AudioConfig)) {
            return false;
        }
        AudioConfig audioConfig = (AudioConfig) obj;
        if(this.source != audioConfig.source) {
            return false;
        }
        if(this.channels != audioConfig.channels) {
            return false;
        }
        if(this.sampleRate != audioConfig.sampleRate) {
            return false;
        }
        if(Float.compare(this.gainDb, audioConfig.gainDb) != 0) {
            return false;
        }
        if(this.clipProtection != audioConfig.clipProtection) {
            return false;
        }
        if(Float.compare(this.highPassHz, audioConfig.highPassHz) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.preferredDevice, audioConfig.preferredDevice);
    }

    /**
     * Fields are folded in the same order that equals compares them, multiplying by 31 at each
     * step; a null device adds 0.
     */
    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.source) * 31;
        hash = Logger.hashStep(this.sampleRate, Logger.hashStep(this.channels, hash, 31), 31);
        hash = (Float.hashCode(this.gainDb) + hash) * 31;
        hash = (hash + (this.clipProtection ? 1 : 0)) * 31;
        hash = (Float.hashCode(this.highPassHz) + hash) * 31;
        AudioDeviceInfo device = this.preferredDevice;
        return hash + (device == null ? 0 : device.hashCode());
    }

    @Override
    public final String toString() {
        return "AudioConfig(source=" + this.source + ", channels=" + this.channels + ", sampleRate=" + this.sampleRate + ", gainDb=" + this.gainDb + ", clipProtection=" + this.clipProtection + ", highPassHz=" + this.highPassHz + ", preferredDevice=" + this.preferredDevice + ")";
    }
}
