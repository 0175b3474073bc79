/*
 * Coroutine block that publishes a finished capture to MainActivity: it stores the capture's URI
 * and video flag on the activity and shows the given bitmap in the gallery thumbnail. Its four
 * inputs are fixed at construction and copied into each new instance by create. invoke builds that
 * instance and runs it to completion without suspending.
 */
package app.ui.tasks;

import android.graphics.Bitmap;
import android.net.Uri;

import app.camera.ui.CameraBinding;

import com.norberel.app.ui.MainActivity;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class LastCaptureUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final Uri uri;
    public final LatestCaptureInfo captureInfo;
    public final Bitmap bitmap;

    public LastCaptureUpdater(MainActivity mainActivity, Uri uri, LatestCaptureInfo captureInfo, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.activity = mainActivity;
        this.uri = uri;
        this.captureInfo = captureInfo;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The CoroutineScope argument is ignored; only the captured activity, URI, info and bitmap
        // are carried over.
        LatestCaptureInfo latestCaptureInfo = this.captureInfo;
        Bitmap bitmap = this.bitmap;
        return new LastCaptureUpdater(this.activity, this.uri, latestCaptureInfo, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        LastCaptureUpdater updater = (LastCaptureUpdater) this.create((CoroutineScope) object, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // The URI and video flag are stored before the binding is checked. They are therefore
        // updated even when binding is uninitialized and the thumbnail step throws
        // UninitializedPropertyAccessException.
        this.activity.setLastSavedUri(this.uri);
        this.activity.setLastSavedIsVideo(this.captureInfo.isVideo);
        CameraBinding cameraBinding = this.activity.binding;
        if (cameraBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        } else {
            cameraBinding.galleryThumbnail.setImageBitmap(this.bitmap);
        }
        return Unit.INSTANCE;
    }
}
