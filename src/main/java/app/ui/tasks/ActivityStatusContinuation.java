/*
 * Coroutine body that hides the main activity's overlay each time it receives a camera profile; it
 * casts the profile but never reads it. invoke builds a fresh instance through create and calls
 * invokeSuspend directly with Unit, so the body runs at once, never suspends, and returns Unit.
 */
package app.ui.tasks;

import app.camera.model.CameraProfile;
import kotlin.ResultKt;
import com.norberel.app.ui.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ActivityStatusContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public ActivityStatusContinuation(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActivityStatusContinuation(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CameraProfile cameraProfile = (CameraProfile) obj;
        // A new instance per call keeps each run tied to the continuation passed in with it.
        ActivityStatusContinuation activityStatusContinuation = (ActivityStatusContinuation) create(cameraProfile, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        activityStatusContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result is rethrown here, before the overlay is touched.
        ResultKt.throwOnFailure(obj);
        MainActivity.hideOverlay(this.activity);
        return Unit.INSTANCE;
    }
}
