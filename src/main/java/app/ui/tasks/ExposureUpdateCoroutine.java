/*
 * Suspend step that receives a numeric level and redraws the focus HUD with it. create stores the
 * level on a fresh copy, and invoke runs that copy's body immediately. The body pairs the level
 * with the focus mode and focus distance read from the camera state at that moment.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.model.FocusMode2;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class ExposureUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Level given to this copy by create; any Number is accepted and narrowed to float.
     */
    public float level;
    public final MainActivity activity;

    public ExposureUpdateCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    /** The step as ActivityUpdatesCollector builds it. */
    public ExposureUpdateCoroutine(MainActivity mainActivity) {
        this(mainActivity, null);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ExposureUpdateCoroutine exposureUpdateCoroutine = new ExposureUpdateCoroutine(this.activity, continuation);
        exposureUpdateCoroutine.level = ((Number) obj).floatValue();
        return exposureUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        float floatValue = ((Number) obj).floatValue();
        ExposureUpdateCoroutine coroutine = (ExposureUpdateCoroutine) create(Float.valueOf(floatValue), (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        float f = this.level;
        int i = MainActivity.classInit;
        MainActivity mainActivity = this.activity;
        // Focus mode and distance are read fresh on each call, so only the level comes from the
        // emission itself.
        MainActivity.updateFocusHud(mainActivity, (FocusMode2) mainActivity.getCameraState().focusMode.getValue(), f, (Float) mainActivity.getCameraState().focusDistance.getValue());
        return Unit.INSTANCE;
    }
}
