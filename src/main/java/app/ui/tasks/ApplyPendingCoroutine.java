package app.ui.tasks;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import viewmodel.CameraViewModel;

/**
 * Collector step for each CameraEvent. The event is not read; only the enabled flag captured at
 * construction matters.
 */
public final class ApplyPendingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final CameraViewModel owner;

    public ApplyPendingCoroutine(boolean z, CameraViewModel cameraViewModel, Continuation continuation) {
        super(2, continuation);
        this.enabled = z;
        this.owner = cameraViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyPendingCoroutine(this.enabled, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyPendingCoroutine invokeSuspend = (ApplyPendingCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.enabled;
        CameraViewModel cameraViewModel = this.owner;
        // When enabled, the trackers are reset and the secondary one updated before the estimate
        // runs, so it sees their new state. The estimate is recomputed in either case.
        if (z) {
            cameraViewModel.storage.primaryTracker.reset();
            cameraViewModel.storage.secondaryTracker.reset();
            cameraViewModel.storage.secondaryTracker.update();
        }
        cameraViewModel.updateStorageEstimate();
        return Unit.INSTANCE;
    }
}
