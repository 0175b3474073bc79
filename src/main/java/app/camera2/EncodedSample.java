/*
 * Pairs a track index with one encoded buffer's bytes and its MediaCodec buffer info, all set
 * once.
 */
package app.camera2;

import android.media.MediaCodec;

public final class EncodedSample {

    public final int track;

    public final byte[] data;

    public final MediaCodec.BufferInfo info;

    public EncodedSample(int track, byte[] data, MediaCodec.BufferInfo info) {
        this.track = track;
        this.data = data;
        this.info = info;
    }
}
