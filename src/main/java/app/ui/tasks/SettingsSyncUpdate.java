/*
 * Refreshes the activity's colour buttons from the current camera profile whenever it is invoked
 * with a Boolean. The Boolean only triggers the refresh; the profile is read fresh from the camera
 * state, not taken from the argument. Each invoke creates a new instance and runs its body
 * straight through, since it never suspends.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.camera.model.CameraProfile;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class SettingsSyncUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public SettingsSyncUpdate(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }


    public final MainActivity activity;

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SettingsSyncUpdate(activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Boolean flag = (Boolean) obj;
        // Unboxing makes a null argument throw NullPointerException before anything runs; the
        // value itself is discarded.
        flag.booleanValue();
        SettingsSyncUpdate settingsSyncUpdate = (SettingsSyncUpdate) create(flag, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        settingsSyncUpdate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i2 = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = activity;
        mainActivity.updateColourButtons((CameraProfile) mainActivity.getCameraState().profile.getValue());
        return Unit.INSTANCE;
    }
}
