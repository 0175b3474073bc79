/*
 * Refreshes MainActivity's focus HUD whenever a new FocusMode2 is emitted. create stores the
 * emitted mode in state. invokeSuspend combines it with the camera state's current focus distance
 * and zoom ratio and calls updateFocusHud. invoke runs a fresh instance for each value without
 * suspending.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import app.camera.model.FocusMode2;

import kotlin.ResultKt;

public final class MainActivityStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The emitted focus mode, held as Object and cast back to FocusMode2 in invokeSuspend.
     */
    public Object state;
    public final MainActivity activity;

    public MainActivityStateCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        MainActivityStateCoroutine mainActivityStateCoroutine = new MainActivityStateCoroutine(this.activity, continuation);
        mainActivityStateCoroutine.state = obj;
        return mainActivityStateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MainActivityStateCoroutine) create((FocusMode2) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FocusMode2 focusMode2 = (FocusMode2) this.state;
        int i = MainActivity.stability;
        MainActivity mainActivity = this.activity;
        // The focus distance is read as any Number and converted to float; a null value throws
        // here.
        float floatValue = ((Number) mainActivity.getCameraState().focusDistance.getValue()).floatValue();
        // The zoom ratio stays a boxed Float, so a null value is passed on to updateFocusHud
        // unchanged.
        Float value2 = (Float) mainActivity.getCameraState().zoomRatio.getValue();
        MainActivity.updateFocusHud(mainActivity, focusMode2, floatValue, value2);
        return Unit.INSTANCE;
    }
}
