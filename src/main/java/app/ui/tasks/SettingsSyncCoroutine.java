/*
 * Coroutine body that, for each Boolean it is invoked with, calls updateIsoLabel, updateHud and
 * updateFocusHud on the activity. Each call gets a set value and a live value read from the camera
 * state.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.ExposureMode;
import app.camera.model.FocusMode2;
import kotlin.ResultKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;

public final class SettingsSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public SettingsSyncCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // coroutines.SuspendBlock
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettingsSyncCoroutine(this.activity, continuation);
    }

    @Override // functions.Func2
    public final Object invoke(Object obj, Object obj2) {
        // The Boolean must be non-null; it is unboxed and reboxed for create, which ignores it, so
        // only the arrival of a value matters.
        return ((SettingsSyncCoroutine) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        // The exposure mode is read once and passed to both the ISO and shutter updates, so both
        // see the same mode.
        ExposureMode exposureMode = (ExposureMode) mainActivity.getCameraState().exposureMode.getValue();
        // The set ISO is unboxed through Number and must be non-null, while the live ISO stays a
        // nullable Integer. The shutter and focus calls follow the same pattern with Long and
        // Float.
        MainActivity.updateIsoLabel(mainActivity, exposureMode, ((Number) mainActivity.getCameraState().manualIso.getValue()).intValue(), (Integer) mainActivity.getCameraState().liveIso.getValue());
        MainActivity.updateHud(mainActivity, exposureMode, ((Number) mainActivity.getCameraState().shutterSpeed.getValue()).longValue(), (Long) mainActivity.getCameraState().liveShutter.getValue());
        MainActivity.updateFocusHud(mainActivity, (FocusMode2) mainActivity.getCameraState().focusModeState.getValue(), ((Number) mainActivity.getCameraState().manualFocus.getValue()).floatValue(), (Float) mainActivity.getCameraState().focusDistance.getValue());
        return Unit.INSTANCE;
    }
}
