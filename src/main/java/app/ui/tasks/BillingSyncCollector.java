/*
 * Copies the billing state into the view model's premium flag whenever a (ready, pro) pair
 * arrives. create stores the incoming Pair in value, and invoke runs invokeSuspend on that new
 * instance. invokeSuspend unpacks the two Booleans and calls setPremium only when billing is ready
 * and the flag differs from the current one.
 */
package app.ui.tasks;

import app.camera.model.AppLog;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import viewmodel.CameraViewModel;

public final class BillingSyncCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the Pair handed to create; invokeSuspend casts it back, so it must be a Pair of two
     * Booleans.
     */
    public Object value;
    public final CameraViewModel viewModel;

    public BillingSyncCollector(CameraViewModel cameraViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = cameraViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BillingSyncCollector billingSyncCollector = new BillingSyncCollector(this.viewModel, continuation);
        billingSyncCollector.value = obj;
        return billingSyncCollector;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BillingSyncCollector billingSyncCollector = (BillingSyncCollector) create((Pair) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        billingSyncCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Pair pair = (Pair) this.value;
        boolean ready = ((Boolean) pair.getFirst()).booleanValue();
        boolean pro = ((Boolean) pair.getSecond()).booleanValue();
        // While ready is false nothing changes, so a not-yet-ready source never overwrites the
        // premium flag. Example: (true, false) with isPremium true logs and sets false; (true,
        // true) with isPremium true does nothing.
        if (ready) {
            CameraViewModel cameraViewModel = this.viewModel;
            if (pro != ((Boolean) cameraViewModel.isPremium.getValue()).booleanValue()) {
                AppLog.logInfo("CameraViewModel", "Billing sync: setting Pro to " + pro);
                cameraViewModel.setPremium(pro);
            }
        }
        return Unit.INSTANCE;
    }
}
