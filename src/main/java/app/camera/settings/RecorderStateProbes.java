/*
 * Answers the video settings screen's queries through no-argument lambdas on the shared
 * CameraViewModel, with the case index fixed at construction choosing the query. Most cases return
 * a boxed Boolean for visibility or enablement, some return a selection index, and some return a
 * note string, or null when no note applies. A few cases set the frame rate or aspect ratio and
 * return Unit. Any index above 28 falls to the default aspect-ratio note.
 */
package app.camera.settings;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;
import android.hardware.SensorManager;

import viewmodel.CameraViewModel;
import app.camera.model.AspectRatio;

/** CameraViewModel state reads and video option actions bound as no-argument lambdas, chosen by case index. */
public final class RecorderStateProbes extends Lambda implements Function0 {

    /**
     * Many indices share the same read; for example, 1, 5, 9, 13, 15, 17, 23 and 26 all return
     * settingsUnlocked.
     */
    public final int      caseIndex;
    public final CameraViewModel recorder;

    public RecorderStateProbes(CameraViewModel recorder, int caseIndex) { super(0); this.caseIndex = caseIndex; this.recorder = recorder; }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
        case 0: return recorder.camera2Engine.getValue();
        case 1: return recorder.settingsUnlocked.getValue();
        case 2: return (recorder.globalLock.getValue() || recorder.videoLock.getValue());
        case 3: return recorder.gyroStabilisationAvailable.getValue();
        case 4: return SettingsFactory.videoSizeNote(recorder);
        case 5: return recorder.settingsUnlocked.getValue();
        case 6: return recorder.camera2Engine.getValue() && !recorder.recording.getValue();
        case 7: return recorder.appStabilisation.getValue();
        case 8: {
            // Gives the first reason that applies: the engine requirement first, then a missing
            // gyroscope, then the app-stabilisation note.
            if (!recorder.camera2Engine.getValue()) return "Needs the Camera2 Video Engine";
            Context ctx = recorder.getApplication();
            Intrinsics.checkNotNullParameter(ctx, "context");
            // "sensor" is Context.SENSOR_SERVICE; a null or non-SensorManager result counts as
            // having no gyroscope.
            Object svc = ctx.getSystemService("sensor");
            SensorManager sm = svc instanceof SensorManager ? (SensorManager) svc : null;
            // Sensor type 4 is Sensor.TYPE_GYROSCOPE in the Android API.
            boolean hasGyro = (sm != null ? sm.getDefaultSensor(4) : null) != null;
            if (!hasGyro) return "This phone has no gyroscope";
            // No note is shown when app stabilisation is off.
            return recorder.appStabilisation.getValue() ? "Adds App to Stabilisation in Video" : null;
        }
        case 9: return recorder.settingsUnlocked.getValue();
        case 10:
            SettingsFactory.selectFrameRate(recorder, 60); return Unit.INSTANCE;
        case 11: return recorder.camera2Engine.getValue();
        case 12: return recorder.bluetoothMicAvailable.getValue();
        case 13: return recorder.settingsUnlocked.getValue();
        case 14: return recorder.fps25Available.getValue();
        case 15: return recorder.settingsUnlocked.getValue();
        case 16: return recorder.fps50Available.getValue();
        case 17: return recorder.settingsUnlocked.getValue();
        case 18: {
            // Index of the selected frame rate among 24, 25, 30, 50 and the rest.
            int vh = recorder.frameRate.getValue().fps;
            // Maps 24, 25, 30 and 50 fps to indices 0 to 3 and any other rate to 4, e.g. 60 gives
            // 4 and 50 gives 3.
            if (vh == 24) return 0;
            if (vh == 25) return 1;
            if (vh != 30) return vh != 50 ? 4 : 3;
            return 2;
        }
        case 19: return recorder.highFrameRateAvailable.getValue();
        case 20: return recorder.highFrameRateAvailable.getValue();
        case 21: return recorder.standardEngineFlow.getValue();
        case 22: return recorder.standardEngineFlow.getValue() && recorder.camera2Engine.getValue()
                ? "Video uses the standard engine" : null;
        case 23: return recorder.settingsUnlocked.getValue();
        case 24: return recorder.aspectRatioAvailable.getValue();
        case 25:
            recorder.setVideoAspectRatio(AspectRatio.RATIO_16_9); return Unit.INSTANCE;
        case 26: return recorder.settingsUnlocked.getValue();
        case 27:
            recorder.setVideoAspectRatio(AspectRatio.RATIO_4_3); return Unit.INSTANCE;
        // 4:3 selects index 1; 16:9 or any other ratio selects index 0.
        case 28: return recorder.aspectRatio.getValue() == AspectRatio.RATIO_4_3 ? 1 : 0;
        // The video size note is shown only for 4:3; every other ratio gives null.
        default: return recorder.aspectRatio.getValue() == AspectRatio.RATIO_4_3
                ? SettingsFactory.videoSizeNote(recorder) : null;
        }
    }
}
