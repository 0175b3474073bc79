/*
 * Suspend step that receives a FlashMode and restyles the flash buttons to match. The off and on
 * buttons are highlighted when the mode equals them, the torch button is hidden, and an AUTO value
 * is written back to the camera state as OFF. create holds the mode on a fresh copy, and invoke
 * runs that copy's body straight away.
 */
package app.ui.tasks;

import android.widget.Button;

import com.norberel.app.ui.MainActivity;

import app.camera.model.FlashMode;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class FlashButtonsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The FlashMode handed over through create, kept as Object and cast back in the body.
     */
    public java.lang.Object value;
    public final MainActivity activity;

    public FlashButtonsCoroutine(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlashButtonsCoroutine coroutine = new FlashButtonsCoroutine(this.activity, continuation);
        coroutine.value = obj;
        return coroutine;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object obj, java.lang.Object obj2) {
        FlashButtonsCoroutine coroutine = (FlashButtonsCoroutine) create((FlashMode) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final java.lang.Object invokeSuspend(java.lang.Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        FlashMode flashMode = (FlashMode) this.value;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // binding is read again before each button, and every read checks that it has been
        // assigned.
        Button button = cameraBinding.btnFlashOff;
        Intrinsics.checkNotNullExpressionValue(button, "btnFlashOff");
        // Both calls pass true as the third argument; the second argument marks the selected
        // button, and since the mode can equal at most one of OFF and ON, at most one button is
        // highlighted.
        mainActivity.styleButton(button, flashMode == FlashMode.OFF, true);
        CameraBinding cameraBinding2 = mainActivity.binding;
        if (cameraBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button button2 = cameraBinding2.btnFlashOn;
        Intrinsics.checkNotNullExpressionValue(button2, "btnFlashOn");
        mainActivity.styleButton(button2, flashMode == FlashMode.ON, true);
        CameraBinding cameraBinding3 = mainActivity.binding;
        if (cameraBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 8 is View.GONE, so the torch button takes no layout space.
        cameraBinding3.btnFlashTorch.setVisibility(8);
        // AUTO has no button here, so fall back to OFF
        if (flashMode == FlashMode.AUTO) {
            mainActivity.getCameraState().setFlashMode(FlashMode.OFF);
        }
        return Unit.INSTANCE;
    }
}
