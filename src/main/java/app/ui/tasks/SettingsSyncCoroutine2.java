/*
 * Suspend step that receives an ExposureMode and redraws the ISO label and the HUD for it. Only
 * the mode comes from the emission; manual and live ISO, shutter speed and live shutter are read
 * from the camera state when the body runs. create stores the mode on a fresh copy, and invoke
 * executes that copy right away.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import app.camera.model.ExposureMode;

import kotlin.ResultKt;

public final class SettingsSyncCoroutine2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public java.lang.Object value;
    public final MainActivity activity;

    public SettingsSyncCoroutine2(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SettingsSyncCoroutine2 settingsSyncCoroutine2 = new SettingsSyncCoroutine2(this.activity, continuation);
        settingsSyncCoroutine2.value = obj;
        return settingsSyncCoroutine2;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        SettingsSyncCoroutine2 s = (SettingsSyncCoroutine2) create((ExposureMode) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        s.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ExposureMode exposureMode = (ExposureMode) this.value;
        int i = MainActivity.classInit;
        MainActivity mainActivity = this.activity;
        // Manual ISO is unboxed as an int, so its state value must be a non-null Number; live ISO
        // is passed as a boxed Integer.
        MainActivity.updateIsoLabel(mainActivity, exposureMode, ((java.lang.Number) mainActivity.getCameraState().manualIso.getValue()).intValue(), (java.lang.Integer) mainActivity.getCameraState().liveIso.getValue());
        // The shutter values are split the same way: manual speed as a long and live shutter as a
        // boxed Long.
        MainActivity.updateHud(mainActivity, exposureMode, ((java.lang.Number) mainActivity.getCameraState().shutterSpeed.getValue()).longValue(), (java.lang.Long) mainActivity.getCameraState().liveShutter.getValue());
        return Unit.INSTANCE;
    }
}
