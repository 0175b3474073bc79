/*
 * Coroutine body that, on each invocation with a Boolean, reads the activity's camera state. It
 * reads the exposure mode, the manual and live ISO, and the set and live shutter values. It hands
 * them to the ISO label updater and the HUD updater.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.camera.model.ExposureMode;

/** Suspend lambda that refreshes the ISO label and the HUD from the current camera state. */
public final class PreviewSyncCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public PreviewSyncCollector(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreviewSyncCollector(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean booleanValue = ((Boolean) obj).booleanValue();
        // A fresh instance runs synchronously to completion on each call. The Boolean is cast
        // first, so a non-Boolean argument throws, but its value does not affect the refresh.
        PreviewSyncCollector create = (PreviewSyncCollector) create((Object) Boolean.valueOf(booleanValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        create.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        MainActivity activity = this.activity;
        ExposureMode exposureMode = (ExposureMode) activity.getCameraState().exposureMode.getValue();
        // Manual ISO and shutter are unboxed as non-null numbers, while the live values stay boxed
        // and may be null.
        MainActivity.updateIsoLabel(activity, exposureMode, ((Number) activity.getCameraState().manualIso.getValue()).intValue(), (Integer) activity.getCameraState().liveIso.getValue());
        MainActivity.updateHud(activity, exposureMode, ((Number) activity.getCameraState().shutterSpeed.getValue()).longValue(), (Long) activity.getCameraState().liveShutter.getValue());
        return Unit.INSTANCE;
    }
}
