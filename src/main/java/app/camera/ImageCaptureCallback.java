/*
 * Receives the CameraX callbacks for one still capture and moves its result off the camera's
 * image. The start time recorded in onCaptureStarted feeds the timing passed on by
 * onCaptureSuccess, which copies the pixels, closes the image, updates the manager's in-flight
 * count and busy state, and starts a new thread running PhotoSaveTask. onError ends the busy state
 * and reports a message through onFailure.
 */
package app.camera;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

import app.camera.model.ImageFormat;
import app.core.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.nio.ByteBuffer;

/**
 * The [ImageCapture.OnImageCapturedCallback] wired up for a normal photo shot. [onCaptureSuccess] takes
 * the JPEG bytes or a Bitmap of the image, updates the busy state, and hands the pixel data to
 * [PhotoSaveTask] on a background thread.
 */
public final class ImageCaptureCallback extends ImageCapture.OnImageCapturedCallback {
    public final Function0 onCaptureStart;
    public final CameraController manager;
    public final Function0 onFinished;
    public final String lensKey;
    public final Context context;
    public final long requestTime;
    public final Function1 onPhotoCaptured;
    public final Function1 onFailure;

    /**
     * Set when capture starts; it stays 0 if a success arrives without a preceding start callback.
     */
    public long captureStartTime;

    public ImageCaptureCallback(Function0 onCaptureStart, CameraController manager, Function0 onFinished, String lensKey, Context context, long requestTime, Function1 onPhotoCaptured, Function1 onFailure) {
        this.onCaptureStart = onCaptureStart;
        this.manager = manager;
        this.onFinished = onFinished;
        this.lensKey = lensKey;
        this.context = context;
        this.requestTime = requestTime;
        this.onPhotoCaptured = onPhotoCaptured;
        this.onFailure = onFailure;
    }

    @Override // androidx.camera.core.ImageCapture.OnImageCapturedCallback
    public final void onCaptureStarted() {
        this.captureStartTime = System.currentTimeMillis();
        Function0 function0 = this.onCaptureStart;
        if (function0 != null) {
            function0.invoke();
        }
        // onFinished is posted through ActionRunner kind 3 to run 100 ms later on the manager's
        // main handler, whether or not the result has arrived by then.
        this.manager.mainHandler.postDelayed(new ActionRunner(this.onFinished, 3), 100L);
    }

    @Override // androidx.camera.core.ImageCapture.OnImageCapturedCallback
    public final void onCaptureSuccess(ImageProxy imageProxy) {
        long capturedTime = System.currentTimeMillis();
        long startTime = this.captureStartTime;
        // onFinished runs here as well as in the delayed post from onCaptureStarted.
        this.onFinished.invoke();
        int rotationDegrees = imageProxy.getImageInfo().getRotationDegrees();
        byte[] jpegBytes = null;
        if (this.manager.outputFormat == ImageFormat.JPG) {
            // JPEG bytes are copied out of the first plane because its buffer belongs to the
            // ImageProxy and can't be used after close().
            ByteBuffer buffer = imageProxy.getPlanes()[0].getBuffer();
            jpegBytes = new byte[buffer.remaining()];
            buffer.get(jpegBytes);
        }
        // Other formats are converted to a Bitmap instead, so exactly one of jpegBytes and bitmap
        // is non-null.
        Bitmap bitmap = this.manager.outputFormat != ImageFormat.JPG ? imageProxy.toBitmap() : null;
        // The image is closed before saving starts, which frees it for the camera; all data still
        // needed has already been copied.
        imageProxy.close();
        CameraController norbeRelManager = this.manager;
        norbeRelManager.inFlight++;
        int inFlight = norbeRelManager.inFlight;
        // After the increment, a count of 1 means this is the only capture in flight and busy
        // clears: 0 becomes 1 and busy goes false, but 1 becomes 2 and releasePending is set
        // instead.
        if (inFlight <= 1) {
            norbeRelManager.busy.setValue(Boolean.FALSE);
        } else {
            norbeRelManager.releasePending = true;
        }
        // RAW is marked ready only when RAW is enabled and no save is currently active.
        boolean rawReady = norbeRelManager.rawEnabled && norbeRelManager.activeSaves == 0;
        // Saving runs on its own thread so encoding and writing don't block this callback, and
        // this callback is passed along too.
        new Thread(new PhotoSaveTask(this.manager, this.lensKey, this.context, jpegBytes, bitmap, rotationDegrees, rawReady, this.requestTime, startTime, capturedTime, this.onPhotoCaptured, this.onFailure, this)).start();
    }

    @Override // androidx.camera.core.ImageCapture.OnImageCapturedCallback
    public final void onError(ImageCaptureException exception) {
        this.onFinished.invoke();
        this.manager.busy.setValue(Boolean.FALSE);
        String message = exception.getMessage();
        if (message == null) {
            // With no exception message, the text is built from the capture error code with a
            // Capture failed: prefix.
            message = Logger.describe(exception.getImageCaptureError(), "Capture failed: ");
        }
        this.onFailure.invoke(message);
    }
}
