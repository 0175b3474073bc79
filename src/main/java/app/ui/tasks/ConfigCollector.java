/*
 * Redraws the main activity's colour-profile buttons each time a CameraProfile is emitted. The
 * emitted profile is not passed on. invokeSuspend reads the current colourProfile from the camera
 * state instead, so the buttons follow that state value.
 */
package app.ui.tasks;

import app.camera.model.CameraProfile;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConfigCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ConfigCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConfigCollector(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ConfigCollector configCollector = (ConfigCollector) create((CameraProfile) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        configCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        // Because the profile is read from state at run time, create has no need to store its
        // argument, which is why this class has no value field.
        mainActivity.updateColourButtons((CameraProfile) mainActivity.getCameraState().colourProfile.getValue());
        return Unit.INSTANCE;
    }
}
