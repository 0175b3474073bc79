/*
 * A coroutine body that, when enabled is true, refreshes photo and then video save-location
 * availability before rebuilding the storage info; when enabled is false, only the storage info is
 * rebuilt. create copies the captured flag and view model into a new instance bound to the given
 * continuation. invoke runs that copy's body straight through, since it never suspends.
 */
package viewmodel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Runs after the save location switch changes: both locations re-check their storage, then the
 * storage text is rebuilt for the location now in use.
 */
public final class SaveLocationUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean enabled;
    public final CameraViewModel viewModel;

    public SaveLocationUpdateJob(boolean enabled, CameraViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.enabled = enabled;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new SaveLocationUpdateJob(enabled, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SaveLocationUpdateJob) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if the coroutine resumed with a failure, before any work runs.
        ResultKt.throwOnFailure(result);
        if (enabled) {
            viewModel.controller.photoSaveLocation.refreshAvailability();
            viewModel.controller.videoSaveLocation.refreshAvailability();
        }
        viewModel.updateStorageInfo();
        return Unit.INSTANCE;
    }
}
