/*
 * Responds to each emitted AspectRatio by updating the main activity's aspect buttons from the
 * current activeAspectRatio state. It then refreshes controls and format labels and posts a
 * follow-up action onto the preview view. The emitted value is not stored. invoke creates a fresh
 * instance and runs invokeSuspend once to completion.
 */
package app.ui.tasks;

import kotlin.jvm.internal.Intrinsics;
import app.camera.model.AspectRatio;
import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreviewSetupCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;

    public PreviewSetupCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PreviewSetupCollector(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        PreviewSetupCollector previewSetupCollector = (PreviewSetupCollector) create((AspectRatio) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        previewSetupCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        int i = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.activity;
        mainActivity.updateAspectButtons((AspectRatio) mainActivity.getCameraState().activeAspectRatio.getValue());
        mainActivity.refreshControls();
        MainActivity.updateFormatLabels(mainActivity);
        // binding is late-initialised; if it is unset, an exception is thrown before the follow-up
        // action is posted.
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Posting queues the runnable on the preview view's message queue, so it runs later, after
        // this method and the updates above have returned, not inline.
        cameraBinding.previewView150.post(new ActivityActionRunnable(mainActivity, 8));
        return Unit.INSTANCE;
    }
}
