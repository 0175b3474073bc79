/*
 * Coroutine body run for each emitted label string. It writes the label into the optimise button's
 * text and then lets the activity refresh the rest of the optimise UI. The value travels from
 * invoke through create into the text field.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the optimised setting in its button label and refreshes the related UI.
 */
public final class OptimisedLabelUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * Holds the emitted label for this run.
     */
    public Object text;

    public OptimisedLabelUpdate(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        OptimisedLabelUpdate optimisedLabelUpdate = new OptimisedLabelUpdate(this.activity, completion);
        optimisedLabelUpdate.text = value;
        return optimisedLabelUpdate;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        final String label = (String) value;
        return ((OptimisedLabelUpdate) create(label, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        String label = (String) this.text;
        CameraBinding cameraBinding = this.activity.binding;
        if (cameraBinding != null) {
            // For example, a label 4K gives OPTIMISED (4K), and a null label gives OPTIMISED
            // (null) through string concatenation.
            cameraBinding.optimiseButton.setText("OPTIMISED (" + label + ")");
            // Called after the text is set; a null binding throws before either step.
            MainActivity.updateOptimiseUi(this.activity);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
