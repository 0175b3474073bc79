/*
 * Processes interleaved 16-bit little-endian PCM in place inside a ByteBuffer. It applies a
 * decibel gain and an optional per-channel filter. It then runs either a plain gain-and-clip pass
 * or, when a RollingLevelMeter is given, a delayed limiter whose state lives in that meter. The
 * meter's ring buffers, sums and indices carry over between calls, so consecutive buffers of one
 * stream must go through the same meter in order. A static status string in
 * ProcessingEncoderFactory causes the first buffer of each new setting to be logged, and the
 * buffer's byte order and position are restored before returning.
 */
package app.core;

import app.camera.model.AppLog;
import app.camera.tenbit.BiquadFilter;
import app.camera.tenbit.ProcessingEncoderFactory;
import app.camera.tenbit.RollingLevelMeter;
import common.TextFormatter;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AudioCompressor {
    public static void processBuffer(ByteBuffer byteBuffer, float gainDb, boolean clip, BiquadFilter biquadFilter, RollingLevelMeter rollingLevelMeter, int channels) {
        int position = byteBuffer.position();
        int limit = byteBuffer.limit();
        // The key joins the gain, the clip flag, whether the filter and meter are present, and the
        // channel count. A change to any of these makes the next buffer logged again.
        String config = gainDb + "|" + clip + "|" + (biquadFilter != null) + "|" + (rollingLevelMeter != null) + "|" + channels;
        // describe the first buffer seen with each new configuration
        if (!Intrinsics.areEqual(ProcessingEncoderFactory.status, config)) {
            ProcessingEncoderFactory.status = config;
            StringBuilder firstShorts = new StringBuilder();
            int offset = position;
            int count = 0;
            while (true) {
                int lastIndex = limit - 1;
                // Reads at most eight shorts and stops before one would run past the limit. They
                // are read in the buffer's incoming byte order, because the switch to
                // little-endian happens later.
                if (offset >= lastIndex || count >= 8) {
                    break;
                }
                firstShorts.append(byteBuffer.getShort(offset));
                firstShorts.append(' ');
                offset += 2;
                count++;
            }
            int capacity = byteBuffer.capacity();
            ByteOrder byteOrder = byteBuffer.order();
            String lowCutState = biquadFilter == null ? "off" : "on";
            String limiterState = rollingLevelMeter == null ? "off" : "on";
            StringBuilder message = TextFormatter.buildWithInts(position, limit, "first buffer: position=", " limit=", " capacity=");
            message.append(capacity);
            message.append(" order=");
            message.append(byteOrder);
            message.append(" gainDb=");
            message.append(gainDb);
            message.append(" clip=");
            message.append(clip);
            message.append(" lowCut=");
            TextFormatter.appendAll(message, lowCutState, " limiter=", limiterState, " channels=");
            message.append(channels);
            message.append(" firstShorts=[");
            message.append((Object) firstShorts);
            message.append("]");
            AppLog.logInfo("AudioProcessing", message.toString());
        }
        // Fewer than two bytes cannot hold one sample, so the buffer is left untouched and its
        // order is never changed.
        if (limit - position < 2) {
            return;
        }
        // Samples are read as little-endian whatever order the caller set; the original order is
        // saved so it can be put back at the end.
        ByteOrder originalOrder = byteBuffer.order();
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        float gain;
        // Converts decibels to a linear factor, 10^(gainDb/20): 6 dB gives about 1.995 and -6 dB
        // about 0.501, while 0 dB is special-cased to exactly 1.
        if (gainDb == 0.0f) {
            gain = 1.0f;
        } else {
            gain = (float) Math.pow(10.0d, gainDb / 20.0d);
        }
        if (rollingLevelMeter == null) {
            int channel = 0;
            // Walks every whole sample, so a trailing odd byte is skipped. The channel counter
            // cycles 0..channels-1, which gives the filter separate state per interleaved channel
            // as long as the buffer starts on a frame boundary.
            for (int offset = position; offset + 1 < limit; offset += 2) {
                // Dividing by 32768 normalises to [-1, 1); the write-back multiplies by 32767 so a
                // full-scale result stays within the short range.
                float sample = byteBuffer.getShort(offset) / 32768.0f;
                if (biquadFilter != null) {
                    sample = biquadFilter.process(channel, sample);
                }
                channel++;
                channel %= channels;
                byteBuffer.putShort(offset, (short) (int) (AudioEffects.applyGain(sample, gain, clip) * 32767.0f));
            }
        } else {
            float[] frame = new float[channels];
            int frameStart = position;
            while (true) {
                // Only whole frames are processed; bytes of a trailing partial frame are left
                // unchanged.
                int frameEnd = channels * 2 + frameStart;
                if (frameEnd - 1 >= limit) {
                    break;
                }
                for (int channel = 0; channel < channels; channel++) {
                    float sample = byteBuffer.getShort(channel * 2 + frameStart) / 32768.0f;
                    if (biquadFilter != null) {
                        sample = biquadFilter.process(channel, sample);
                    }
                    if (gain != 1.0f) {
                        sample *= gain;
                    }
                    frame[channel] = sample;
                }
                // The peak is the largest absolute sample over the meter's own channel count.
                float peak = 0.0f;
                int channel = 0;
                int channelCount;
                while (true) {
                    channelCount = rollingLevelMeter.channelCount;
                    if (channel >= channelCount) {
                        break;
                    }
                    float abs = Math.abs(frame[channel]);
                    if (abs > peak) {
                        peak = abs;
                    }
                    channel++;
                }
                float release = rollingLevelMeter.release;
                float attack = rollingLevelMeter.attack;
                float targetGain;
                // Above the threshold held in release, the level is compressed by ratio and capped
                // at attack, and the gain is that output level divided by the peak. Example:
                // release 0.5, ratio 4, attack 0.9 and peak 1.0 give 0.5·2^0.25 ≈ 0.595, which is
                // under the cap, so the target gain is about 0.595. Peaks at or below the
                // threshold get gain 1.
                if (!(peak <= release) && !(peak <= 0.0f)) {
                    targetGain = Math.min(release * (float) Math.pow(peak / release, 1.0f / rollingLevelMeter.ratio), attack) / peak;
                } else {
                    targetGain = 1.0f;
                }
                long totalBytes = rollingLevelMeter.position;
                long windowEnd;
                float[] levels;
                int bufferLength;
                // drop queued gains that are not lower than the new one
                while (true) {
                    // levels is a ring buffer used as a queue running from lastTime to
                    // lastPeakTime. Trimming from the back keeps the queued gains strictly
                    // increasing, so the front always holds the smallest gain still in the window.
                    windowEnd = rollingLevelMeter.lastPeakTime;
                    long windowStart = rollingLevelMeter.lastTime;
                    levels = rollingLevelMeter.buffer;
                    bufferLength = rollingLevelMeter.bufferLength;
                    if (windowEnd <= windowStart || !(levels[(int) ((windowEnd - 1L) % bufferLength)] >= targetGain)) {
                        break;
                    }
                    rollingLevelMeter.lastPeakTime = windowEnd - 1L;
                }
                long length = bufferLength;
                int slot = (int) (windowEnd % length);
                // The new gain is appended at the back and stamped with the meter's position,
                // which advances by one per frame.
                levels[slot] = targetGain;
                long[] timestamps = rollingLevelMeter.timestamps;
                timestamps[slot] = totalBytes;
                rollingLevelMeter.lastPeakTime = windowEnd + 1L;
                // drop entries that fell out of the window
                int oldest;
                while (true) {
                    long windowStart = rollingLevelMeter.lastTime;
                    oldest = (int) (windowStart % length);
                    // An entry expires once its stamp is at least bufferSpan frames behind the
                    // current one. The newest entry, stamped with the current frame, stays
                    // whenever bufferSpan is positive.
                    if (timestamps[oldest] > totalBytes - rollingLevelMeter.bufferSpan) {
                        break;
                    }
                    rollingLevelMeter.lastTime = windowStart + 1L;
                }
                // This is a moving average of the window minimum. The weights ring of windowSize
                // entries and the running sum are updated by removing the value at count and
                // adding the new one, so each frame costs constant time.
                float minGain = levels[oldest];
                double sum = rollingLevelMeter.sum;
                int count = rollingLevelMeter.count;
                float[] weights = rollingLevelMeter.weights;
                double reducedSum = rollingLevelMeter.sum = sum - weights[count];
                weights[count] = minGain;
                double newSum = rollingLevelMeter.sum = reducedSum + minGain;
                int windowSize = rollingLevelMeter.windowSize;
                rollingLevelMeter.count = (count + 1) % windowSize;
                float smoothedGain = (float) (newSum / windowSize);
                float previousGain = rollingLevelMeter.gain;
                // A falling gain is taken at once, but a rise is slowed by scaling the step toward
                // the new value by decayCoef. Example: previous 0.5, smoothed 0.9 and decayCoef
                // 0.9 give 0.9 − 0.4·0.9 = 0.54.
                if (!(smoothedGain <= previousGain)) {
                    smoothedGain -= (smoothedGain - previousGain) * rollingLevelMeter.decayCoef;
                }
                rollingLevelMeter.gain = smoothedGain;
                // output the delayed frame with the smoothed gain applied
                int base = rollingLevelMeter.writeIndex * channelCount;
                for (int index = 0; index < channelCount; index++) {
                    int windowIndex = base + index;
                    float[] windows = rollingLevelMeter.windows;
                    float delayed = windows[windowIndex];
                    windows[windowIndex] = frame[index];
                    frame[index] = RangesKt.coerceIn(delayed * rollingLevelMeter.gain, -attack, attack);
                }
                rollingLevelMeter.writeIndex = (rollingLevelMeter.writeIndex + 1) % windowSize;
                rollingLevelMeter.position += 1L;
                float currentGain = rollingLevelMeter.gain;
                if (!(currentGain >= 1.0f)) {
                    Math.log10(currentGain);
                }
                // Writes back only the first channels values of the delayed frame, scaled to 16
                // bits.
                for (int index = 0; index < channels; index++) {
                    byteBuffer.putShort(index * 2 + frameStart, (short) (int) (frame[index] * 32767.0f));
                }
                frameStart = frameEnd;
            }
        }
        // Only absolute get and put calls are used, so the position has not moved. Restoring it
        // and the byte order leaves the buffer as the caller gave it, apart from the sample data.
        byteBuffer.order(originalOrder);
        ((Buffer) byteBuffer).position(position);
    }
}
