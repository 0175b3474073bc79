/*
 * A coroutine block that receives a boolean and restyles two activity buttons in opposite states:
 * the action button gets the negated value and the exposure button gets the value itself. create
 * copies the boolean into Z$0 on a fresh instance, and invoke builds that instance and runs
 * invokeSuspend at once, which never suspends and returns Unit.
 */
package app.ui.tasks;

import com.google.android.material.button.MaterialButton;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class ButtonStateUpdateJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean Z$0;
    public final MainActivity this$0;

    public ButtonStateUpdateJob(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ButtonStateUpdateJob buttonStateUpdateJob = new ButtonStateUpdateJob(this.this$0, continuation);
        buttonStateUpdateJob.Z$0 = ((Boolean) obj).booleanValue();
        return buttonStateUpdateJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument must be a non-null Boolean; a null or another type fails while it is
        // unboxed, before any styling.
        return ((ButtonStateUpdateJob) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean z = this.Z$0;
        MaterialButton materialButton = this.this$0.actionButton;
        // Either button may be null and is then skipped; the third styleButton argument is always
        // true.
        if (materialButton != null) {
            this.this$0.styleButton(materialButton, !z, true);
        }
        MaterialButton materialButton2 = this.this$0.exposureButton;
        if (materialButton2 != null) {
            this.this$0.styleButton(materialButton2, z, true);
        }
        return Unit.INSTANCE;
    }
}
