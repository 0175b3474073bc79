/*
 * Coroutine body that restarts the controller's preview for the captured view and lifecycle owner.
 * create copies the captured controller, owner and view onto a new continuation, and invoke runs
 * that copy with Unit. invokeSuspend finishes in one step without suspending.
 */
package app.camera;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

public final class PreviewRestartCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CameraController manager;
    public final LifecycleOwner owner;
    public final View view;

    public PreviewRestartCoroutine(CameraController norbeRelManager, LifecycleOwner lifecycleOwner, View view,
            Continuation continuation) {
        super(2, continuation);
        this.manager = norbeRelManager;
        this.owner = lifecycleOwner;
        this.view = view;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreviewRestartCoroutine(this.manager, this.owner, this.view, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((PreviewRestartCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so restartPreview runs only on a normal start.
        ResultKt.throwOnFailure(obj);
        // restartPreview takes the view first and the owner second, the reverse of the
        // constructor's owner-then-view order.
        this.manager.restartPreview(this.view, this.owner);
        return Unit.INSTANCE;
    }
}
