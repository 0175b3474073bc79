package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.core.ResultChecks;

import continuations.Resumable;
import coroutines.SuspendBlock;
import functions.Func2;
import suspension.SuspendMarker;
import values.UnitValue;

/**
 * Coroutine block whose Int argument is unused. Each call only runs filterIsoValues on the
 * activity.
 */
public final class CameraRefreshCoroutine extends SuspendBlock implements Func2 {
    public final MainActivity activity;

    public CameraRefreshCoroutine(MainActivity mainActivity, Resumable continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object obj, Resumable continuation) {
        return new CameraRefreshCoroutine(this.activity, continuation);
    }

    @Override // functions.Func2
    public final Object invoke(Object obj, Object obj2) {
        // The Int is unboxed and then dropped. The block runs immediately and never suspends.
        return ((CameraRefreshCoroutine) create(Integer.valueOf(((Number) obj).intValue()), (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        MainActivity.filterIsoValues(this.activity);
        return UnitValue.INSTANCE;
    }
}
