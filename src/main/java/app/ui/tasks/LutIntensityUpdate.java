/*
 * Coroutine body run for each emitted intensity value. It stores the value on the activity's LUT
 * renderer and, when the camera is not ready, asks the preview surface for one more frame so the
 * change shows. The value travels from invoke through create into the gain field, which
 * invokeSuspend then reads.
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
import preview.LutGlRenderer;
import kotlin.jvm.internal.Intrinsics;

/**
 * Pushes a new LUT intensity to the renderer and redraws the preview when needed.
 */
public final class LutIntensityUpdate extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    /**
     * Holds the value for this run; create sets it, not the constructor.
     */
    public float gain;

    public LutIntensityUpdate(MainActivity mainActivity, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        LutIntensityUpdate lutIntensityUpdate = new LutIntensityUpdate(this.activity, completion);
        lutIntensityUpdate.gain = ((Number) value).floatValue();
        return lutIntensityUpdate;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Accepts any Number; for example, a Double 0.5 becomes 0.5f.
        final float floatValue = ((Number) value).floatValue();
        return ((LutIntensityUpdate) create(Float.valueOf(floatValue), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        float intensity = this.gain;
        LutGlRenderer lutGlRenderer = this.activity.lutRenderer;
        // A null renderer throws UninitializedPropertyAccessException, and the intensity is never
        // applied.
        if (lutGlRenderer != null) {
            // Written before the render request, so the redraw uses the new value.
            lutGlRenderer.intensity = intensity;
            // A paused preview does not redraw on its own.
            if (!((Boolean) this.activity.getCameraState().cameraReady.getValue()).booleanValue()) {
                CameraBinding binding = this.activity.binding;
                if (binding != null) {
                    binding.previewSurface.requestRender();
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // When the camera is ready, nothing more is done here.
            return Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("lutRenderer");
        throw null;
    }
}
