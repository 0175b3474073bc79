/*
 * Coroutine body that runs with a Boolean value and refreshes the colour buttons from the colour
 * profile currently held in the camera state. The Boolean is only type-checked. The profile is
 * read fresh at run time, so the buttons follow its latest value whatever the triggering flag was.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.CameraProfile;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CameraStateSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public CameraStateSyncTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraStateSyncTask(this.activity, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Boolean) obj).booleanValue();
        return ((CameraStateSyncTask) create((Boolean) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        // Reads the state's current value, not the emitted one, and casts it to CameraProfile
        // before styling.
        mainActivity.updateColourButtons((CameraProfile) mainActivity.getCameraState().colourProfile.getValue());
        return Unit.INSTANCE;
    }
}
