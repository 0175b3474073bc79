/*
 * Runs one of many actions against a shared CameraController, chosen by kind. Most kinds are a
 * single step: clearing a flag, calling refreshState, rebindCamera or startAudioMeter, or setting
 * zoom. Kind 0 is a blocking loop. It opens a 44.1 kHz recorder, filters and amplifies each buffer
 * with the controller's current settings, and publishes smoothed left, right and combined levels
 * plus a clipping flag. It stops when meterRunning turns false or reads keep failing. Work goes
 * back to the main thread through new RecordActionTask posts: kind 6 arms a MeterWatchdog and kind
 * 7 starts the meter again.
 */
package app.camera;

import kotlin.ranges.IntProgression;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import androidx.core.content.ContextCompat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ZoomState;

import app.camera.model.AppLog;
import app.camera.model.AudioSource2;
import app.camera.tenbit.BiquadFilter;
import app.camera2.Camera2Engine;
import app.camera2.CameraConfig;
import app.core.AudioEffects;
import kotlin.ranges.RangesKt;

import java.util.Arrays;

// Runnable posted by NorbeRelManager; kind selects the action to run. Kind 0 runs the audio level meter loop.
public final class RecordActionTask implements Runnable {
    /**
     * Values 0 to 19 each have a case in run; any other value takes the default branch.
     */
    public final int kind;
    public final CameraController owner;

    public RecordActionTask(CameraController norbeRelManager, int kind) {
        this.kind = kind;
        this.owner = norbeRelManager;
    }

    @Override
    public final void run() {
        Handler examiningHandler;
        switch (this.kind) {
            case 0:
                CameraController norbeRelManager = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager, "this$0");
                // The source is the constant 7 when the controller's audio source maps to case 1
                // of the enum switch map; otherwise it comes from resolveAudioSource.
                AudioSource2 audioSource2 = norbeRelManager.audioSource;
                int audioSource;
                switch (EnumSwitchMaps.$SwitchMap$app$camera$CameraState[audioSource2.ordinal()]) {
                    case 1:
                        audioSource = 7;
                        break;
                    default:
                        audioSource = norbeRelManager.resolveAudioSource();
                        break;
                }
                // Without the record-audio grant (a result other than 0), the meter is marked
                // stopped and no recorder is opened.
                if (ContextCompat.checkSelfPermission(norbeRelManager.context, "android.permission.RECORD_AUDIO") != 0) {
                    norbeRelManager.meterRunning = false;
                    return;
                }
                // Prefer a stereo recorder and fall back to mono.
                boolean stereo = false;
                AudioRecord audioRecord = null;
                int minBufferSize = 0;
                try {
                    // A non-positive minimum size means the device rejects this format, so no
                    // stereo recorder is built; any exception is printed and treated the same way.
                    int stereoBufferSize = AudioRecord.getMinBufferSize(44100, 12, 2);
                    if (stereoBufferSize > 0) {
                        AudioRecord stereoRecord = new AudioRecord(audioSource, 44100, 12, 2, stereoBufferSize);
                        // A recorder that did not reach state 1 is released at once rather than
                        // kept.
                        if (stereoRecord.getState() == 1) {
                            stereo = true;
                            audioRecord = stereoRecord;
                            minBufferSize = stereoBufferSize;
                        } else {
                            stereoRecord.release();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when the stereo attempt failed or threw. The mono attempt mirrors it
                // with its own buffer size, and minBufferSize follows whichever recorder is kept
                // because it sizes the read buffer.
                if (audioRecord == null) {
                    try {
                        int monoBufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
                        if (monoBufferSize > 0) {
                            AudioRecord monoRecord = new AudioRecord(audioSource, 44100, 16, 2, monoBufferSize);
                            if (monoRecord.getState() == 1) {
                                audioRecord = monoRecord;
                                stereo = false;
                                minBufferSize = monoBufferSize;
                            } else {
                                monoRecord.release();
                            }
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                // With no usable recorder the meter stops and the level values are left as they
                // were.
                if (audioRecord == null) {
                    norbeRelManager.meterRunning = false;
                    return;
                }
                // Set when the meter stopped because reads kept failing, so it gets restarted.
                boolean restartMeter = false;
                try {
                    try {
                        // meterRecord holds the live recorder for this run; the finally block sets
                        // it back to null on every exit path.
                        norbeRelManager.configureAudioRecord(audioRecord, norbeRelManager.audioSource);
                        norbeRelManager.meterRecord = audioRecord;
                        audioRecord.startRecording();
                        norbeRelManager.lastMeterUpdateMs = SystemClock.elapsedRealtime();
                        // Kind 6 runs on the main thread and swaps in a fresh MeterWatchdog due in
                        // 2000 ms.
                        new Handler(Looper.getMainLooper()).post(new RecordActionTask(norbeRelManager, 6));
                        norbeRelManager.pollAudioRecord(audioRecord);
                        // Each read asks for at most minBufferSize shorts; in stereo the samples
                        // interleave left then right.
                        short[] buffer = new short[minBufferSize];
                        // The levels persist across reads for smoothing. pollCountdown starts at
                        // 0, so after the poll above pollAudioRecord runs again on the first pass
                        // and then once every 20 passes.
                        float leftLevel = 0.0f;
                        float rightLevel = 0.0f;
                        int pollCountdown = 0;
                        int failedReads = 0;
                        while (true) {
                            // Clearing meterRunning is the normal way out; restartMeter stays
                            // false so no restart follows.
                            if (!norbeRelManager.meterRunning) {
                                restartMeter = false;
                                break;
                            }
                            if (--pollCountdown <= 0) {
                                norbeRelManager.pollAudioRecord(audioRecord);
                                pollCountdown = 20;
                            }
                            // read waits for data; a zero or negative result counts as a failed
                            // read.
                            int read = audioRecord.read(buffer, 0, minBufferSize);
                            if (read <= 0) {
                                // Ten failures in a row end the loop with a restart request, since
                                // failedReads resets after each good read; below that the thread
                                // waits 50 ms and tries again.
                                if (++failedReads >= 10) {
                                    AppLog.logWarning("NorbeRelManager", "Audio meter read failed " + failedReads + " times (last=" + read + "). Restarting it.");
                                    restartMeter = true;
                                    break;
                                }
                                Thread.sleep(50L);
                            } else {
                                // A good read clears the controller-wide failure count, so the
                                // limit of five restarts applies only to restarts with no good
                                // read between them.
                                norbeRelManager.meterFailureCount = 0;
                                if (read > 0) {
                                    float gainDb = norbeRelManager.audioGainDb;
                                    // Decibels become linear amplitude: 6 dB gives 10^(6/20),
                                    // about 1.995; 0 dB skips pow and uses exactly 1.
                                    float gain = gainDb == 0.0f ? 1.0f : (float) Math.pow(10.0d, gainDb / 20.0d);
                                    boolean softClip = norbeRelManager.audioClipProtection;
                                    float appliedCutoff = norbeRelManager.appliedCutoff;
                                    float cutoff = norbeRelManager.audioHighPassFrequency;
                                    // The filter is rebuilt only when the cutoff changes, so its
                                    // state carries over between reads; a cutoff of 0 or below
                                    // sets it to null.
                                    if (appliedCutoff != cutoff) {
                                        norbeRelManager.appliedCutoff = cutoff;
                                        norbeRelManager.meterFilter = cutoff > 0.0f ? new BiquadFilter(cutoff, 44100, stereo ? 2 : 1) : null;
                                    }
                                    BiquadFilter biquadFilter = norbeRelManager.meterFilter;
                                    int channels = stereo ? 2 : 1;
                                    // channel cycles 0, 1, 0, 1 in stereo so each interleaved
                                    // sample goes through its own channel state; it stays 0 in
                                    // mono and does not move without a filter.
                                    int channel = 0;
                                    float peak = 0.0f;
                                    for (int i = 0; i < read; i++) {
                                        // Scaling by 32768 maps samples into -1 to 1; for example
                                        // 16384 becomes 0.5.
                                        float sample = buffer[i] / 32768.0f;
                                        if (biquadFilter != null) {
                                            sample = biquadFilter.process(channel, sample);
                                            channel = (channel + 1) % channels;
                                        }
                                        if (gain != 1.0f || softClip) {
                                            sample = AudioEffects.applyGain(sample, gain, softClip);
                                        }
                                        // The buffer is overwritten only when filter, gain or soft
                                        // clip applied, so the RMS below is measured on processed
                                        // audio; otherwise the raw samples stay as read.
                                        if (gain != 1.0f || softClip || biquadFilter != null) {
                                            buffer[i] = (short) (sample * 32767.0f);
                                        }
                                        // peak is taken after filter and gain, so the clipping
                                        // flag judges the processed signal.
                                        float abs = Math.abs(sample);
                                        if (abs > peak) {
                                            peak = abs;
                                        }
                                    }
                                    // A peak of 0.995 of full scale or more counts as clipping;
                                    // the flag is refreshed on every good read.
                                    norbeRelManager.clippingFlag.setValue(peak >= 0.995f);
                                    // meterReadCount lives on the controller and is not reset
                                    // here, so the every-40th-read log cadence carries across
                                    // meter restarts.
                                    if (++norbeRelManager.meterReadCount % 40 == 0) {
                                        float processedPeak = 0.0f;
                                        for (int i = 0; i < read; i++) {
                                            float abs = Math.abs(buffer[i] / 32768.0f);
                                            if (abs > processedPeak) {
                                                processedPeak = abs;
                                            }
                                        }
                                        AppLog.logInfo("AudioProcessing", "peak now: processed=" + String.format("%.3f", Arrays.copyOf(new Object[]{Float.valueOf(peak)}, 1)) + " (post-gain) gainDb=" + norbeRelManager.audioGainDb + " clip=" + softClip + " clippingFlag=" + norbeRelManager.clippingFlag.getValue());
                                    }
                                    double sum = 0.0d;
                                    // Stereo needs at least one full frame. read is decremented so
                                    // the range 0 until read, step 2, yields only left indices
                                    // that have a right sample after them. For read = 6 that is 0,
                                    // 2, 4, giving three frames; for read = 5 it is 0, 2, and the
                                    // trailing sample is dropped.
                                    if (stereo && read >= 2) {
                                        read--;
                                        IntProgression progression = RangesKt.step(RangesKt.until(0, read), 2);
                                        int index = progression.getFirst();
                                        int last = progression.getLast();
                                        int step = progression.getStep();
                                        double sumRight = 0.0d;
                                        int frames = 0;
                                        // With read at least 2 the range always contains index 0,
                                        // so at least one frame is summed.
                                        if (step > 0 && index <= last || step < 0 && last <= index) {
                                            while (true) {
                                                double left = buffer[index];
                                                double right = buffer[index + 1];
                                                sum = left * left + sum;
                                                sumRight = right * right + sumRight;
                                                frames++;
                                                if (index == last) {
                                                    break;
                                                }
                                                index += step;
                                            }
                                        }
                                        // frames is clamped to 1 before dividing, so the division
                                        // can never be by zero.
                                        double rmsLeft = Math.sqrt(sum / (frames < 1 ? 1 : frames));
                                        if (frames < 1) {
                                            frames = 1;
                                        }
                                        double rmsRight = Math.sqrt(sumRight / frames);
                                        // RMS is converted to dB against 32767, floored at 1, so
                                        // silence gives about -90.3 dB instead of negative
                                        // infinity.
                                        double dbLeft = Math.log10(RangesKt.coerceAtLeast(rmsLeft, 1.0d) / 32767.0d) * 20.0d;
                                        double dbRight = Math.log10(RangesKt.coerceAtLeast(rmsRight, 1.0d) / 32767.0d) * 20.0d;
                                        // The window from -45 dB to -10 dB maps linearly onto 0 to
                                        // 1 and is clamped: -27.5 dB gives 0.5, and anything below
                                        // -45 dB gives 0.
                                        float normLeft = RangesKt.coerceIn((float) ((dbLeft + 45.0d) / 35.0d), 0.0f, 1.0f);
                                        float normRight = RangesKt.coerceIn((float) ((dbRight + 45.0d) / 35.0d), 0.0f, 1.0f);
                                        // Exponential smoothing keeps 60% of the previous level:
                                        // starting from 0, a steady input of 1 gives 0.4, then
                                        // 0.64, then 0.784.
                                        leftLevel = normLeft * 0.4f + leftLevel * 0.6f;
                                        rightLevel = normRight * 0.4f + rightLevel * 0.6f;
                                        norbeRelManager.lastMeterUpdateMs = SystemClock.elapsedRealtime();
                                        // Values are rounded to steps of 1/128; the combined meter
                                        // is the rounded mean, because (l + r) * 64 / 128 equals
                                        // (l + r) / 2.
                                        norbeRelManager.leftMeter.setValue(Math.round(leftLevel * 128.0f) / 128.0f);
                                        norbeRelManager.rightMeter.setValue(Math.round(rightLevel * 128.0f) / 128.0f);
                                        norbeRelManager.meterLevel.setValue(Math.round((leftLevel + rightLevel) * 64.0f) / 128.0f);
                                    } else {
                                        // Also taken for a stereo read of a single sample. It
                                        // computes one RMS over all samples with the same dB
                                        // window and smoothing and sends the same value to all
                                        // three meters; read is at least 1 here, so the division
                                        // is defined.
                                        for (int i = 0; i < read; i++) {
                                            double sample = buffer[i];
                                            sum = sample * sample + sum;
                                        }
                                        leftLevel = RangesKt.coerceIn((float) ((Math.log10(RangesKt.coerceAtLeast(Math.sqrt(sum / read), 1.0d) / 32767.0d) * 20.0d + 45.0d) / 35.0d), 0.0f, 1.0f) * 0.4f + leftLevel * 0.6f;
                                        float level = Math.round(leftLevel * 128.0f) / 128.0f;
                                        norbeRelManager.lastMeterUpdateMs = SystemClock.elapsedRealtime();
                                        norbeRelManager.leftMeter.setValue(level);
                                        norbeRelManager.rightMeter.setValue(level);
                                        norbeRelManager.meterLevel.setValue(level);
                                        // rightLevel is kept equal to leftLevel so both channels
                                        // carry on smoothing from the value just shown.
                                        rightLevel = leftLevel;
                                    }
                                }
                                // The 50 ms pause paces updates to roughly twenty per second at
                                // most; the failure streak resets only after a good read.
                                Thread.sleep(50L);
                                failedReads = 0;
                            }
                        }
                    } catch (Exception e3) {
                        // On any exception, including an interrupted sleep, the recorder is
                        // stopped and released and the method returns before the restart check. An
                        // exception therefore never schedules a restart, while the finally block
                        // still clears meterRecord and meterRunning.
                        e3.printStackTrace();
                        try {
                            audioRecord.stop();
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                        audioRecord.release();
                        return;
                    }
                    try {
                        audioRecord.stop();
                        audioRecord.release();
                    } catch (Exception e4) {
                        e4.printStackTrace();
                    }
                } finally {
                    // This runs on every exit from the try, including the early return in the
                    // exception handler.
                    norbeRelManager.meterRecord = null;
                    norbeRelManager.meterRunning = false;
                }
                // Up to five restarts in a row: with 0 to 4 prior failures the count is bumped,
                // the meters are zeroed and kind 7 is posted to the main thread 600 ms later; at 5
                // the meter stays off and a warning is logged.
                if (restartMeter) {
                    int failures = norbeRelManager.meterFailureCount;
                    if (failures < 5) {
                        norbeRelManager.meterFailureCount = failures + 1;
                        norbeRelManager.meterLevel.setValue(0.0f);
                        norbeRelManager.leftMeter.setValue(0.0f);
                        norbeRelManager.rightMeter.setValue(0.0f);
                        new Handler(Looper.getMainLooper()).postDelayed(new RecordActionTask(norbeRelManager, 7), 600L);
                    } else {
                        AppLog.logWarning("NorbeRelManager", "Audio meter has failed " + failures + " times; leaving it stopped.");
                    }
                }
                return;
            case 1:
                CameraController norbeRelManager1 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager1, "this$0");
                // Kind 1 only sets timedFlag to false.
                Boolean bool = Boolean.FALSE;
                norbeRelManager1.timedFlag.setValue(bool);
                return;
            case 2:
                CameraController norbeRelManager2 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager2, "this$0");
                // rebindPending is cleared before the rebind, so it is false even if rebindCamera
                // throws; that exception is printed and swallowed, unlike kinds 9 and 11.
                norbeRelManager2.rebindPending.set(false);
                try {
                    norbeRelManager2.rebindCamera();
                    return;
                } catch (Exception e5) {
                    e5.printStackTrace();
                    return;
                }
            case 3:
                CameraController norbeRelManager3 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager3, "this$0");
                // pendingCallback is run if set and is not cleared here, so posting kind 3 twice
                // runs it twice.
                Function0 function0 = norbeRelManager3.pendingCallback;
                if (function0 != null) {
                    function0.invoke();
                }
                return;
            case 4:
                CameraController norbeRelManager4 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager4, "this$0");
                // Kind 4 ends the cooldown by clearing cooldownActive.
                norbeRelManager4.cooldownActive = false;
                return;
            case 5:
                CameraController norbeRelManager5 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager5, "this$0");
                // Kinds 5, 8 and 12 all just call refreshState.
                norbeRelManager5.refreshState();
                return;
            case 6:
                CameraController norbeRelManager6 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager6, "this$0");
                // The previous watchdog, if any, is passed to removeCallbacks on this new
                // main-looper handler and replaced by a MeterWatchdog bound to that handler, due
                // in 2000 ms.
                examiningHandler = new Handler(Looper.getMainLooper());
                MeterWatchdog watchdog = norbeRelManager6.meterWatchdog;
                if (watchdog != null) {
                    examiningHandler.removeCallbacks(watchdog);
                }
                norbeRelManager6.meterWatchdog = new MeterWatchdog(norbeRelManager6, examiningHandler);
                examiningHandler.postDelayed(norbeRelManager6.meterWatchdog, 2000L);
                return;
            case 7:
                CameraController norbeRelManager7 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager7, "this$0");
                // Kinds 7 and 19 both call startAudioMeter; kind 7 is the one the meter loop posts
                // after repeated read failures.
                norbeRelManager7.startAudioMeter();
                return;
            case 8:
                CameraController norbeRelManager8 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager8, "this$0");
                norbeRelManager8.refreshState();
                return;
            case 9:
                CameraController norbeRelManager9 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager9, "this$0");
                norbeRelManager9.rebindCamera();
                return;
            case 10:
                CameraController norbeRelManager10 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager10, "this$0");
                Camera currentCamera = norbeRelManager10.camera;
                if (currentCamera == null) {
                    return;
                }
                // Kind 10 acts only in minZoomMode: it zooms to the camera's minimum ratio but
                // never below 0.98, using 1.0 when no zoom state exists yet. A minimum of 0.6
                // gives 0.98, and a minimum of 1.0 gives 1.0.
                ZoomState zoomState = (ZoomState) currentCamera.getCameraInfo().getZoomState().getValue();
                float minZoomRatio = zoomState != null ? zoomState.getMinZoomRatio() : 1.0f;
                if (norbeRelManager10.minZoomMode) {
                    currentCamera.getCameraControl().setZoomRatio(Math.max(0.98f, minZoomRatio));
                    return;
                }
                return;
            case 11:
                CameraController norbeRelManager11 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager11, "this$0");
                norbeRelManager11.rebindCamera();
                return;
            case 12:
                CameraController norbeRelManager12 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager12, "this$0");
                norbeRelManager12.refreshState();
                return;
            case 13:
                CameraController norbeRelManager13 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager13, "this$0");
                // Kind 13 reapplies the stored zoomRatio, but only outside minZoomMode and only
                // when a camera is bound.
                if (norbeRelManager13.minZoomMode) {
                    return;
                }
                Camera camera = norbeRelManager13.camera;
                if (camera != null) {
                    CameraControl cameraControl = camera.getCameraControl();
                    if (cameraControl != null) {
                        cameraControl.setZoomRatio(norbeRelManager13.zoomRatio);
                        return;
                    }
                    return;
                }
                return;
            case 14:
                CameraController norbeRelManager14 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager14, "this$0");
                Boolean bool2 = Boolean.FALSE;
                // Kind 14 clears busyFlag unconditionally, unlike kind 15, which waits for the
                // in-flight count.
                norbeRelManager14.busyFlag.setValue(bool2);
                return;
            case 15:
                CameraController norbeRelManager15 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager15, "this$0");
                // busyFlag clears only while releasePending and once the count falls to 1 or below. For
                // example, going from 2 to 1 clears it.
                int remaining = --norbeRelManager15.inFlight;
                // The decrement happens on every kind 15 run, whether or not a release is pending.
                if (!norbeRelManager15.releasePending || remaining > 1) {
                    return;
                }
                // releasePending is reset together with busyFlag, so later decrements leave the
                // flag alone.
                norbeRelManager15.releasePending = false;
                Boolean bool3 = Boolean.FALSE;
                norbeRelManager15.busyFlag.setValue(bool3);
                return;
            case 16:
                CameraController norbeRelManager16 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager16, "this$0");
                // Kind 16 replaces the session wrapper only when a config exists, then clears
                // pendingState, resets the session, zeroes frameCount and starts the session
                // again.
                CameraConfig cameraConfig = norbeRelManager16.cameraConfig;
                if (cameraConfig != null) {
                    norbeRelManager16.session = new SessionWrapper(cameraConfig);
                }
                norbeRelManager16.pendingState = null;
                norbeRelManager16.resetSession();
                norbeRelManager16.frameCount = 0;
                System.nanoTime();
                norbeRelManager16.startSession();
                return;
            case 17:
                CameraController norbeRelManager17 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager17, "this$0");
                // Kind 17 publishes a fixed warning through warningMessage.
                norbeRelManager17.warningMessage.setValue("10-bit video came out blank on this phone with the Camera2 engine. Your last clip may be unusable; try 8-bit.");
                return;
            case 18:
                CameraController norbeRelManager18 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager18, "this$0");
                // Kind 18 sets readyFlag to true.
                norbeRelManager18.readyFlag.setValue(Boolean.TRUE);
                return;
            case 19:
                CameraController norbeRelManager19 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager19, "this$0");
                norbeRelManager19.startAudioMeter();
                return;
            default:
                CameraController norbeRelManager20 = this.owner;
                Intrinsics.checkNotNullParameter(norbeRelManager20, "this$0");
                // Default kind: it does something only when saveVolume is set. If a CameraX
                // recording exists or the Camera2 engine reports a live recording, it logs a
                // warning and stops recording; otherwise it returns without action.
                if (norbeRelManager20.saveVolume == null) {
                    return;
                }
                Camera2Engine camera2Engine = norbeRelManager20.camera2Engine;
                if (norbeRelManager20.recording != null || (camera2Engine != null && camera2Engine.recordingLive)) {
                    AppLog.logWarning("NorbeRelManager", "Save volume going away mid-recording, stopping to finalise the file.");
                    norbeRelManager20.stopRecording();
                    return;
                }
                return;
        }
    }
}
