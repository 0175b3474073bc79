/*
 * Coroutine body that runs with each PhotoResolution value. It highlights the matching one of the
 * two resolution buttons, unmarks the other, and then refreshes the format labels. create stores
 * the value in mode and invokeSuspend reads it back, so each run works on its own value.
 */
package app.ui.tasks;

import android.widget.Button;

import com.norberel.app.ui.MainActivity;

import app.camera.model.PhotoResolution;
import app.camera.ui.CameraBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoResolutionSyncTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    /**
     * Set only in create; invokeSuspend casts it back to PhotoResolution.
     */
    public Object mode;

    public PhotoResolutionSyncTask(MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        PhotoResolutionSyncTask photoResolutionSyncTask = new PhotoResolutionSyncTask(this.activity, continuation);
        // Storing the value on the new instance is how the argument reaches invokeSuspend, which
        // is resumed with Unit only.
        photoResolutionSyncTask.mode = obj;
        return photoResolutionSyncTask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((PhotoResolutionSyncTask) create((PhotoResolution) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PhotoResolution photoResolution = (PhotoResolution) this.mode;
        MainActivity mainActivity = this.activity;
        CameraBinding cameraBinding = mainActivity.binding;
        // Throws if the activity's binding has not been assigned yet, so this must not run before
        // the views are bound.
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button btnSettingsPhotoResOptimised = cameraBinding.btnSettingsPhotoResOptimised;
        Intrinsics.checkNotNullExpressionValue(btnSettingsPhotoResOptimised, "btnSettingsPhotoResOptimised");
        boolean z = false;
        // True is passed as the third argument for both buttons; only the selected flag varies.
        mainActivity.styleButton(btnSettingsPhotoResOptimised, photoResolution == PhotoResolution.OPTIMISED, true);
        CameraBinding cameraBinding2 = mainActivity.binding;
        if (cameraBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Button btnSettingsPhotoResMax = cameraBinding2.btnSettingsPhotoResMax;
        Intrinsics.checkNotNullExpressionValue(btnSettingsPhotoResMax, "btnSettingsPhotoResMax");
        // A value that is neither OPTIMISED nor MAX_HARDWARE leaves both buttons unselected.
        if (photoResolution == PhotoResolution.MAX_HARDWARE) {
            z = true;
        }
        mainActivity.styleButton(btnSettingsPhotoResMax, z, true);
        // Runs on every emission, after both buttons have been styled.
        MainActivity.updateFormatLabels(mainActivity);
        return Unit.INSTANCE;
    }
}
