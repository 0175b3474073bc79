/*
 * Coroutine block that copies each emitted Boolean into the activity's LUT renderer as its
 * zebraEnabled flag, then asks the preview surface to render again so the change is drawn. create
 * builds a fresh instance per element holding that Boolean, and invoke runs it straight through
 * without suspending.
 */
package app.ui.tasks;

import com.norberel.app.ui.MainActivity;

import preview.LutGlRenderer;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class LutEnableCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set only by create from the emitted element; a null element fails unboxing there with
     * NullPointerException.
     */
    public boolean enabled;
    public final MainActivity activity;

    public LutEnableCollector(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        LutEnableCollector lutEnableCollector = new LutEnableCollector(this.activity, continuation);
        lutEnableCollector.enabled = (Boolean) object;
        return lutEnableCollector;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        LutEnableCollector lutEnableCollector = (LutEnableCollector) this.create((Boolean) object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lutEnableCollector.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        boolean booleanValue = this.enabled;
        LutGlRenderer lutGlRenderer = this.activity.lutRenderer;
        // An uninitialized lutRenderer throws before anything is changed.
        if (lutGlRenderer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
            throw null;
        } else {
            // The flag is written before binding is checked. With binding uninitialized, the
            // renderer still holds the new value but no render is requested.
            lutGlRenderer.zebraEnabled = booleanValue;
            CameraBinding cameraBinding = this.activity.binding;
            if (cameraBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            } else {
                cameraBinding.previewSurface.requestRender();
            }
        }
        return Unit.INSTANCE;
    }
}
