/*
 * Pushes each emitted long into the main activity's HUD, together with the current exposure mode
 * and live shutter value from camera state. create unboxes the emitted Number into timestamp.
 * invokeSuspend passes it to updateHud, so each emission redraws the HUD once.
 */
package app.ui.tasks;

import app.camera.model.ExposureMode;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class TimerCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set from the emitted Number in create; any Number subtype is accepted and narrowed with
     * longValue.
     */
    public long timestamp;
    public final MainActivity activity;

    public TimerCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        TimerCollector timerCollector = new TimerCollector(this.activity, continuation);
        timerCollector.timestamp = ((Number) obj).longValue();
        return timerCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke unboxes the argument and boxes it again as a Long before create, which unboxes it
        // once more into timestamp.
        long longValue = ((Number) obj).longValue();
        Continuation continuation = (Continuation) obj2;
        TimerCollector timerCollector = (TimerCollector) create(Long.valueOf(longValue), continuation);
        Unit unit = Unit.INSTANCE;
        timerCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        long j = this.timestamp;
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        MainActivity.updateHud(mainActivity, (ExposureMode) mainActivity.getCameraState().exposureMode.getValue(), j, (Long) mainActivity.getCameraState().liveShutter.getValue());
        return Unit.INSTANCE;
    }
}
