/*
 * Coroutine block run for each DetailLevel a collector hands it. create builds a fresh instance
 * holding the element, and invoke runs it straight through without suspending. The run hands that
 * level to the activity's applyDetailLevel, then calls updateDetailUi and
 * MainActivity.updateOverlays, in that order.
 */
package app.ui.tasks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import com.norberel.app.ui.MainActivity;

import app.camera.model.DetailLevel;

import kotlin.ResultKt;

public final class SettingsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Typed as Object and cast back to DetailLevel when run; only create assigns it.
     */
    public Object settings;
    public final MainActivity activity;

    public SettingsCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        SettingsCollector settingsCollector = new SettingsCollector(this.activity, continuation);
        settingsCollector.settings = object;
        return settingsCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // A non-DetailLevel element fails here with ClassCastException before any activity method
        // runs. A null element passes the cast and reaches applyDetailLevel as null.
        SettingsCollector settingsCollector = (SettingsCollector) this.create((DetailLevel) object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        settingsCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        DetailLevel settings = (DetailLevel) this.settings;
        int flag = MainActivity.DEFAULT_FLAG;
        this.activity.applyDetailLevel(settings);
        this.activity.updateDetailUi();
        MainActivity.updateOverlays(this.activity);
        return Unit.INSTANCE;
    }
}
