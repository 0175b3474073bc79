/*
 * Serves the recorder options screen through no-argument lambdas: the case index fixed at
 * construction picks one action on the shared CameraViewModel. Read cases return a single state
 * value boxed as Boolean or Integer, and setter cases call into the model and return Unit. Any
 * index above 28 falls to the default, which returns the audio processing mode's ordinal.
 */
package app.camera.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import viewmodel.CameraViewModel;

/** CameraViewModel state reads and codec, exposure and audio actions bound as no-argument lambdas, chosen by case index. */
public final class RecorderOptionActions extends Lambda implements Function0 {

    public final int      caseIndex;
    public final CameraViewModel recorder;

    public RecorderOptionActions(CameraViewModel recorder, int caseIndex) { super(0); this.caseIndex = caseIndex; this.recorder = recorder; }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
        case 0: return recorder.isOpenGateEngineActive();
        // Cases 1, 5 and 19 are the same check: the option can be changed only while not
        // recording.
        case 1: return !recorder.recording.getValue();
        case 2: SettingsFactory.selectHeight(recorder, 720); return Unit.INSTANCE;
        case 3: return recorder.codecOptionsEnabled.getValue();
        case 4: return recorder.camera2Engine.getValue();
        case 5: return !recorder.recording.getValue();
        case 6: recorder.setVideoCodec(app.camera.model.VideoCodec.H264); return Unit.INSTANCE;
        case 7: recorder.setVideoCodec(app.camera.model.VideoCodec.H265); return Unit.INSTANCE;
        case 8: SettingsFactory.selectHeight(recorder, 1080); return Unit.INSTANCE;
        case 9: recorder.setVideoCodec(app.camera.model.VideoCodec.AV1); return Unit.INSTANCE;
        // Returns the enum ordinal, so the result follows the declaration order of VideoCodec, not
        // the order of cases 6, 7 and 9.
        case 10: return recorder.videoCodec.getValue().ordinal();
        // Divides the bitrate into tens and clamps it to a 0–10 slider step, e.g. 45 gives 4 and
        // 150 gives 15, clamped to 10.
        case 11: return kotlin.ranges.RangesKt.coerceIn(recorder.videoBitrate.getValue().intValue() / 10, 0, 10);
        // Uses a wider 0–20 range for 10-bit, e.g. 150 gives 15 and 250 gives 20.
        case 12: return kotlin.ranges.RangesKt.coerceIn(recorder.videoBitrate10Bit.getValue().intValue() / 10, 0, 20);
        // Locked when either the global lock or the exposure-lock block is set.
        case 13: return (recorder.globalLock.getValue() || recorder.exposureLockBlocked.getValue());
        case 14: recorder.setExposureLock(false); return Unit.INSTANCE;
        case 15: recorder.setExposureLock(true); return Unit.INSTANCE;
        // Maps the boolean exposure lock to a selection index: 1 when locked, 0 when not.
        case 16: return (recorder.exposureLock.getValue() ? 1 : 0);
        case 17: return recorder.lockLensFlow.getValue();
        case 18: return recorder.audioEnabled.getValue();
        case 19: return !recorder.recording.getValue();
        case 20: recorder.setAudioSource(app.camera.model.AudioSource2.INTERNAL_MIC); return Unit.INSTANCE;
        case 21: recorder.setAudioSource(app.camera.model.AudioSource2.USB_MIC); return Unit.INSTANCE;
        case 22: return recorder.bluetoothMicAvailable.getValue();
        case 23: recorder.setAudioSource(app.camera.model.AudioSource2.BLUETOOTH_MIC); return Unit.INSTANCE;
        case 24: return recorder.audioSource.getValue().ordinal();
        case 25: recorder.setAudioChannelMode(app.camera.model.AudioChannels.STEREO); return Unit.INSTANCE;
        case 26: recorder.setAudioChannelMode(app.camera.model.AudioChannels.MONO); return Unit.INSTANCE;
        case 27: return recorder.audioChannels.getValue().ordinal();
        // True only for the internal microphone; USB and Bluetooth sources give false.
        case 28: return recorder.audioSource.getValue() == app.camera.model.AudioSource2.INTERNAL_MIC;
        default: return recorder.audioProcessingMode.getValue().ordinal();
        }
    }
}
