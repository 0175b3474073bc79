/*
 * Coroutine body that hands a captured image to the activity and plays its reveal. It records the
 * image's uri and the gallery flag on the activity and puts the bitmap into the thumbnail overlay.
 * It then starts two view animations together: the overlay slides down from one card height above
 * into place while fading in, and the card itself briefly scales up. Each animation passes control
 * to a follow-up action when it ends.
 */
package app.ui.tasks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.OvershootInterpolator;

import com.norberel.app.ui.MainActivity;

import app.camera.ui.CameraBinding;
import kotlin.ResultKt;
import app.dispatch.DispatchTask;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.internal.Intrinsics;
import com.norberel.app.ui.tasks.DelayedAction;

/**
 * Shows the captured thumbnail, drops it in from above the card and pulses the card.
 */
public final class ImageRevealAnimation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MainActivity activity;
    public final Uri uri;
    public final Bitmap bitmap;
    /**
     * Copied into the activity's firstRun field when the body runs.
     */
    public final boolean fromGallery;

    public ImageRevealAnimation(MainActivity mainActivity, Uri uri, Bitmap bitmap, boolean fromGallery, Continuation completion) {
        super(2, completion);
        this.activity = mainActivity;
        this.uri = uri;
        this.bitmap = bitmap;
        this.fromGallery = fromGallery;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The captured values are carried over unchanged; the scope argument is not stored.
        return new ImageRevealAnimation(this.activity, this.uri, this.bitmap, this.fromGallery, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ImageRevealAnimation) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // These fields are set before any view work, so they are updated even if a later binding
        // check throws.
        this.activity.outputUri = this.uri;
        this.activity.firstRun = this.fromGallery;
        CameraBinding binding = this.activity.binding;
        // binding is read again before every use, and a null one throws
        // UninitializedPropertyAccessException, stopping the reveal partway.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.thumbnailOverlay.setImageBitmap(this.bitmap);
        CameraBinding binding2 = this.activity.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding2.thumbnailOverlay.setVisibility(0);
        CameraBinding binding3 = this.activity.binding;
        if (binding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Starts the overlay one card height above its resting place; for example, a 240 px card
        // gives translationY -240. A card not yet laid out has height 0, so the overlay only fades
        // in.
        float startOffset = -(float) binding3.thumbnailCard.getHeight();
        binding3.thumbnailOverlay.setTranslationY(startOffset);
        CameraBinding binding4 = this.activity.binding;
        if (binding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding4.thumbnailOverlay.setAlpha(0.0f);
        CameraBinding binding5 = this.activity.binding;
        if (binding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // A 350 ms slide and fade with overshoot tension 1.2, so the overlay passes slightly
        // beyond its resting place before settling; the bitmap goes on to the end action.
        binding5.thumbnailOverlay.animate().translationY(0.0f).alpha(1.0f).setDuration(350L).setInterpolator(new OvershootInterpolator(1.2f)).withEndAction(new DispatchTask(this.activity, 28, this.bitmap)).start();
        CameraBinding binding6 = this.activity.binding;
        if (binding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Runs in parallel with the overlay animation: the card grows to 115% over 150 ms, and its
        // end action takes over from there.
        binding6.thumbnailCard.animate().scaleX(1.15f).scaleY(1.15f).setDuration(150L).withEndAction(new DelayedAction(this.activity, 25)).start();
        return Unit.INSTANCE;
    }
}
