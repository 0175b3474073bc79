/*
 * Re-evaluates whether the activity's controls should be enabled each time it is invoked with
 * Unit. It reads the camera controller's ready flag and the busy flag from the camera state and
 * passes their combination to MainActivity.setControlsEnabled. Each call gets a new instance
 * through create and is run straight through, since the body never suspends.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class OverlayVisibilityUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public OverlayVisibilityUpdate(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }


    public final MainActivity activity;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new OverlayVisibilityUpdate(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is cast to Unit and otherwise ignored; any other non-null type passed in
        // throws ClassCastException.
        OverlayVisibilityUpdate overlayVisibilityUpdate = (OverlayVisibilityUpdate) create((Unit) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        overlayVisibilityUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i2 = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = activity;
        // Controls are enabled only when the camera is ready and not busy: ready true with busy
        // true gives false, and so does ready false with busy false.
        MainActivity.setControlsEnabled(mainActivity, ((Boolean) mainActivity.getCameraState().controller.cameraReady.getValue()).booleanValue() && !((Boolean) mainActivity.getCameraState().busy.getValue()).booleanValue());
        return Unit.INSTANCE;
    }
}
