/*
 * Applies one recorder setting from a single boxed argument, with the case index fixed at
 * construction choosing the setting. Each case unboxes the value before changing anything, so a
 * wrong type or null throws before any state moves. Several cases write the model's state flow,
 * its preferences and the engine field in turn, and the audio cases then raise audioConfigChanged.
 * Any index above 8 sets HDR for video capture.
 */
package app.camera.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.core.Logger;
import kotlin.ranges.RangesKt;
import viewmodel.CameraViewModel;
import app.camera.model.CaptureMode2;

/**
 * One-argument recorder setters, chosen by case index. Each case unboxes the
 * value it is given and applies it to the shared CameraViewModel.
 */
public final class RecorderSettingSetter extends Lambda implements Function1 {

    public final int      caseIndex;
    public final CameraViewModel recorder;
    public RecorderSettingSetter(CameraViewModel recorder, int caseIndex) { super(1); this.caseIndex = caseIndex; this.recorder = recorder; }

    @Override public final Object invoke(Object value) {
        switch (caseIndex) {
        // Every case except 3 and 7 expects a Boolean; cases 3 and 7 accept any Number.
        case 0: { Boolean v = (Boolean) value; boolean b = v.booleanValue();
                recorder.standardEngineState.setValue(v); return Unit.INSTANCE; }
        case 1: { boolean b = ((Boolean) value).booleanValue();
                recorder.setSaveLocation(b); return Unit.INSTANCE; }
        case 2: { boolean b = ((Boolean) value).booleanValue();
                recorder.setEngineStandardResolutions(b); return Unit.INSTANCE; }
        // The slider step is scaled by ten, e.g. step 4 sets a 10-bit bitrate of 40.
        case 3: { int b = ((Number) value).intValue() * 10;
                recorder.setCustomBitrate10Bit(b); return Unit.INSTANCE; }
        case 4: { Boolean v = (Boolean) value; boolean b = v.booleanValue();
                { CameraViewModel m = recorder;
                    // UI state, stored preference and live engine field are updated together so
                    // they stay in agreement.
                    m.lockLensState.setValue(v);
                    Logger.putBoolean(m.prefs, "lock_lens_while_recording", b);
                    m.engine.lockLensWhileRecording = b; } return Unit.INSTANCE; }
        case 5: { boolean b = ((Boolean) value).booleanValue();
                recorder.setMirrorSelfieVideos(b); return Unit.INSTANCE; }
        case 6: { Boolean v = (Boolean) value; boolean b = v.booleanValue();
                { CameraViewModel m = recorder;
                    m.audioClipProtectionState.setValue(v);
                    Logger.putBoolean(m.prefs, "audio_clip_protection", b);
                    m.engine.audioClipProtection = b;
                    // Raised only after the engine field is set, so whatever reacts to the change
                    // sees the new protection setting.
                    m.audioConfigChanged.setValue(Boolean.TRUE); } return Unit.INSTANCE; }
        // The slider step is shifted down by 12 dB, e.g. step 0 gives -12 and step 18 gives 6.
        case 7: { float db = ((Number) value).intValue() + -12.0F;
                { CameraViewModel m = recorder;
                    // Clamped to -12..6 dB, so step 20 (8 dB) becomes 6, and the clamped value is
                    // what gets stored and applied.
                    float g = RangesKt.coerceIn(db, -12.0F, 6.0F);
                    m.audioGainState.setValue(g);
                    m.prefs.edit().putFloat("audio_gain_db", g).apply();
                    m.engine.audioGainDb = g;
                    m.audioConfigChanged.setValue(Boolean.TRUE); } return Unit.INSTANCE; }
        case 8: { boolean b = ((Boolean) value).booleanValue();
                recorder.setEnhancedStabilisation(b); return Unit.INSTANCE; }
        default: { boolean b = ((Boolean) value).booleanValue();
                recorder.setHdrMode(b, CaptureMode2.VIDEO); return Unit.INSTANCE; }
        }
    }
}
