/*
 * Coroutine body that calls CameraController.bindUseCases with the controller, owner, view, camera
 * ids, quality and callback cell captured at construction. create builds a fresh copy bound to a
 * new continuation, and invoke runs that copy. invokeSuspend does the bind in one step and
 * finishes with Unit without ever suspending.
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
import kotlin.jvm.internal.Ref.ObjectRef;
import app.camera.model.Resolution;

public final class BindUseCasesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String cameraId;
    public final ObjectRef callback;
    public final CameraController manager;
    public final LifecycleOwner owner;
    public final String physicalId;
    public final Resolution quality;
    public final View view;

    public BindUseCasesCoroutine(CameraController norbeRelManager, LifecycleOwner lifecycleOwner, View view,
            String cameraId, Resolution recordingQuality, String physicalId,
            ObjectRef callback, Continuation continuation) {
        super(2, continuation);
        this.manager = norbeRelManager;
        this.owner = lifecycleOwner;
        this.view = view;
        this.cameraId = cameraId;
        this.quality = recordingQuality;
        this.physicalId = physicalId;
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BindUseCasesCoroutine(this.manager, this.owner, this.view, this.cameraId, this.quality,
                this.physicalId, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation works on a new instance from create, so the captured values are reused
        // but no state carries over between runs.
        return ((BindUseCasesCoroutine) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, so bindUseCases is reached only on
        // a normal start.
        ResultKt.throwOnFailure(obj);
        CameraController.bindUseCases(this.manager, this.owner, this.view, this.cameraId, this.quality,
                this.physicalId, this.callback);
        return Unit.INSTANCE;
    }
}
