package app.ui.tasks;

import android.graphics.Bitmap;
import android.net.Uri;

import app.camera.ui.CameraBinding;

import com.norberel.app.ui.MainActivity;

import app.core.x6;

/**
 * Publishes a newly found capture to the activity by storing its URI and video flag and showing
 * its thumbnail.
 */
public final class LastCaptureUpdater extends B2.i_2 implements I2.p_2 {
    public final MainActivity activity;
    public final Uri uri;
    public final LatestCaptureInfo captureInfo;
    public final Bitmap bitmap;

    public LastCaptureUpdater(MainActivity mainActivity, Uri uri, LatestCaptureInfo captureInfo, Bitmap bitmap, z2.d_2 continuation) {
        this.activity = mainActivity;
        this.uri = uri;
        this.captureInfo = captureInfo;
        this.bitmap = bitmap;
        super(2, continuation);
    }

    @Override
    public final z2.d_2 create(Object object, z2.d_2 continuation) {
        LatestCaptureInfo latestCaptureInfo = this.captureInfo;
        Bitmap bitmap = this.bitmap;
        return new LastCaptureUpdater(this.activity, this.uri, latestCaptureInfo, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        // Builds a fresh instance for each call and runs it to completion at once. It never
        // suspends and always returns the unit value.
        LastCaptureUpdater updater = (LastCaptureUpdater) this.create((S2.t_2) object, (z2.d_2) continuation);
        u2.j_2 unit = u2.j_2.a;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        A2.a_2 coroutineSingletons = A2.a_2.COROUTINE_SUSPENDED;
        x6.b(object);
        // URI and video flag are written together before the thumbnail, so the gallery button
        // opens the capture that was recorded. If binding is null, both fields are already updated
        // when the throw happens.
        this.activity.lastCaptureUri = this.uri;
        this.activity.lastCaptureIsVideo = this.captureInfo.isVideo;
        CameraBinding cameraBinding = this.activity.binding;
        if (cameraBinding == null) {
            J2.k_2.h("binding");
            throw null;
        } else {
            cameraBinding.galleryThumbnail.setImageBitmap(this.bitmap);
        }
        return u2.j_2.a;
    }
}
