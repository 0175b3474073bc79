/*
 * Runnable that stores one captured image in the media store and reports the outcome. It picks
 * compression, MIME type and file suffix from controller.outputFormat. It gets a target Uri from a
 * pending entry made by the controller or, failing that, from a direct MediaStore insert. It
 * writes either the raw bytes or the bitmap into that Uri and then publishes it. On success it
 * records timings and hands the Uri to notifyMediaSaved with a CaptureCompleteCallback; on failure
 * it removes the half-written item and posts an error to the main thread. Once the try is entered,
 * the finally block posts a RecordActionTask however it exits.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.io.CloseableKt;
import kotlin.ResultKt;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import app.camera.model.ImageFormat;
import app.core.MediaScanner;
import app.dispatch.DispatchTask;
import app.media.PendingMediaEntry;

import java.io.OutputStream;

public final class PhotoSaveTask implements Runnable {
    public final CameraController controller;
    public final String filename;
    public final Context context;
    public final byte[] imageBytes;
    public final Bitmap bitmap;
    public final int orientation;
    public final boolean needsCopy;
    public final long startTime;
    public final long elapsedTime;
    public final long processingTime;
    public final Function1 onPhotoCaptured;
    public final Function1 onError;
    public final ImageCaptureCallback owner;

    public PhotoSaveTask(CameraController norbeRelManager, String filename, Context context, byte[] imageBytes, Bitmap bitmap, int orientation, boolean needsCopy, long startTime, long elapsedTime, long processingTime, Function1 onPhotoCaptured, Function1 onError, ImageCaptureCallback captureHandler) {
        this.controller = norbeRelManager;
        this.filename = filename;
        this.context = context;
        this.imageBytes = imageBytes;
        this.bitmap = bitmap;
        this.orientation = orientation;
        this.needsCopy = needsCopy;
        this.startTime = startTime;
        this.elapsedTime = elapsedTime;
        this.processingTime = processingTime;
        this.onPhotoCaptured = onPhotoCaptured;
        this.onError = onError;
        this.owner = captureHandler;
    }

    @Override
    public final void run() {
        int orientationValue = this.orientation;
        // Holds startTime, which becomes the first timing value passed to recordCapture and to
        // CaptureCompleteCallback.
        long totalTimeMs = this.startTime;
        long elapsedTimeMs = this.elapsedTime;
        long processingTimeMs = this.processingTime;
        CameraController controller = this.controller;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        String name = this.filename;
        Intrinsics.checkNotNullParameter(name, "$filename");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Function1 onPhotoCaptured = this.onPhotoCaptured;
        Intrinsics.checkNotNullParameter(onPhotoCaptured, "$onPhotoCaptured");
        Function1 onError = this.onError;
        Intrinsics.checkNotNullParameter(onError, "$onError");
        // owner is only null-checked; nothing else in run uses it.
        Intrinsics.checkNotNullParameter(this.owner, "this$1");
        // entry and uri2 are declared outside the try so the catch can tell whether a media item
        // exists and how to remove it.
        PendingMediaEntry entry = null;
        Uri uri2 = null;
        try {
            Bitmap.CompressFormat compressFormat;
            ImageFormat imageFormat = controller.outputFormat;
            if (imageFormat == ImageFormat.PNG) {
                compressFormat = Bitmap.CompressFormat.PNG;
            } else if (imageFormat == ImageFormat.WEBP) {
                // WEBP_LOSSY exists from API 30 on; older releases use the WEBP constant.
                compressFormat = Build.VERSION.SDK_INT >= 30 ? Bitmap.CompressFormat.WEBP_LOSSY : Bitmap.CompressFormat.WEBP;
            } else {
                compressFormat = Bitmap.CompressFormat.JPEG;
            }
            String mimeType;
            String suffix;
            imageFormat = controller.outputFormat;
            if (imageFormat == ImageFormat.PNG) {
                mimeType = "image/png";
            } else if (imageFormat == ImageFormat.WEBP) {
                mimeType = "image/webp";
            } else {
                mimeType = "image/jpeg";
            }
            if (imageFormat == ImageFormat.PNG) {
                suffix = ".png";
            } else if (imageFormat == ImageFormat.WEBP) {
                suffix = ".webp";
            } else {
                suffix = ".jpg";
            }
            ContentValues vals = new ContentValues();
            vals.put("_display_name", name.concat(suffix));
            vals.put("mime_type", mimeType);
            // These values are used only by the direct insert fallback below; a pending entry from
            // createPendingEntry gets just the name, MIME type and suffix.
            MediaScanner.prepareValues(vals, name.concat(suffix), "NativeCamera");
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 29) {
                // On API 29 and later the inserted item starts as pending and becomes visible only
                // when is_pending is cleared after the write.
                vals.put("is_pending", Integer.valueOf(1));
            }
            entry = controller.createPendingEntry(name.concat(suffix), mimeType, suffix);
            if (entry != null) {
                uri2 = (Uri) entry.uri;
            }
            if (uri2 == null) {
                uri2 = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, vals);
            }
            // With no Uri from either source, error 16 is posted with the suffix and run returns;
            // the finally block still posts the RecordActionTask.
            if (uri2 == null) {
                new Handler(Looper.getMainLooper()).post(new DispatchTask(onError, 16, suffix));
                return;
            }
            byte[] resultBytes = this.imageBytes;
            boolean needsCopyFlag = this.needsCopy;
            String watermarkResult = null;
            if (resultBytes != null) {
                // openOutputStream may return null, in which case no bytes are written and the
                // save carries on.
                OutputStream stream = context.getContentResolver().openOutputStream(uri2);
                if (stream != null) {
                    try {
                        stream.write(resultBytes);
                    } catch (Throwable writeError) {
                        // The stream is closed even when the write throws, and the write error is
                        // then rethrown.
                        CloseableKt.closeFinally(stream, writeError);
                        throw writeError;
                    }
                    stream.close();
                }
            } else {
                Bitmap sourceBitmap = this.bitmap;
                if (sourceBitmap != null) {
                    // PNG is saved at quality 100 and the lossy formats at 90; the string that
                    // saveBitmap returns is kept for recordCapture.
                    watermarkResult = CameraController.saveBitmap(controller, uri2, sourceBitmap, orientationValue, needsCopyFlag, compressFormat, controller.outputFormat == ImageFormat.PNG ? 100 : 90);
                }
            }
            // The copy step runs only on the raw-bytes path; on the bitmap path the flag goes to
            // saveBitmap instead.
            if (needsCopyFlag && resultBytes != null) {
                CameraController.processSavedUri(controller, uri2);
            }
            if (entry != null) {
                entry.commit();
            } else if (sdkInt >= 29) {
                ContentResolver contentResolver = context.getContentResolver();
                ContentValues pendingValues = new ContentValues();
                pendingValues.put("is_pending", Integer.valueOf(0));
                contentResolver.update(uri2, pendingValues, null, null);
            }
            // Failures from here on leave the saved image in place.
            Uri savedUri = uri2;
            uri2 = null;
            controller.recordCapture(totalTimeMs, elapsedTimeMs, processingTimeMs, controller.outputFormat.name(), watermarkResult);
            CameraController.notifyMediaSaved(controller, savedUri, new CaptureCompleteCallback(totalTimeMs, controller, onPhotoCaptured, savedUri));
        } catch (Exception captureError) {
            // uri2 is non-null only if an item was created but not yet published, and only then is
            // it discarded or deleted.
            if (uri2 != null) {
                if (entry != null) {
                    entry.discard();
                } else {
                    try {
                        context.getContentResolver().delete(uri2, null, null);
                    } catch (Throwable deleteError) {
                        // A failed delete is wrapped and dropped, so the original capture error is
                        // still the one reported.
                        ResultKt.createFailure(deleteError);
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(new DispatchTask(onError, 17, captureError));
        } finally {
            new Handler(Looper.getMainLooper()).post(new RecordActionTask(controller, 15));
        }
    }
}
