/*
 * Applies a finished capture result on the activity: it stores the output Uri and first-run flag
 * from the Triple, then shows the bitmap in the thumbnail view. invoke creates a fresh instance
 * through create, which carries over the Triple and bitmap and ignores the scope it receives, and
 * runs invokeSuspend straight away.
 */
package app.ui.tasks;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Triple;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.graphics.Bitmap;
import android.net.Uri;

import app.camera.ui.CameraBinding;
import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;

public final class PreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final Bitmap bitmap;
    /**
     * The first element must be a Uri and the second a Boolean, or the casts in invokeSuspend
     * throw ClassCastException.
     */
    public final Triple state;

    public PreviewCoroutine(MainActivity mainActivity, Triple state, Bitmap bitmap, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
        this.state = state;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        Triple state = this.state;
        Bitmap bitmap = this.bitmap;
        return new PreviewCoroutine(this.activity, state, bitmap, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        PreviewCoroutine previewCoroutine = (PreviewCoroutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        previewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, before any activity field changes.
        ResultKt.throwOnFailure(result);
        Triple state = this.state;
        MainActivity mainActivity = this.activity;
        // Both fields are assigned before the binding check, so they change even when the binding
        // is missing and the call ends with UninitializedPropertyAccessException.
        mainActivity.outputUri = (Uri) state.getFirst();
        mainActivity.firstRun = (Boolean) state.getSecond();
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding != null) {
            cameraBinding.thumbnailView.setImageBitmap(this.bitmap);
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
