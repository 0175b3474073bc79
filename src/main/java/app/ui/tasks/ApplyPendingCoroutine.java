/*
 * Handles a CameraEvent for a CameraViewModel. When the enabled flag given at construction is
 * true, it resets both storage trackers and then updates the secondary one. In every case it
 * finishes by recomputing the storage estimate. invoke runs the body synchronously through a fresh
 * instance.
 */
package app.ui.tasks;

import events.CameraEvent;

public final class ApplyPendingCoroutine extends B2.i_2 implements I2.p_2 {
    public final boolean enabled;
    public final CameraViewModel owner;

    public ApplyPendingCoroutine(boolean z, CameraViewModel cameraViewModel, z2.d_2 continuation) {
        super(2, continuation);
        this.enabled = z;
        this.owner = cameraViewModel;
    }

    @Override
    public final z2.d_2 create(Object obj, z2.d_2 continuation) {
        // Flag and view model are copied into each new instance; the event object is not kept.
        return new ApplyPendingCoroutine(this.enabled, this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ApplyPendingCoroutine invokeSuspend = (ApplyPendingCoroutine) create((CameraEvent) obj, (z2.d_2) obj2);
        u2.j_2 unit = u2.j_2.a;
        invokeSuspend.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        e1.x6.b(obj);
        boolean z = this.enabled;
        CameraViewModel cameraViewModel = this.owner;
        // The secondary tracker is reset before its update call, so that update starts from the
        // reset state.
        if (z) {
            cameraViewModel.storage.primaryTracker.reset();
            cameraViewModel.storage.secondaryTracker.reset();
            cameraViewModel.storage.secondaryTracker.update();
        }
        // Runs whether or not the flag is set, so the estimate is refreshed on every event.
        cameraViewModel.updateStorageEstimate();
        return u2.j_2.a;
    }
}
