package app.ui.tasks;

import android.util.Size;

import com.norberel.app.ui.MainActivity;

import app.core.ResultChecks;

import continuations.Resumable;
import coroutines.SuspendBlock;
import functions.Func2;
import suspension.SuspendMarker;
import values.UnitValue;

/**
 * Coroutine block whose Size argument is unused. Each new size only refreshes the format labels.
 */
public final class PreviewSizeCoroutine extends SuspendBlock implements Func2 {
    public final MainActivity activity;

    public PreviewSizeCoroutine(MainActivity mainActivity, Resumable continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // coroutines.SuspendBlock
    public final Resumable create(Object obj, Resumable continuation) {
        return new PreviewSizeCoroutine(this.activity, continuation);
    }

    @Override // functions.Func2
    public final Object invoke(Object obj, Object obj2) {
        return ((PreviewSizeCoroutine) create((Size) obj, (Resumable) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override // coroutines.SuspendBlock
    public final Object invokeSuspend(Object obj) {
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        MainActivity.updateFormatLabels(this.activity);
        return UnitValue.INSTANCE;
    }
}
